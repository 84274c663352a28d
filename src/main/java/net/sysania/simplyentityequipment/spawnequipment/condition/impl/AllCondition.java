package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;

/**
 * Passes only when every listed inner condition passes. An empty list passes
 * trivially. Serialized as {@code { "type": "simplyentityequipment:all", "conditions": [ ... ] }}.
 *
 * @param conditions the inner conditions, all of which must hold
 */
public record AllCondition(List<SpawnCondition> conditions) implements SpawnCondition {

    public static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "all");

    /**
     * The inner list goes back through the dispatch codec, so conditions can nest to any depth and
     * may mix registered and unknown types.
     */
    public static final MapCodec<AllCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            SpawnConditions.CODEC.listOf().fieldOf("conditions").forGetter(AllCondition::conditions)
    ).apply(instance, AllCondition::new));

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        // allMatch stops at the first failing condition, so later inner conditions are not
        // evaluated; an empty list returns true.
        return this.conditions.stream().allMatch(condition -> condition.test(context));
    }
}
