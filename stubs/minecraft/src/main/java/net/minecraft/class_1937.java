// Stand-in for Minecraft's World (class_1937): spawn point, one biome, registries and the entities in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1937 {
    public final boolean field_9236;
    private final class_5455 registries;
    private final class_2338 spawnPos;
    private final class_6880<class_1959> biome;
    private final List<class_1297> entities = new ArrayList<>();

    protected class_1937(boolean isClient, class_5455 registries, class_2338 spawnPos, class_2960 biome) {
        this.field_9236 = isClient;
        this.registries = registries;
        this.spawnPos = spawnPos;
        this.biome = registries.method_30530(class_7924.field_41236).method_55841(biome)
                .orElseThrow(() -> new IllegalArgumentException("Unknown biome " + biome));
    }

    public class_2338 method_43126() {
        return spawnPos;
    }

    /**
     * The position is ignored: every block reports the one biome given at construction, unlike the
     * game's per-position biomes.
     */
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return biome;
    }

    public class_5455 method_30349() {
        return registries;
    }

    public boolean method_8649(class_1297 entity) {
        return entities.add(entity);
    }

    public List<class_1297> getEntities() {
        return entities;
    }
}
