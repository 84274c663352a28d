// Stand-in for Minecraft's ItemEnchantmentsComponent (class_9304): enchantments and their levels.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_9304 {
    public static final class_9304 EMPTY = new class_9304(Map.of());

    private final Map<class_6880<class_1887>, Integer> levels;

    private class_9304(Map<class_6880<class_1887>, Integer> levels) {
        this.levels = levels;
    }

    @Override
    public String toString() {
        return levels.toString();
    }

    /** Stand-in for ItemEnchantmentsComponent.Builder. */
    public static final class class_9305 {
        private final Map<class_6880<class_1887>, Integer> levels;

        public class_9305(class_9304 base) {
            this.levels = new LinkedHashMap<>(base.levels);
        }

        /** Keeps the higher level when the enchantment is already there. */
        public void method_57550(class_6880<class_1887> enchantment, int level) {
            // Any level is stored as given; the game drops levels below 1 and caps them at 255.
            levels.merge(enchantment, level, Math::max);
        }

        public class_9304 build() {
            return new class_9304(new LinkedHashMap<>(levels));
        }
    }
}
