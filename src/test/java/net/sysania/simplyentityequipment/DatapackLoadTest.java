/*
 * Checks how spawn equipment data decodes from JSON: the keyword-or-id codecs for drops,
 * enchantments, weapons and experience, defaults for optional entry fields, and the
 * type-dispatched codecs for conditions and sockets. The first test instead reloads datapacks and
 * counts the entries the manager kept.
 */
package net.sysania.simplyentityequipment;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;

import java.util.List;
import java.util.Optional;

import net.sysania.simplyentityequipment.spawnequipment.DropSpec;
import net.sysania.simplyentityequipment.spawnequipment.EnchantSpec;
import net.sysania.simplyentityequipment.spawnequipment.ExperienceSpec;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentEntry;
import net.sysania.simplyentityequipment.spawnequipment.SpawnEquipmentManager;
import net.sysania.simplyentityequipment.spawnequipment.WeaponSelection;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.AllCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.AnyCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.BiomeCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.impl.UnknownCondition;
import net.sysania.simplyentityequipment.spawnequipment.socket.SocketTypes;
import net.sysania.simplyentityequipment.spawnequipment.socket.UnknownSocketEntry;

import org.junit.jupiter.api.Test;

class DatapackLoadTest {
    /** Decodes JSON written with single quotes. */
    private static <T> DataResult<T> parse(Codec<T> codec, String json) {
        // Single quotes become double quotes before parsing, so test JSON cannot hold a literal
        // single quote.
        return codec.parse(JsonOps.INSTANCE, JsonParser.parseString(json.replace('\'', '"')));
    }

    private static <T> T value(Codec<T> codec, String json) {
        // orElseThrow turns a decoding error into a test failure.
        return parse(codec, json).result().orElseThrow();
    }

    private static boolean fails(Codec<?> codec, String json) {
        return parse(codec, json).error().isPresent();
    }

    @Test
    void reloadLoadsEveryFileKeepsTheGoodEntriesAndTheExampleOnlyAlone() throws Exception {
        // single.json holds one entry; list.json two good ones, one malformed, one without a target, one of chance 0.
        TestGame.reload("loader");
        // Three entries are kept: one from single.json and the two good ones from list.json; the
        // malformed entry, the one without a target and the chance-0 entry are all dropped.
        assertEquals(3, SpawnEquipmentManager.INSTANCE.loadedEntryCount());

        // With no datapacks only the mods' own data loads and the count falls to 2, so a reload
        // replaces earlier entries instead of adding to them.
        TestGame.reload();
        assertEquals(2, SpawnEquipmentManager.INSTANCE.loadedEntryCount());
    }

    @Test
    void dropSpecReadsKeywordsAndItemIds() {
        // Keywords are trimmed and matched regardless of case, so ' Held ' gives WEAPON.
        assertEquals(DropSpec.WEAPON, value(DropSpec.CODEC, "' Held '"));
        // An empty string, NULL and nothing all decode to NONE.
        for (String none : List.of("''", "'NULL'", "'nothing'")) {
            assertEquals(DropSpec.NONE, value(DropSpec.CODEC, none));
        }
        assertEquals(DropSpec.item(TestGame.id("minecraft:bone")), value(DropSpec.CODEC, "'minecraft:bone'"));
        // A string that is not a valid id, or a number, fails instead of falling back to NONE.
        assertTrue(fails(DropSpec.CODEC, "'Not An Id!'"));
        assertTrue(fails(DropSpec.CODEC, "5"));
    }

    @Test
    void enchantSpecReadsKeywordsOrAList() {
        assertEquals(EnchantSpec.Mode.RANDOM, value(EnchantSpec.CODEC, "'Random'").mode());
        // An empty list gives NONE rather than a specific mode with no entries.
        assertEquals(EnchantSpec.NONE, value(EnchantSpec.CODEC, "[]"));
        assertEquals(EnchantSpec.specific(List.of(new EnchantSpec.EnchantEntry(TestGame.id("minecraft:sharpness"), 2))),
                value(EnchantSpec.CODEC, "[{'id': 'minecraft:sharpness', 'level': 2}]"));
        assertTrue(fails(EnchantSpec.CODEC, "'sharp'"));
        // An unknown keyword fails, and so does a list entry without a level.
        assertTrue(fails(EnchantSpec.CODEC, "[{'id': 'minecraft:sharpness'}]"));
    }

    @Test
    void weaponSelectionReadsNoneAnIdOrAList() {
        assertEquals(WeaponSelection.NONE, value(WeaponSelection.CODEC, "' none '"));
        // A single id becomes a one-element list, and a list keeps every id.
        assertEquals(List.of(TestGame.id("minecraft:bow")), value(WeaponSelection.CODEC, "'minecraft:bow'").ids());
        assertEquals(2, value(WeaponSelection.CODEC, "['minecraft:bow', 'minecraft:crossbow']").ids().size());
        assertTrue(fails(WeaponSelection.CODEC, "'Iron Sword'"));
    }

    @Test
    void experienceSpecReadsANumberOrAnObject() {
        // A bare number fills only the first optional; an object with add fills only the second.
        assertEquals(new ExperienceSpec(Optional.of(2.5F), Optional.empty()), value(ExperienceSpec.CODEC, "2.5"));
        assertEquals(new ExperienceSpec(Optional.empty(), Optional.of(3.0F)), value(ExperienceSpec.CODEC, "{'add': 3}"));
        assertTrue(fails(ExperienceSpec.CODEC, "'double'"));
    }

    @Test
    void optionalFieldsDefaultOnlyWhenAbsent() {
        SpawnEquipmentEntry entry = value(SpawnEquipmentEntry.CODEC, "{'entity': 'minecraft:zombie', 'chance': 1}");
        // Absent fields take their defaults: NONE for item_drop and an empty condition list.
        assertEquals(DropSpec.NONE, entry.itemDrop());
        assertTrue(entry.conditions().isEmpty());
        // A field that is present with the wrong type fails the whole entry, whether item_drop as
        // a number or chance as a string.
        assertTrue(fails(SpawnEquipmentEntry.CODEC, "{'entity': 'minecraft:zombie', 'chance': 1, 'item_drop': 5}"));
        assertTrue(fails(SpawnEquipmentEntry.CODEC, "{'entity': 'minecraft:zombie', 'chance': '1'}"));
    }

    @Test
    void conditionsAndSocketsDecodeByTheirRegisteredType() {
        SpawnCondition nested = value(SpawnConditions.CODEC, "{'type': 'simplyentityequipment:any', 'conditions': ["
                + "{'type': 'simplyentityequipment:all', 'conditions': [{'type': 'simplyentityequipment:biome', 'biome': 'minecraft:plains'}]},"
                + "{'type': 'other:unknown', 'x': 1}]}");
        List<SpawnCondition> inner = ((AnyCondition) nested).conditions();
        // The nested all condition holds a biome condition whose biome id is set and whose second
        // optional is empty.
        assertEquals(new AllCondition(List.of(new BiomeCondition(Optional.of(TestGame.id("minecraft:plains")), Optional.empty()))),
                inner.get(0));
        // A condition type nobody registered decodes to the shared UnknownCondition instead of
        // failing, so it can sit inside any.
        assertSame(UnknownCondition.INSTANCE, inner.get(1));
        // A condition with no type field fails.
        assertTrue(fails(SpawnConditions.CODEC, "{'biome': 'minecraft:plains'}"));
        // An unregistered socket type likewise decodes to the shared UnknownSocketEntry.
        assertSame(UnknownSocketEntry.INSTANCE, value(SocketTypes.CODEC, "{'type': 'other:socket', 'level': 3}"));
    }
}
