/*
 * Reloads the same compat pack as CompatTest with the sword and bow mods absent and checks that
 * the compat parts were never registered: no random_unique weapon source, no upgrade socket codec,
 * and a zombie whose main hand stays empty.
 */
package net.sysania.simplyentityequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1304;
import net.minecraft.class_3730;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes;
import net.sysania.simplyentityequipment.spawnequipment.weapon.WeaponSourceRegistry;

import org.junit.jupiter.api.Test;

/** Runs in its own Surefire execution, without the sword mod and the bow mod on the class path. */
class WithoutCompatModsTest {
    @Test
    void compatIsNotStartedAndItsWeaponSourceGivesNoWeapon() throws Exception {
        TestGame.reload("compat");

        assertTrue(WeaponSourceRegistry.get(TestGame.id("simplyswords:random_unique")).isEmpty());
        assertTrue(SocketTypes.getCodec(TestGame.id("simplybows:upgrade")).isEmpty());
        assertEquals("minecraft:air", TestGame.item(
                TestGame.spawn(TestGame.world(), "minecraft:zombie", 0, 64, 0, class_3730.field_16459), class_1304.field_6173));
    }
}
