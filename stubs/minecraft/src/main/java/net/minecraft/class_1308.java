// Stand-in for Minecraft's MobEntity (class_1308): goals, drop chances, spawn initialization, tick, save and load.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;

public abstract class class_1308 extends class_1309 {
    private static final float DEFAULT_DROP_CHANCE = 0.085F;

    protected final class_1355 field_6201 = new class_1355();
    private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);

    protected class_1308(class_1299<?> type, class_1937 world) {
        super(type, world);
        this.experiencePoints = 5;
    }

    public class_1355 goalSelector() {
        return field_6201;
    }

    public void method_5946(class_1304 slot, float chance) {
        dropChances.put(slot, chance);
    }

    public float getDropChance(class_1304 slot) {
        return dropChances.getOrDefault(slot, DEFAULT_DROP_CHANCE);
    }

    public void method_47825(Predicate<class_1352> predicate) {
        field_6201.clear(predicate);
    }

    /**
     * Returns the data unchanged; the game's mob also adds a random follow-range bonus and may
     * make itself left-handed here.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    /** Each equipped item by id, with its slot's drop chance; components are not saved by this stand-in. */
    @Override
    protected void method_5652(class_2487 nbt) {
        class_2499 list = new class_2499();
        for (class_1304 slot : class_1304.values()) {
            class_2487 entry = new class_2487();
            entry.method_10582("slot", slot.method_5923());
            entry.method_10582("id", getEquippedStack(slot).method_7909().toString());
            entry.method_10548("drop_chance", getDropChance(slot));
            list.add(entry);
        }
        nbt.method_10566("equipment", list);
    }

    @Override
    protected void method_5749(class_2487 nbt) {
        class_2499 list = nbt.method_10554("equipment", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            for (class_1304 slot : class_1304.values()) {
                if (slot.method_5923().equals(entry.method_10558("slot"))) {
                    class_2960 id = class_2960.method_12829(entry.method_10558("id"));
                    method_5673(slot, new class_1799(class_7923.field_41178.method_10223(id)));
                    method_5946(slot, entry.method_10583("drop_chance"));
                }
            }
        }
    }

    /** Each non-empty slot drops its item when a roll falls under the slot's drop chance. */
    @Override
    protected void method_6099(class_3218 world, class_1282 source, boolean causedByPlayer) {
        for (class_1304 slot : class_1304.values()) {
            class_1799 stack = getEquippedStack(slot);
            // The causedByPlayer flag is ignored and no looting bonus or item damage applies; the
            // game drops only on a player kill unless the chance exceeds 1.
            if (!stack.method_7960() && ThreadLocalRandom.current().nextFloat() < getDropChance(slot)) {
                world.method_8649(new class_1542(world, method_23317(), method_23318(), method_23321(), stack));
                method_5673(slot, class_1799.field_8037);
            }
        }
    }
}
