// Stand-in for Minecraft's NbtElement (class_2520): the NBT values that hold others.
package net.minecraft;

public interface class_2520 {
    byte getType();
}
