// Stand-in for Minecraft's FleeEntityGoal (class_1338).
package net.minecraft;

public class class_1338 extends class_1352 {
    public class_1338(class_1314 mob) {
    }
}
