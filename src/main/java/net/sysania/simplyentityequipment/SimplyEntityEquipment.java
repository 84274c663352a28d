/*
 * Sets up the mod's spawn equipment system when init is called. The built-in spawn conditions, the
 * spawn equipment loader and five built-in weapon sources are registered first. After that, each
 * optional compat layer is started only if its mod is loaded. Every weapon source goes through
 * SpawnEquipmentAPI, so the built-in sources share one registry with sources added by other mods.
 */
package net.sysania.simplyentityequipment;

import dev.architectury.platform.Platform;

import net.minecraft.class_1743;
import net.minecraft.class_1753;
import net.minecraft.class_1764;
import net.minecraft.class_1829;
import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.api.SpawnEquipmentAPI;
import net.sysania.simplyentityequipment.compat.simplybows.SimplyBowsCompat;
import net.sysania.simplyentityequipment.compat.simplyswords.SimplySwordsCompat;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentLoader;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;
import net.sysania.simplyentityequipment.spawnequipment.weapon.RandomCustomClassWeaponSource;
import net.sysania.simplyentityequipment.spawnequipment.weapon.RandomItemClassWeaponSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Entry point for SimplyEntityEquipment: registers the built-in spawn conditions,
 * the spawn equipment loader, the built-in weapon sources and optional mod compat.
 */
public final class SimplyEntityEquipment {
    public static final String MOD_ID = "simplyentityequipment";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    /**
     * Steps run in a fixed sequence. The compat classes reference types from the other mods, so
     * they are reached only inside the isModLoaded checks.
     */
    public static void init() {
        SpawnConditions.registerBuiltins();
        SpawnEquipmentLoader.register();
        registerBuiltinWeaponSources();

        // Soft compat: only when sword mod is installed
        if (Platform.isModLoaded("simplyswords")) {
            SimplySwordsCompat.init();
        }

        // Soft compat: only when bow mod is installed
        if (Platform.isModLoaded("simplybows")) {
            SimplyBowsCompat.init();
        }
    }

    /**
     * Registers five ids under this mod's namespace. Four wrap RandomItemClassWeaponSource with a
     * different item class each, and "random_custom" uses RandomCustomClassWeaponSource.
     */
    private static void registerBuiltinWeaponSources() {
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655(MOD_ID, "random_sword"),
                new RandomItemClassWeaponSource(class_1829.class));
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655(MOD_ID, "random_bow"),
                new RandomItemClassWeaponSource(class_1753.class));
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655(MOD_ID, "random_crossbow"),
                new RandomItemClassWeaponSource(class_1764.class));
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655(MOD_ID, "random_axe"),
                new RandomItemClassWeaponSource(class_1743.class));
        SpawnEquipmentAPI.registerWeaponSource(
                class_2960.method_60655(MOD_ID, "random_custom"),
                new RandomCustomClassWeaponSource());
    }
}
