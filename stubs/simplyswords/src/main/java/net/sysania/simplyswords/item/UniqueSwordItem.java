// Stand-in for the sword mod's UniqueSwordItem: its unique weapons.
package net.sysania.simplyswords.item;

import net.minecraft.class_1829;

public class UniqueSwordItem extends class_1829 {
}
