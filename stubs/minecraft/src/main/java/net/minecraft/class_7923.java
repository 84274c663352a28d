// Stand-in for Minecraft's Registries (class_7923): the static registries, filled with a small vanilla set.
package net.minecraft;

import java.util.function.Consumer;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_2370<>(class_5321.ofRegistry(id("item")), id("air"));
    /**
     * No default here, unlike Minecraft's entity-type registry, which answers pig for unknown ids.
     */
    public static final class_7922<class_1299<?>> field_41177 = new class_2370<>(class_7924.field_41266, null);
    public static final class_2378<class_1320> field_41190 = new class_2370<>(class_5321.ofRegistry(id("attribute")), null);

    static {
        // Only these items, attributes and entity types exist here; Minecraft registers every
        // vanilla one.
        item("air", new class_1792(false));
        item("wooden_sword", new class_1829());
        item("iron_sword", new class_1829());
        item("diamond_sword", new class_1829());
        item("iron_axe", new class_1743());
        item("diamond_axe", new class_1743());
        item("bow", new class_1753());
        item("crossbow", new class_1764());
        for (String piece : new String[] {"iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots", "diamond_helmet"}) {
            item(piece, new class_1738());
        }
        item("shield", new class_1792(true));
        for (String plain : new String[] {"bone", "rotten_flesh", "emerald", "arrow"}) {
            item(plain, new class_1792(false));
        }
        class_2378.register(field_41190, id("generic.max_health"), new class_1320(20.0));
        class_2378.register(field_41190, id("generic.attack_damage"), new class_1320(2.0));
        class_2378.register(field_41190, id("generic.movement_speed"), new class_1320(0.25));
        class_2378.register(field_41190, id("generic.armor"), new class_1320(0.0));
        entity("zombie", true, mob -> { });
        entity("skeleton", true, mob -> mob.field_6201.method_6277(3, new class_1338((class_1314) mob)));
        entity("pillager", true, mob -> mob.field_6201.method_6277(3, new class_1383(mob)));
        entity("slime", false, mob -> { });
        entity("evoker", true, mob -> mob.field_6201.method_6277(4, new class_1564.SpellGoal()));
    }

    private class_7923() {
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("minecraft", path);
    }

    private static void item(String path, class_1792 item) {
        class_2378.register(field_41178, id(path), item);
    }

    private static void entity(String path, boolean pathAware, Consumer<class_1308> goals) {
        class_2378.register(field_41177, id(path), new class_1299<>(pathAware, goals));
    }
}
