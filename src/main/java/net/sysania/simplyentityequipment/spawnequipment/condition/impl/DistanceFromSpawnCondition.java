package net.sysania.simplyentityequipment.spawnequipment.condition.impl;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;

/**
 * Passes when the spawn position is at least {@link #min} blocks away from the
 * world spawn point (measured on the horizontal X/Z plane). Serialized as
 * {@code { "type": "simplyentityequipment:distance_from_spawn", "min": 600 }}.
 *
 * @param min the minimum horizontal distance from the world spawn, in blocks
 */
public record DistanceFromSpawnCondition(int min) implements SpawnCondition {

    public static final class_2960 TYPE_ID = class_2960.method_60655("simplyentityequipment", "distance_from_spawn");

    public static final MapCodec<DistanceFromSpawnCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            Codec.INT.fieldOf("min").forGetter(DistanceFromSpawnCondition::min)
    ).apply(instance, DistanceFromSpawnCondition::new));

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    @Override
    public boolean test(SpawnConditionContext context) {
        // Uses the world's spawn point as it is when the test runs.
        class_2338 spawn = context.world().method_43126();
        class_2338 pos = context.pos();
        // Y is ignored. Example: spawn (0,64,0), pos (360,10,480) gives dx 360, dz 480, distance
        // 600, which passes for min 600.
        double dx = pos.method_10263() - spawn.method_10263();
        double dz = pos.method_10260() - spawn.method_10260();
        // The comparison is inclusive, so a min of zero or less always passes.
        return Math.sqrt(dx * dx + dz * dz) >= this.min;
    }
}
