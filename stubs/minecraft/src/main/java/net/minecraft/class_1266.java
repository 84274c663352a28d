// Stand-in for Minecraft's LocalDifficulty (class_1266).
package net.minecraft;

public final class class_1266 {
}
