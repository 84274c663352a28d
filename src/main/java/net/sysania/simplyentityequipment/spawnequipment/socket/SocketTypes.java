package net.sysania.simplyentityequipment.spawnequipment.socket;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Id to {@link MapCodec} registry used as the dispatch table for {@link SocketEntry}.
 */
public final class SocketTypes {

    private static final Logger LOGGER = LogManager.getLogger("simplyentityequipment/SocketTypes");
    // Codec registered for each type id.
    private static final Map<class_2960, MapCodec<? extends SocketEntry>> REGISTRY = new ConcurrentHashMap<>();

    private SocketTypes() {}

    /**
     * Register a type. Later registrations with the same id are ignored (first wins) with a warning.
     *
     * @param type the socket type to register, carrying its id and codec
     * @param <T> the concrete entry class the type produces
     */
    public static synchronized <T extends SocketEntry> void register(SocketType<T> type) {
        // putIfAbsent keeps the check and insert atomic, so of two registrations with the same id
        // only the first codec is stored.
        MapCodec<? extends SocketEntry> existing = REGISTRY.putIfAbsent(type.id(), type.codec());
        if (existing != null) {
            // The duplicate's codec is dropped here, so entries of that type keep decoding with
            // the first one.
            LOGGER.warn("Socket type '{}' was already registered; ignoring duplicate.", type.id());
        }
    }

    /**
     * Look up the codec registered for {@code id}, or empty if the id is
     * unknown.
     *
     * @param id the socket type id to look up
     * @return the registered codec, or empty if no codec is registered for {@code id}
     */
    public static Optional<MapCodec<? extends SocketEntry>> getCodec(class_2960 id) {
        // Unlike codecFor, this reports an unknown id as empty and neither logs nor substitutes
        // the placeholder.
        return Optional.ofNullable(REGISTRY.get(id));
    }

    /**
     * Find the codec registered for the given type id, falling back to {@link UnknownSocketEntry#MAP_CODEC} (with a warning) for unknown ids.
     *
     * @param id the socket type id carried by the entry being decoded
     * @return the registered codec, or the fallback {@link UnknownSocketEntry#MAP_CODEC} for unknown ids
     */
    private static MapCodec<? extends SocketEntry> codecFor(class_2960 id) {
        MapCodec<? extends SocketEntry> codec = REGISTRY.get(id);
        if (codec == null) {
            // Logged on each decode of an unknown id, so a config that repeats one unknown type
            // warns once per entry.
            LOGGER.warn("Unknown socket type '{}'; entry referencing it will be ignored.", id);
            // Returning a codec instead of failing keeps one bad entry from rejecting the whole
            // pool it sits in.
            return UnknownSocketEntry.MAP_CODEC;
        }
        return codec;
    }

    /**
     * A "dispatch on type" codec for {@link SocketEntry}s. Each entry encodes
     * itself as a flat record with an additional {@code type} field that names
     * the {@link SocketType} used to decode the remaining fields. Unknown type
     * ids decode to {@link UnknownSocketEntry}, whose other fields are not preserved.
     */
    public static final Codec<SocketEntry> CODEC = class_2960.field_25139
            .dispatch("type", SocketEntry::typeId, SocketTypes::codecFor);
}
