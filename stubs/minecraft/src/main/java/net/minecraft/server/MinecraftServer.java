// Stand-in for Minecraft's server: the per-world registries and the server-data reload over datapacks and mod data.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.class_1299;
import net.minecraft.class_1738;
import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1792;
import net.minecraft.class_1829;
import net.minecraft.class_1887;
import net.minecraft.class_1959;
import net.minecraft.class_2370;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_4013;
import net.minecraft.class_5455;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class MinecraftServer {
    private static final List<class_4013> SERVER_DATA_RELOADERS = new ArrayList<>();

    /**
     * These three registries are fixed in code here; Minecraft loads enchantments, biomes and
     * structures from datapack JSON.
     */
    private final class_2370<class_1887> enchantments = new class_2370<>(class_7924.field_41265, null);
    private final class_2370<class_1959> biomes = new class_2370<>(class_7924.field_41236, null);
    private final class_2370<class_3195> structures = new class_2370<>(class_7924.field_41246, null);
    private final class_5455 registryManager = new class_5455(List.of(enchantments, biomes, structures));

    public MinecraftServer() {
        enchantments.add(id("sharpness"), new class_1887(5, item -> item instanceof class_1829 || item instanceof class_1743));
        enchantments.add(id("power"), new class_1887(5, item -> item instanceof class_1753));
        enchantments.add(id("quick_charge"), new class_1887(3, item -> item instanceof class_1764));
        enchantments.add(id("protection"), new class_1887(4, item -> item instanceof class_1738));
        enchantments.add(id("unbreaking"), new class_1887(3, class_1792::isEnchantable));
        for (String biome : new String[] {"plains", "desert", "forest", "ocean"}) {
            biomes.add(id(biome), new class_1959());
        }
        for (String structure : new String[] {"village_plains", "pillager_outpost", "stronghold"}) {
            structures.add(id(structure), new class_3195() { });
        }
    }

    /** Registers a listener that every server-data reload runs. */
    public static void addServerDataReloader(class_4013 reloader) {
        SERVER_DATA_RELOADERS.add(reloader);
    }

    public class_5455 getRegistryManager() {
        return registryManager;
    }

    /**
     * Reloads server data: the {@code data/} folders on the class path (the game's and each mod's) and then the
     * given datapack folders, later files replacing earlier ones; binds the tags, then runs every reload listener.
     */
    public void reloadResources(List<Path> datapacks) throws IOException {
        // Runs synchronously and may throw IOException; Minecraft's reloadResources takes pack
        // names and returns a CompletableFuture.
        Map<class_2960, byte[]> files = new TreeMap<>(Comparator.comparing(class_2960::toString));
        for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
            URI uri = URI.create(root.toString());
            collect(uri.getScheme().equals("jar") ? jarPath(uri) : Path.of(uri), files);
        }
        for (Path datapack : datapacks) {
            collect(datapack.resolve("data"), files);
        }
        class_3300 manager = (start, filter) -> {
            Map<class_2960, class_3298> found = new LinkedHashMap<>();
            files.forEach((id, data) -> {
                if (id.method_12832().startsWith(start + "/") && filter.test(id)) {
                    found.put(id, new class_3298(data));
                }
            });
            return found;
        };
        @SuppressWarnings("unchecked")
        class_2370<class_1299<?>> entityTypes = (class_2370<class_1299<?>>) class_7923.field_41177;
        // Only these three registries get tags here; Minecraft binds the tags of every registry on
        // reload.
        entityTypes.bindTags(readTags(files, "tags/entity_type/"));
        biomes.bindTags(readTags(files, "tags/worldgen/biome/"));
        structures.bindTags(readTags(files, "tags/worldgen/structure/"));
        for (class_4013 reloader : SERVER_DATA_RELOADERS) {
            reloader.method_14491(manager);
        }
    }

    private static Path jarPath(URI uri) throws IOException {
        try {
            FileSystems.newFileSystem(uri, Map.of());
        } catch (FileSystemAlreadyExistsException alreadyOpen) {
            // opened by an earlier reload
        }
        return Path.of(uri);
    }

    /** Adds each file under {@code data/<namespace>/} by its id {@code namespace:path}. */
    private static void collect(Path dataFolder, Map<class_2960, byte[]> files) throws IOException {
        if (!Files.isDirectory(dataFolder)) {
            return;
        }
        try (Stream<Path> walk = Files.walk(dataFolder)) {
            for (Path file : (Iterable<Path>) walk.filter(Files::isRegularFile)::iterator) {
                Path relative = dataFolder.relativize(file);
                if (relative.getNameCount() > 1) {
                    class_2960 id = class_2960.method_12829(relative.getName(0) + ":"
                            + relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/'));
                    if (id != null) {
                        files.put(id, Files.readAllBytes(file));
                    }
                }
            }
        }
    }

    /** Tag files {@code {"values": ["ns:id", ...]}} under the folder, by tag id. */
    private static Map<class_2960, List<class_2960>> readTags(Map<class_2960, byte[]> files, String folder) {
        Map<class_2960, List<class_2960>> tags = new HashMap<>();
        Predicate<class_2960> isTag = id -> id.method_12832().startsWith(folder) && id.method_12832().endsWith(".json");
        files.forEach((file, data) -> {
            if (isTag.test(file)) {
                String path = file.method_12832();
                List<class_2960> values = new ArrayList<>();
                for (JsonElement value : JsonParser.parseString(new String(data, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("values")) {
                    // A "#" tag reference is not expanded here as Minecraft expands it, and an
                    // object entry, which Minecraft allows for optional values, makes getAsString
                    // throw.
                    class_2960 id = class_2960.method_12829(value.getAsString());
                    if (id != null) {
                        values.add(id);
                    }
                }
                // A later file with the same id replaces the whole tag; Minecraft appends values
                // across packs unless replace is true.
                tags.put(class_2960.method_60655(file.method_12836(), path.substring(folder.length(), path.length() - 5)), values);
            }
        });
        return tags;
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
