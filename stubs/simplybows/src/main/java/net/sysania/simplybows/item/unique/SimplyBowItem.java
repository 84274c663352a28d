// Stand-in for the bow mod's SimplyBowItem: its own bows, which take upgrades.
package net.sysania.simplybows.item.unique;

import net.minecraft.class_1753;

public class SimplyBowItem extends class_1753 {
}
