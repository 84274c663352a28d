/*
 * Runs spawn equipment end to end against the jobs datapack: mobs are spawned and ticked through
 * TestGame, then their equipped stacks, attributes, attack goals, death drops and experience are
 * checked, along with the saved state that SpawnEquipmentHolder exposes. Before each test the jobs
 * pack is reloaded and a new world built, so a test that reloads another pack leaves later tests
 * unaffected. The last test registers a condition type, a socket type and a weapon source through
 * SpawnEquipmentAPI and shows datapack configs using them.
 */
package net.sysania.simplyentityequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_1282;
import net.minecraft.class_1303;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_7923;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.sysania.simplyentityequipment.api.SpawnEquipmentAPI;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentHolder;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentState;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionContext;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditionType;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketContext;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketEntry;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpawnEquipmentJobsTest {
    private class_3218 world;

    @BeforeEach
    void load() throws Exception {
        TestGame.reload("jobs");
        // Each test gets a new world with the village start around (0, 64, 0); the zombie helper's
        // (10, 64, 10) lies within its 48 blocks.
        world = TestGame.world();
    }

    private static class_1308 zombie(class_3218 world) {
        return TestGame.spawn(world, "minecraft:zombie", 10, 64, 10, class_3730.field_16459);
    }

    private static SpawnEquipmentState state(class_1308 mob) {
        // The state is null when nothing was applied, as the disallowed spawn reason test shows.
        return ((SpawnEquipmentHolder) mob).simplyswords$getSpawnEquipmentState();
    }

    @Test
    void spawnEquipsTheIdEntryThenTheTagEntrySkippingUnknownIds() {
        class_1308 zombie = zombie(world);

        class_1799 sword = zombie.getEquippedStack(class_1304.field_6173);
        assertEquals("minecraft:iron_sword", sword.method_7909().toString());
        assertEquals("{minecraft:sharpness=1}", sword.method_57824(class_9334.ENCHANTMENTS).toString());
        // The modifier already on the sword, test:fixed, stays first and the added attack damage
        // modifier follows, with an id built from the entity and attribute and ending in _0.
        assertEquals(List.of("test:fixed", "simplyentityequipment:spawn_eq/zombie/generic.attack_damage_0"),
                sword.method_57824(class_9334.field_49636).modifiers().stream().map(e -> e.modifier().id().toString()).toList());
        class_1799 helmet = zombie.getEquippedStack(class_1304.field_6169);
        assertEquals("minecraft:diamond_helmet {minecraft:enchantments={minecraft:protection=2}}", helmet.toString());
        assertEquals("minecraft:iron_chestplate", TestGame.item(zombie, class_1304.field_6174));
        assertEquals("minecraft:air", TestGame.item(zombie, class_1304.field_6172));
        assertEquals("minecraft:shield", TestGame.item(zombie, class_1304.field_6171));
        // Max health of 30 shows the entries change attributes as well as items.
        assertEquals(30.0, zombie.method_5996(class_7923.field_41190.method_55841(TestGame.id("minecraft:generic.max_health"))
                .orElseThrow()).getValue());
    }

    @Test
    void onlyPathAwareMobsGivenAMeleeWeaponSwapToTheMeleeGoal() {
        // The pillager is spawned with a different reason from the others. Pillager and evoker end
        // with only the melee goal at priority 3, the skeleton keeps its own class_1338 goal, and
        // the slime has no goals.
        assertEquals("[3:SpawnEquipmentMeleeAttackGoal]",
                TestGame.spawn(world, "minecraft:pillager", 0, 64, 0, class_3730.field_16527).goalSelector().toString());
        assertEquals("[3:SpawnEquipmentMeleeAttackGoal]",
                TestGame.spawn(world, "minecraft:evoker", 0, 64, 0, class_3730.field_16459).goalSelector().toString());
        assertEquals("[3:class_1338]", TestGame.spawn(world, "minecraft:skeleton", 0, 64, 0, class_3730.field_16459).goalSelector().toString());
        assertEquals("[]", TestGame.spawn(world, "minecraft:slime", 0, 64, 0, class_3730.field_16459).goalSelector().toString());
    }

    @Test
    void aDisallowedSpawnReasonLeavesTheMobAsItWas() {
        // field_16462 is a reason the jobs data does not allow, so the zombie gets no equipment.
        class_1308 zombie = TestGame.spawn(world, "minecraft:zombie", 10, 64, 10, class_3730.field_16462);

        assertEquals("minecraft:air", TestGame.item(zombie, class_1304.field_6173));
        // No state is stored either, not just an empty one.
        assertNull(state(zombie));
    }

    @Test
    void conditionsDecideWhichEntriesApply() throws Exception {
        // The conditions pack replaces the jobs entries, but the world from load is kept, so the
        // village still surrounds the spawn.
        TestGame.reload("conditions");
        class_1308 inVillage = TestGame.spawn(world, "minecraft:zombie", 10, 64, 10, class_3730.field_16459);
        // At x 900 the skeleton is far outside the 48-block village start around the spawn.
        class_1308 farAway = TestGame.spawn(world, "minecraft:skeleton", 900, 64, 0, class_3730.field_16459);

        // helmet: biome tag after a failed id; chest: biome id; legs: structure id; boots: structure tag after a
        // failed id; offhand: any of distance and an unknown type; mainhand: all of a biome and an unknown type.
        List<String> expectedInVillage = List.of("minecraft:air", "minecraft:air", "minecraft:iron_boots",
                "minecraft:iron_leggings", "minecraft:air", "minecraft:iron_helmet");
        // Both lists are indexed by slot ordinal, so their order follows the declaration order of
        // class_1304's values.
        List<String> expectedFarAway = List.of("minecraft:air", "minecraft:shield", "minecraft:air",
                "minecraft:air", "minecraft:air", "minecraft:iron_helmet");
        for (class_1304 slot : class_1304.values()) {
            assertEquals(expectedInVillage.get(slot.ordinal()), TestGame.item(inVillage, slot), "in village, " + slot);
            assertEquals(expectedFarAway.get(slot.ordinal()), TestGame.item(farAway, slot), "far away, " + slot);
        }
    }

    @Test
    void deathDropsByEachSlotsModeAndMergesExperience() {
        class_1308 zombie = zombie(world);
        int before = world.getEntities().size();

        // onDeath adds the item drops and an experience orb after the count taken above.
        zombie.onDeath(new class_1282());

        List<String> drops = world.getEntities().subList(before, world.getEntities().size()).stream()
                .filter(class_1542.class::isInstance).map(e -> ((class_1542) e).getStack().method_7909().toString()).sorted().toList();
        assertEquals(List.of("minecraft:emerald", "minecraft:iron_sword", "minecraft:shield"), drops);
        // The orb must be the last entity added. Its amount traces as 5 × 2 = 10, × 1.5 = 15, + 3
        // = 18, so the multipliers apply before the addition.
        class_1303 orb = (class_1303) world.getEntities().get(world.getEntities().size() - 1);
        // Base 5, multipliers 2 and 1.5, plus 3.
        assertEquals(18, orb.getExperienceAmount());
    }

    @Test
    void stateComesBackFromNbtWithNoDropSlotsEnforced() {
        class_1308 zombie = zombie(world);
        class_2487 nbt = new class_2487();
        zombie.writeNbt(nbt);
        // The saved head drop chance is raised, and a slot name that no slot has is added.
        nbt.method_10554("equipment", 10).method_10602(class_1304.field_6169.ordinal()).method_10548("drop_chance", 1.0F);
        class_2487 unknownSlot = new class_2487();
        unknownSlot.method_10582("slot", "tail");
        // The extra slot entry goes into the mod's own saved compound, under its no_drop_slots
        // list.
        nbt.method_10562("simplyentityequipment_spawn_equipment").method_10554("no_drop_slots", 10).add(unknownSlot);

        class_1308 loaded = class_7923.field_41177.method_10223(TestGame.id("minecraft:zombie")).create(world);
        loaded.readNbt(nbt);

        SpawnEquipmentState state = state(loaded);
        // After loading, the no-drop slots equal the original ones, so the tail entry was
        // discarded.
        assertEquals(state(zombie).noDropSlots(), state.noDropSlots());
        assertEquals(state(zombie).customDrops(), state.customDrops());
        // applyXp(5) still gives 18, so the experience settings survive the round trip too.
        assertEquals(18, state.applyXp(5));
        // The raised head drop chance comes back as 0, so the no-drop state wins over the saved
        // chance.
        assertEquals(0.0F, loaded.getDropChance(class_1304.field_6169));
    }

    /**
     * Used only by MarkSocket, so an applied socket shows up in the stack's text.
     */
    private static final class_9331<String> MARK = new class_9331<>("test:mark");

    private record HighCondition(int y) implements SpawnCondition {
        static final MapCodec<HighCondition> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.INT.fieldOf("y").forGetter(HighCondition::y)).apply(instance, HighCondition::new));

        @Override
        public class_2960 typeId() {
            return TestGame.id("test:high");
        }

        @Override
        public boolean test(SpawnConditionContext context) {
            // Passes when the value method_10264 returns for the context position is at least y;
            // the test spawns at 64 and 120 to fall on either side.
            return context.pos().method_10264() >= y;
        }
    }

    private record MarkSocket(String text) implements SocketEntry {
        static final MapCodec<MarkSocket> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("text").forGetter(MarkSocket::text)).apply(instance, MarkSocket::new));

        @Override
        public class_2960 typeId() {
            return TestGame.id("test:mark");
        }

        @Override
        public void apply(class_1799 stack, SocketContext ctx) {
            // Stores the decoded text under MARK, which the high zombie's stack prints as
            // test:mark=marked.
            stack.method_57379(MARK, text);
        }
    }

    @Test
    void anotherModsConditionSocketAndWeaponSourceAreUsedByConfigs() throws Exception {
        // The three registrations come before the api pack is reloaded, because configs decode by
        // registered type and an unknown type would become UnknownCondition or UnknownSocketEntry.
        SpawnEquipmentAPI.registerConditionType(new SpawnConditionType<>(TestGame.id("test:high"), HighCondition.MAP_CODEC));
        SpawnEquipmentAPI.registerSocketType(new SocketType<>(TestGame.id("test:mark"), MarkSocket.MAP_CODEC));
        SpawnEquipmentAPI.registerWeaponSource(TestGame.id("test:bone_source"),
                ctx -> new class_1799(class_7923.field_41178.method_10223(TestGame.id("minecraft:bone"))));
        TestGame.reload("api");

        class_1308 low = TestGame.spawn(world, "minecraft:zombie", 0, 64, 0, class_3730.field_16459);
        class_1308 high = TestGame.spawn(world, "minecraft:zombie", 0, 120, 0, class_3730.field_16459);

        // At y 64 the high condition fails, and the zombie holds class_1802.field_8162 rather than
        // the bone from the test source.
        assertEquals(class_1802.field_8162, low.getEquippedStack(class_1304.field_6173).method_7909());
        // At y 120 it passes: the bone from the registered source, carrying the socket's mark.
        assertEquals("minecraft:bone {test:mark=marked}", high.getEquippedStack(class_1304.field_6173).toString());
    }
}
