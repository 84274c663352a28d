// Stand-in for Fabric Loader: finds each mod by the fabric.mod.json on the class path (id, main entrypoints, mixin configs).
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<JsonObject> mods = new ArrayList<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Only class-path fabric.mod.json files count; Fabric Loader also reports built-in mods such
     * as minecraft.
     */
    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> mod.get("id").getAsString().equals(id));
    }

    /** Creates each mod's entrypoints of that key, loaded through the system class loader, which applies the mixins. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        // Only class-name strings work; Fabric Loader also takes objects with value and adapter
        // fields.
        for (String className : strings(mod -> Optional.ofNullable(mod.getAsJsonObject("entrypoints")).map(e -> e.getAsJsonArray(key)))) {
            try {
                Class<?> entrypoint = Class.forName(className, true, ClassLoader.getSystemClassLoader());
                entrypoints.add(type.cast(entrypoint.getConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not create entrypoint " + className, e);
            }
        }
        return entrypoints;
    }

    public List<String> getMixinConfigs() {
        // Entries must be strings; Fabric Loader also takes objects with config and environment.
        return strings(mod -> Optional.ofNullable(mod.getAsJsonArray("mixins")));
    }

    private List<String> strings(java.util.function.Function<JsonObject, Optional<JsonArray>> field) {
        List<String> values = new ArrayList<>();
        for (JsonObject mod : mods) {
            field.apply(mod).ifPresent(array -> array.forEach((JsonElement e) -> values.add(e.getAsString())));
        }
        return values;
    }
}
