// Stand-in for Minecraft's Enchantment (class_1887): its max level and the items it fits.
package net.minecraft;

import java.util.function.Predicate;

public final class class_1887 {
    private final int maxLevel;
    private final Predicate<class_1792> supportedItems;

    public class_1887(int maxLevel, Predicate<class_1792> supportedItems) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
    }

    public int method_8183() {
        return maxLevel;
    }

    public boolean method_60046(class_1799 stack) {
        return supportedItems.test(stack.method_7909());
    }
}
