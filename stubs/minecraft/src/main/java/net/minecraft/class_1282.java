// Stand-in for Minecraft's DamageSource (class_1282): in this stand-in, always a player's attack.
package net.minecraft;

public final class class_1282 {
}
