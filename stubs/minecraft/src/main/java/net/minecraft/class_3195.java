// Stand-in for Minecraft's Structure (class_3195); this stand-in's structures differ only by id.
package net.minecraft;

public abstract class class_3195 {
}
