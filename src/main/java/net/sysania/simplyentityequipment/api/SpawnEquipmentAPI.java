/*
 * Gives other mods one static entry point into the spawn equipment system. Each register method
 * forwards to its own registry (conditions, socket types, weapon sources) without added checks,
 * and getManager hands out the shared manager singleton. The class has a private constructor, so
 * it is never instantiated.
 */
package net.sysania.simplyentityequipment.api;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentManager;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionType;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketType;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSource;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceRegistry;

/**
 * Public API for registering spawn conditions, socket types, weapon sources,
 * and accessing the spawn equipment manager from other mods.
 */
public final class SpawnEquipmentAPI {
    private SpawnEquipmentAPI() {
    }

    /**
     * Forwards to SpawnConditions.register, the same registry the built-in conditions go into.
     */
    public static <T extends SpawnCondition> void registerConditionType(SpawnConditionType<T> type) {
        SpawnConditions.register(type);
    }

    public static <T extends SocketEntry> void registerSocketType(SocketType<T> type) {
        SocketTypes.register(type);
    }

    /**
     * Adds a weapon source under the given id in WeaponSourceRegistry. The compat code uses this
     * same path for its own sources.
     */
    public static void registerWeaponSource(class_2960 id, WeaponSource source) {
        WeaponSourceRegistry.register(id, source);
    }

    /**
     * Returns the single shared SpawnEquipmentManager.INSTANCE rather than a new manager.
     */
    public static SpawnEquipmentManager getManager() {
        return SpawnEquipmentManager.INSTANCE;
    }
}
