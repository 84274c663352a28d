package net.sysania.simplyentityequipment.spawnequipment.condition;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.AllCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.AnyCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.BiomeCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.DistanceFromSpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.StructureCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.UnknownCondition;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Registry and codec for spawn condition types.
 *
 * <p>Conditions are looked up by a {@link #CODEC dispatch codec} keyed on the
 * {@code type} field of each serialized condition. New condition types can be
 * added at runtime through {@link #register}.
 */
public final class SpawnConditions {

    /**
     * Log messages from registration and decoding carry this named logger, so warnings can be
     * traced to condition handling.
     */
    private static final Logger LOGGER = LogManager.getLogger("simplyentityequipment/SpawnConditions");

    /**
     * Backing map from condition type id to its map codec. Values come from
     * {@link SpawnConditionType#codec()}.
     */
    private static final Map<class_2960, MapCodec<? extends SpawnCondition>> REGISTRY = new ConcurrentHashMap<>();

    private SpawnConditions() {}

    // ---- registration ----

    /**
     * Registers a custom condition type. Duplicate ids are ignored with a warning.
     *
     * @param type the condition type descriptor to register
     */
    public static synchronized <T extends SpawnCondition> void register(SpawnConditionType<T> type) {
        // putIfAbsent keeps the first codec registered for an id, so a later mod cannot replace a
        // built-in type; the duplicate only logs a warning.
        MapCodec<? extends SpawnCondition> previous = REGISTRY.putIfAbsent(type.id(), type.codec());
        if (previous != null) {
            LOGGER.warn("Spawn condition type '{}' was already registered; ignoring duplicate.", type.id());
        }
    }

    /**
     * Returns the map codec for a registered type, if any.
     *
     * @param id the condition type id
     * @return the codec, or empty if not registered
     */
    public static Optional<MapCodec<? extends SpawnCondition>> getCodec(class_2960 id) {
        return Optional.ofNullable(REGISTRY.get(id));
    }

    /**
     * @param id the condition type id
     * @return {@code true} if a condition of this type has been registered
     */
    public static boolean isRegistered(class_2960 id) {
        return REGISTRY.containsKey(id);
    }

    /** Looks up a registered codec, falling back to the unknown placeholder. */
    private static MapCodec<? extends SpawnCondition> codecFor(class_2960 id) {
        // Decoding calls this once per serialized condition, so every entry naming an unknown id
        // logs its own warning.
        MapCodec<? extends SpawnCondition> codec = REGISTRY.get(id);
        if (codec == null) {
            LOGGER.warn("Unknown spawn condition type '{}'; entry referencing it will never apply.", id);
            // Returning a placeholder codec instead of failing lets the surrounding config decode;
            // the entry then fails every test.
            return UnknownCondition.MAP_CODEC;
        }
        return codec;
    }

    // ---- codec ----

    /**
     * Dispatch codec for conditions. Decodes by the {@code type} id and reads the
     * remaining fields with the registered specialized codec. Unregistered ids
     * fall back to {@link UnknownCondition#MAP_CODEC} so a config written against
     * a not-yet-loaded mod still parses (it simply never matches).
     */
    public static final Codec<SpawnCondition> CODEC = class_2960.field_25139.dispatch(
            "type",
            SpawnCondition::typeId,
            SpawnConditions::codecFor
    );

    // ---- built-ins ----

    public static void registerBuiltins() {
        // Registration order doesn't matter, but it must run before any config decodes, or
        // built-in ids resolve to UnknownCondition.
        register(new SpawnConditionType<>(BiomeCondition.TYPE_ID, BiomeCondition.MAP_CODEC));
        register(new SpawnConditionType<>(StructureCondition.TYPE_ID, StructureCondition.MAP_CODEC));
        register(new SpawnConditionType<>(DistanceFromSpawnCondition.TYPE_ID, DistanceFromSpawnCondition.MAP_CODEC));
        register(new SpawnConditionType<>(AnyCondition.TYPE_ID, AnyCondition.MAP_CODEC));
        register(new SpawnConditionType<>(AllCondition.TYPE_ID, AllCondition.MAP_CODEC));
    }
}
