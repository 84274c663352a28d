/*
 * Checks the weapon sources and socket types added for the sword mod and the bow mod. The spawning
 * tests reload the compat datapack, build a new world and read the main-hand stack of a ticked
 * mob; the socket tests decode an entry with SocketTypes.CODEC and apply it straight to a stack,
 * with no world involved.
 */
package net.sysania.simplyentityequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1799;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.sysania.simplybows.item.unique.SimplyBowItem;
import net.sysania.simplybows.upgrade.BowUpgradeData;
import net.sysania.simplybows.upgrade.RuneEtching;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes;
import net.sysania.simplyswords.item.UniqueSwordItem;
import net.sysania.simplyswords.power.GemPower;
import net.sysania.simplyswords.power.GemPowerComponent;
import net.sysania.simplyswords.registry.ComponentTypeRegistry;

import org.junit.jupiter.api.Test;

class CompatTest {
    /**
     * Each call reloads the compat pack and makes a new world, so tests share no spawned mobs;
     * TestGame.spawn spawns at the world spawn and ticks the mob once.
     */
    private static class_1308 spawn(String entity) throws Exception {
        TestGame.reload("compat");
        class_3218 world = TestGame.world();
        return TestGame.spawn(world, entity, 0, 64, 0, class_3730.field_16459);
    }

    private static class_1799 stack(String item) {
        return new class_1799(class_7923.field_41178.method_10223(TestGame.id(item)));
    }

    /** Decodes a socket written with single quotes and applies it to the stack. */
    private static class_1799 socket(class_1799 stack, String json) {
        // orElseThrow turns a socket that fails to decode into a test failure; the context is
        // built from two nulls, so these sockets get only the stack to work with. The same stack
        // is changed in place and returned.
        SocketTypes.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"'))).result().orElseThrow()
                .apply(stack, new SocketContext(null, null));
        return stack;
    }

    @Test
    void randomUniqueGivesOneOfTheSwordModsUniquesWithItsGemPowers() throws Exception {
        class_1799 weapon = spawn("minecraft:zombie").getEquippedStack(class_1304.field_6173);

        assertInstanceOf(UniqueSwordItem.class, weapon.method_7909());
        assertNotNull(weapon.method_57824(ComponentTypeRegistry.WEAPON_IMPLICIT.get()));
        GemPowerComponent powers = weapon.method_57824(ComponentTypeRegistry.GEM_POWER.get());
        // The runic power may be either listed id, but the nether power must be echo exactly.
        assertTrue(List.of(TestGame.id("simplyswords:swiftness"), TestGame.id("simplyswords:frost_ward")).contains(powers.runicPower()));
        assertEquals(TestGame.id("simplyswords:echo"), powers.netherPower());
    }

    @Test
    void randomBowGivesOneOfTheBowModsBowsWithCappedUpgrades() throws Exception {
        class_1799 weapon = spawn("minecraft:skeleton").getEquippedStack(class_1304.field_6173);

        assertInstanceOf(SimplyBowItem.class, weapon.method_7909());
        BowUpgradeData upgrades = weapon.method_57824(BowUpgradeData.COMPONENT);
        // string 5 is capped at 3 per type; frame 3 is then cut to the total budget of 4.
        assertEquals(3, upgrades.stringLevel());
        assertEquals(1, upgrades.frameLevel());
        assertNotEquals(RuneEtching.NONE, upgrades.rune());
    }

    @Test
    void gemSocketsDropUnknownPowersAndKeepTheOtherHalf() {
        class_1799 sword = stack("simplyswords:emberblade");
        // Both halves are set first, so the assertion below shows which half the socket replaced.
        sword.method_57379(ComponentTypeRegistry.GEM_POWER.get(),
                GemPowerComponent.create(TestGame.id("simplyswords:swiftness"), TestGame.id("simplyswords:berserk")));

        socket(sword, "{'type': 'simplyswords:netherfused', 'power': ['simplyswords:no_such_power']}");

        // The unknown nether power is not stored and berserk is not kept either: that half becomes
        // GemPower.EMPTY_ID, while the runic half stays swiftness.
        assertEquals(GemPowerComponent.create(TestGame.id("simplyswords:swiftness"), GemPower.EMPTY_ID),
                sword.method_57824(ComponentTypeRegistry.GEM_POWER.get()));
        // On a sword with no gem powers, a runefused socket whose power is none adds no component
        // at all.
        assertNull(socket(stack("simplyswords:emberblade"), "{'type': 'simplyswords:runefused', 'power': 'none'}")
                .method_57824(ComponentTypeRegistry.GEM_POWER.get()));
    }

    @Test
    void upgradeSocketReadsLevelsAndRunesAndOnlyTouchesTheBowModsBows() {
        // The string value ' 2 ' is trimmed to level 2, and the negative frame -3 comes out as 0.
        assertEquals(new BowUpgradeData(2, 0, RuneEtching.NONE), socket(stack("simplybows:ironwood_bow"),
                "{'type': 'simplybows:upgrade', 'string': ' 2 ', 'frame': -3, 'rune': 'none'}").method_57824(BowUpgradeData.COMPONENT));
        // A list is not accepted for rune, so decoding fails rather than picking one of the runes.
        assertTrue(SocketTypes.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(
                "{\"type\": \"simplybows:upgrade\", \"rune\": [\"pain\", \"fire\"]}")).error().isPresent());
        // On the vanilla bow the same socket type leaves no upgrade component.
        assertNull(socket(stack("minecraft:bow"), "{'type': 'simplybows:upgrade', 'string': 1}").method_57824(BowUpgradeData.COMPONENT));
    }
}
