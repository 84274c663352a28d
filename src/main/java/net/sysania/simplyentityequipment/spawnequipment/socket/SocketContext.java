package net.sysania.simplyentityequipment.spawnequipment.socket;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1308;
import net.minecraft.class_3218;

/**
 * Runtime context a {@link SocketEntry} applies itself against.
 *
 * <p>Provides the world and mob the entry is applied for, plus the current
 * thread's {@link ThreadLocalRandom} for chance-based entries.
 */
public final class SocketContext {

    /**
     * Both fields are fixed at construction; a context is tied to one world and mob for its
     * lifetime.
     */
    private final class_3218 world;
    private final class_1308 mob;

    /**
     * @param world the server world containing {@code mob}
     * @param mob the mob being socketed
     */
    public SocketContext(class_3218 world, class_1308 mob) {
        this.world = world;
        this.mob = mob;
    }

    /**
     * The server world the mob is in.
     *
     * @return the world
     */
    public class_3218 world() {
        return world;
    }

    /**
     * The mob being socketed.
     *
     * @return the mob
     */
    public class_1308 mob() {
        return mob;
    }

    /**
     * The current thread's {@link ThreadLocalRandom}.
     *
     * @return thread-local random source
     */
    public ThreadLocalRandom random() {
        // A fresh lookup on every call, so the source always belongs to whichever thread asks; it
        // is not stored in a field, and the context can be created on one thread and used on
        // another.
        return ThreadLocalRandom.current();
    }
}
