package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;

/**
 * Placeholder used when a config references a condition type that is not (yet)
 * registered. It always fails, so the owning entry simply never applies.
 */
public final class UnknownCondition implements SpawnCondition {

    /**
     * The single shared instance; the private constructor keeps it that way.
     */
    public static final UnknownCondition INSTANCE = new UnknownCondition();

    private static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "unknown");

    /**
     * unit reads no fields, so any extra fields in the unknown entry are dropped silently.
     */
    public static final MapCodec<UnknownCondition> MAP_CODEC = MapCodec.unit(INSTANCE);

    private UnknownCondition() {}

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        // Always false: inside an any it only loses that branch, inside an all it makes the whole
        // condition fail.
        return false;
    }
}
