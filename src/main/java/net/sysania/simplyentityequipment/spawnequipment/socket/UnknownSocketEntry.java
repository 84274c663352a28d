package net.sysania.simplyentityequipment.spawnequipment.socket;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1799;
import net.minecraft.class_2960;

/**
 * Placeholder for socket entries whose {@code type} id is not registered.
 *
 * <p>The decoded entry has no fields and {@link #apply} does nothing, so it is
 * parsed without error and simply ignored during socketing. A warning is
 * emitted by {@link SocketTypes#codecFor(class_2960)} each time
 * this placeholder is handed out for an unknown id.
 */
public final class UnknownSocketEntry implements SocketEntry {

    /** Singleton instance reused for every unknown type id. */
    public static final UnknownSocketEntry INSTANCE = new UnknownSocketEntry();
    /**
     * Encoding the placeholder writes this id, not the unknown id it was decoded from, so saving
     * and reloading loses the original type.
     */
    private static final class_2960 TYPE_ID =
            class_2960.method_60655("simplyentityequipment", "unknown_socket");

    /**
     * A fully-defaulted {@link MapCodec} placeholder — no fields are decoded, so
     * any unrecognized fields are dropped.
     */
    public static final MapCodec<UnknownSocketEntry> MAP_CODEC = MapCodec.unit(INSTANCE);

    private UnknownSocketEntry() {}

    @Override
    public class_2960 typeId() {
        return TYPE_ID;
    }

    /**
     * Runs for every unknown entry during socketing, so it must stay side-effect free and must not
     * touch the stack.
     */
    @Override
    public void apply(class_1799 stack, SocketContext ctx) {
        // Intentionally empty: unknown entries are ignored, but still parsed.
    }
}
