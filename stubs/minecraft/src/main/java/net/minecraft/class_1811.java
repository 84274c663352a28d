// Stand-in for Minecraft's RangedWeaponItem (class_1811): bows and crossbows.
package net.minecraft;

public abstract class class_1811 extends class_1792 {
    protected class_1811() {
        super(true);
    }
}
