/*
 * Checks both ways the mod starts. On the Fabric path, touching TestGame runs every main
 * entrypoint, which must register the built-in condition types and weapon sources; the jobs pack
 * then loads six entries, and a plainly spawned zombie is equipped only on its first tick. On the
 * Forge path, constructing the Forge mod class must leave an event bus registered under the mod
 * id.
 */
package net.sysania.simplyentityequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.platform.forge.EventBuses;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.sysania.simplyentityequipment.forge.SimplyEntityEquipmentForge;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentHolder;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentManager;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceRegistry;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void fabricStartRegistersTheModsPartsAndItsMixinsEquipOnTheFirstTick() throws Exception {
        for (String type : List.of("biome", "structure", "distance_from_spawn", "any", "all")) {
            // TestGame.id loads TestGame, whose static block initializes the mods, so these
            // lookups already see the registrations.
            assertTrue(SpawnConditions.isRegistered(TestGame.id("simplyentityequipment:" + type)), type);
        }
        for (String source : List.of("simplyentityequipment:random_sword", "simplyentityequipment:random_bow",
                "simplyentityequipment:random_crossbow", "simplyentityequipment:random_axe",
                "simplyentityequipment:random_custom", "simplyswords:random_unique", "simplybows:random_bow")) {
            assertTrue(WeaponSourceRegistry.get(TestGame.id(source)).isPresent(), source);
        }

        TestGame.reload("jobs");
        assertEquals(6, SpawnEquipmentManager.INSTANCE.loadedEntryCount());
        class_3218 world = TestGame.world();
        // Spawned directly rather than through TestGame.spawn, which would tick it, so the stack
        // before the first tick can be checked.
        class_1308 zombie = class_7923.field_41177.method_10223(TestGame.id("minecraft:zombie"))
                .spawn(world, new class_2338(10, 64, 10), class_3730.field_16459);
        assertInstanceOf(SpawnEquipmentHolder.class, zombie);
        assertEquals("minecraft:air", TestGame.item(zombie, class_1304.field_6173));
        zombie.method_5773();
        assertEquals("minecraft:iron_sword", TestGame.item(zombie, class_1304.field_6173));
    }

    @Test
    void forgeStartKeepsTheModBusUnderTheModId() throws Exception {
        FMLJavaModLoadingContext.constructMod(SimplyEntityEquipmentForge.class);

        assertEquals("simplyentityequipment mod bus",
                EventBuses.getModEventBus("simplyentityequipment").orElseThrow().toString());
    }
}
