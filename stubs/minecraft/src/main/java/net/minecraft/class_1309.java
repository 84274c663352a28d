// Stand-in for Minecraft's LivingEntity (class_1309): attributes, equipment, death drops and experience.
package net.minecraft;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    private final Map<class_1320, class_1324> attributes = new LinkedHashMap<>();
    private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    protected int experiencePoints;

    protected class_1309(class_1299<?> type, class_1937 world) {
        super(type, world);
        for (class_1320 attribute : class_7923.field_41190) {
            attributes.put(attribute, new class_1324(attribute));
        }
    }

    public class_1324 method_5996(class_6880<class_1320> attribute) {
        return attributes.get(attribute.comp_349());
    }

    public void method_5673(class_1304 slot, class_1799 stack) {
        equipment.put(slot, stack);
    }

    public class_1799 getEquippedStack(class_1304 slot) {
        return equipment.getOrDefault(slot, class_1799.field_8037);
    }

    /** Death as the game runs it on the server: the drops, then the experience orb. */
    public void onDeath(class_1282 source) {
        if (method_37908() instanceof class_3218 world) {
            method_16080(world, source);
            world.method_8649(new class_1303(world, method_23317(), method_23318(), method_23321(), method_59923(world, null)));
        }
    }

    public void method_16080(class_3218 world, class_1282 source) {
        // Always passes true and drops no loot-table items; the game passes whether a player hit
        // recently and also drops its loot table.
        method_6099(world, source, true);
    }

    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
    }

    public int method_59923(class_3218 world, class_1297 attacker) {
        return experiencePoints;
    }
}
