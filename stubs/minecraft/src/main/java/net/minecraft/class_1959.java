// Stand-in for Minecraft's Biome (class_1959); this stand-in's biomes differ only by id.
package net.minecraft;

public final class class_1959 {
}
