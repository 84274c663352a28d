// Stand-in for the bow mod's BowUpgradeData: a bow's string and frame levels and its rune, kept on the stack.
package net.sysania.simplybows.upgrade;

import net.minecraft.class_1799;
import net.minecraft.class_9331;

public record BowUpgradeData(int stringLevel, int frameLevel, RuneEtching rune) {
    public static final class_9331<BowUpgradeData> COMPONENT = new class_9331<>("simplybows:upgrades");

    public static int getMaxLevelPerType() {
        return 3;
    }

    public static int getMaxTotalUpgradeSlots() {
        return 4;
    }

    public void write(class_1799 stack) {
        stack.method_57379(COMPONENT, this);
    }
}
