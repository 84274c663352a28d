// Stand-in for Minecraft's EnchantmentHelper (class_1890).
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
    private class_1890() {
    }

    public static boolean method_57529(class_1799 stack) {
        return !stack.method_7960() && stack.method_7909().isEnchantable();
    }

    public static class_9304 method_57531(class_1799 stack, Consumer<class_9304.class_9305> applier) {
        class_9304.class_9305 builder = new class_9304.class_9305(stack.method_57825(class_9334.ENCHANTMENTS, class_9304.EMPTY));
        applier.accept(builder);
        class_9304 enchantments = builder.build();
        stack.method_57379(class_9334.ENCHANTMENTS, enchantments);
        return enchantments;
    }
}
