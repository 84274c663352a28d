package net.sysania.simplyentityequipment.spawnequipment.socket;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2960;

/**
 * A registered kind of socket entry: the id written in an entry's {@code type} field and the map
 * codec that reads the rest of its fields.
 *
 * @param id the socket type id, e.g. {@code simplyswords:runefused}
 * @param codec the map codec for entries of this type
 */
public record SocketType<T extends SocketEntry>(class_2960 id, MapCodec<T> codec) {
}
