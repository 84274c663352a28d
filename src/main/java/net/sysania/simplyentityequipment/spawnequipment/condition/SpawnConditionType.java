package net.sysania.simplyentityequipment.spawnequipment.condition;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;

/**
 * A registered kind of spawn condition: the id written in a condition's {@code type} field and
 * the map codec that reads the rest of its fields.
 *
 * @param id the condition type id, e.g. {@code simplyentityequipment:biome}
 * @param codec the map codec for conditions of this type
 */
public record SpawnConditionType<T extends SpawnCondition>(class_2960 id, MapCodec<T> codec) {
}
