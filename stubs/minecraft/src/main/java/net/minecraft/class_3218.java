// Stand-in for Minecraft's ServerWorld (class_3218).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5425 {
    private final class_5138 structures;

    public class_3218(MinecraftServer server, class_2338 spawnPos, class_2960 biome) {
        super(false, server.getRegistryManager(), spawnPos, biome);
        this.structures = new class_5138(method_30349().method_30530(class_7924.field_41246));
    }

    public class_5138 method_27056() {
        return structures;
    }
}
