package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;

/**
 * Passes when at least one listed inner condition passes. An empty list fails.
 * Serialized as {@code { "type": "simplyentityequipment:any", "conditions": [ ... ] }}.
 *
 * @param conditions the inner conditions, at least one of which must hold
 */
public record AnyCondition(List<SpawnCondition> conditions) implements SpawnCondition {

    public static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "any");

    /**
     * Like AllCondition, this reuses the full dispatch codec for nested conditions; one unknown
     * inner type only removes that branch.
     */
    public static final MapCodec<AnyCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            SpawnConditions.CODEC.listOf().fieldOf("conditions").forGetter(AnyCondition::conditions)
    ).apply(instance, AnyCondition::new));

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        // anyMatch stops at the first passing condition; an empty list returns false, and an
        // unknown inner type never passes on its own.
        return this.conditions.stream().anyMatch(condition -> condition.test(context));
    }
}
