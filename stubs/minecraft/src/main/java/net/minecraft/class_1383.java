// Stand-in for Minecraft's CrossbowAttackGoal (class_1383).
package net.minecraft;

public class class_1383 extends class_1352 {
    public class_1383(class_1308 actor) {
    }
}
