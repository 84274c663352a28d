/*
 * Reloads spawn-equipment rules from data resources. Each reload lists the matching JSON files and
 * skips the bundled example when any other file is present. It then decodes each file as one rule
 * or an array of rules and sorts the valid rules into a map keyed by entity id and a separate list
 * of tag-only rules. Both collections are built fresh and passed to SpawnEquipmentManager in one
 * call at the end, and register hooks a new instance into reloads.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import dev.architectury.registry.ReloadListenerRegistry;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_4013;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Reloadable datapack path: {@code data/<namespace>/simplyentityequipment/spawn_equipment/*.json}
 * ({@code spawn_equipment} is the resource <strong>directory</strong> under the {@code simplyentityequipment/} folder).
 * Each file may be a single entry object or an array of entries; they're merged into {@link SpawnEquipmentManager}.
 */
public final class SpawnEquipmentLoader implements class_4013 {

    private static final Logger LOGGER = LogManager.getLogger("simplyentityequipment/SpawnEquipmentLoader");
    private static final Gson GSON = new Gson();

    public static final class_2960 LISTENER_ID = class_2960.method_60655("simplyentityequipment", "spawn_equipment");
    /** Bundled full example; ignored whenever any other {@code spawn_equipment/*.json} is present. */
    public static final class_2960 EXAMPLE_ID = class_2960.method_60655("simplyentityequipment", "simplyentityequipment/spawn_equipment/example.json");

    @Override
    public String method_22322() {
        return "Simply Entity Equipment Spawn Equipment";
    }

    @Override
    public void method_14491(class_3300 manager) {
        // These are local collections, so rules from an earlier reload never carry over into this
        // one.
        Map<class_2960, List<SpawnEquipmentEntry>> byEntity = new HashMap<>();
        List<SpawnEquipmentEntry> tagEntries = new ArrayList<>();

        // Returns an identifier -> resource map; each resource is opened directly.
        Map<class_2960, class_3298> resources = manager.method_14488(SpawnEquipmentManager.RESOURCE_DIR,
                id -> id.method_12832().endsWith(".json"));

        // Once any other file is in this folder, the bundled example.json is skipped.
        // It only loads on its own when nothing else is in the folder.
        boolean userConfigPresent = resources.keySet().stream().anyMatch(id -> !id.equals(EXAMPLE_ID));

        for (Map.Entry<class_2960, class_3298> resEntry : resources.entrySet()) {
            class_2960 fileId = resEntry.getKey();
            // Full resource ids are compared, so only the exact bundled path counts as the
            // example; an example.json in another namespace loads normally and also causes the
            // bundled one to be skipped.
            if (fileId.equals(EXAMPLE_ID) && userConfigPresent) {
                LOGGER.info("User spawn-equipment JSON detected; skipping bundled example {}.", fileId);
                continue;
            }
            try (InputStreamReader reader = new InputStreamReader(resEntry.getValue().method_14482(),
                    StandardCharsets.UTF_8)) {
                JsonElement element = GSON.fromJson(reader, JsonElement.class);
                // A missing or null JSON value adds no rules and is not logged.
                if (element == null || element.isJsonNull()) {
                    continue;
                }
                for (SpawnEquipmentEntry entry : parseEntries(element)) {
                    // Each bad rule is skipped on its own, so the rest of the file still loads.
                    if (entry == null || !entry.isValid()) {
                        LOGGER.warn("Skipping invalid spawn-equipment entry in {} (need 'entity'/'entity_tag' and chance>0).", fileId);
                        continue;
                    }
                    if (entry.isTagEntry()) {
                        tagEntries.add(entry);
                    } else {
                        // Non-tag rules always have an entity id here, because isValid passed and
                        // isTagEntry was false; rules for the same entity accumulate in the order
                        // the files are iterated.
                        byEntity.computeIfAbsent(entry.entity().get(), k -> new ArrayList<>()).add(entry);
                    }
                }
            } catch (Exception e) {
                // Any exception while reading or parsing one file is logged with that file's id,
                // and the loop moves on to the next file.
                LOGGER.error("Failed to load spawn-equipment file {}: {}", fileId, e.toString());
            }
        }

        // This call happens even when no file loaded, in which case the manager gets an empty map
        // and list.
        SpawnEquipmentManager.INSTANCE.setEntries(byEntity, tagEntries);
    }

    /**
     * A top-level array decodes as a list of rules and anything else as a single rule;
     * resultOrPartial logs decode errors and still returns any partial result the codec produced,
     * while an outright failure yields an empty list.
     */
    private List<SpawnEquipmentEntry> parseEntries(JsonElement element) {
        List<SpawnEquipmentEntry> result = new ArrayList<>();
        if (element.isJsonArray()) {
            DataResult<List<SpawnEquipmentEntry>> res = SpawnEquipmentEntry.CODEC.listOf().parse(JsonOps.INSTANCE, element);
            res.resultOrPartial(error -> LOGGER.error("Spawn-equipment array parse error: {}", error))
                    .ifPresent(result::addAll);
        } else {
            DataResult<SpawnEquipmentEntry> res = SpawnEquipmentEntry.CODEC.parse(JsonOps.INSTANCE, element);
            res.resultOrPartial(error -> LOGGER.error("Spawn-equipment entry parse error: {}", error))
                    .ifPresent(result::add);
        }
        return result;
    }

    public static void register() {
        ReloadListenerRegistry.register(class_3264.field_14190, new SpawnEquipmentLoader(), LISTENER_ID);
    }
}
