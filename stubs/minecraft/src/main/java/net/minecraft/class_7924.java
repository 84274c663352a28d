// Stand-in for Minecraft's RegistryKeys (class_7924): the keys of the registries the mod looks up.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(id("worldgen/biome"));
    public static final class_5321<class_2378<class_3195>> field_41246 = class_5321.ofRegistry(id("worldgen/structure"));
    public static final class_5321<class_2378<class_1887>> field_41265 = class_5321.ofRegistry(id("enchantment"));
    public static final class_5321<class_2378<class_1299<?>>> field_41266 = class_5321.ofRegistry(id("entity_type"));

    private class_7924() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }
}
