// Stand-in for Minecraft's DataComponentTypes (class_9334).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9285> field_49636 = new class_9331<>("minecraft:attribute_modifiers");
    public static final class_9331<class_9304> ENCHANTMENTS = new class_9331<>("minecraft:enchantments");

    private class_9334() {
    }
}
