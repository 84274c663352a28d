package net.sysania.simplyentityequipment.spawnequipment.weapon;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Id to {@link WeaponSource} registry. Mirrors {@link net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes}.
 */
public final class WeaponSourceRegistry {

    private static final Logger LOGGER = LogManager.getLogger("simplyentityequipment/WeaponSources");
    private static final Map<class_2960, WeaponSource> REGISTRY = new ConcurrentHashMap<>();

    private WeaponSourceRegistry() {}

    /**
     * Register a weapon source under the given id. Duplicate ids are ignored
     * (first registration wins, subsequent calls log a warning).
     */
    public static void register(class_2960 id, WeaponSource source) {
        // Atomic insert-if-absent, so concurrent duplicates still keep exactly one source, the
        // first.
        WeaponSource existing = REGISTRY.putIfAbsent(id, source);
        if (existing != null) {
            LOGGER.warn("Weapon source '{}' was already registered; ignoring duplicate.", id);
        }
    }

    /**
     * Look up the {@link WeaponSource} registered under {@code id}.
     *
     * @param id weapon source id
     */
    public static Optional<WeaponSource> get(class_2960 id) {
        // Returns empty for an unregistered id; choosing a fallback is the caller's job, unlike
        // the socket decoder.
        return Optional.ofNullable(REGISTRY.get(id));
    }
}
