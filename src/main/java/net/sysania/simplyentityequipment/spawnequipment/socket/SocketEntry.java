package net.sysania.simplyentityequipment.spawnequipment.socket;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * A single attachment behaviour in a socket pool.
 *
 * An entry declares its own stable type id; that {@link #typeId} is resolved
 * through {@link SocketTypes} to find the concrete codec used to decode the
 * rest of its fields.
 */
public interface SocketEntry {

    /**
     * Registry id of this entry's {@link SocketType}, used for dispatched decoding and encoding.
     *
     * @return the type's registry id
     */
    class_2960 typeId();

    /**
     * Apply this entry to the given item stack.
     *
     * @param stack the item stack to apply the socket to
     * @param ctx the socketing context (world, mob, and randomness)
     */
    void apply(class_1799 stack, SocketContext ctx);
}
