package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;

import java.util.List;

import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes;

/**
 * List of socket entries, encoded as a plain list of socket objects.
 */
public record SocketsSpec(List<SocketEntry> sockets) {

    public static final SocketsSpec EMPTY = new SocketsSpec(List.of());

    /**
     * Each element is decoded by SocketTypes.CODEC, and the list is wrapped directly with no
     * filtering.
     */
    public static final Codec<SocketsSpec> CODEC = SocketTypes.CODEC.listOf().xmap(SocketsSpec::new, SocketsSpec::sockets);
}
