/*
 * Maps lowercase text ids to fixed groups of vanilla equipment slots, so one config value can name
 * a single slot, both hands, all armor or every slot. The codec reads a string, matches it
 * case-insensitively against each constant's id, and writes a constant back as its id.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.EquipmentSlot;

public enum EquipmentAttributeSlot {
    ANY("any", List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND, EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)),
    MAINHAND("mainhand", List.of(EquipmentSlot.MAINHAND)),
    OFFHAND("offhand", List.of(EquipmentSlot.OFFHAND)),
    HAND("hand", List.of(EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND)),
    HEAD("head", List.of(EquipmentSlot.HEAD)),
    CHEST("chest", List.of(EquipmentSlot.CHEST)),
    LEGS("legs", List.of(EquipmentSlot.LEGS)),
    FEET("feet", List.of(EquipmentSlot.FEET)),
    ARMOR("armor", List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)),
    /**
     * BODY expands to no concrete slots, so anything looping over its concreteSlots does nothing.
     */
    BODY("body", List.of());

    /**
     * Decoding "Chest" yields CHEST, and encoding CHEST writes "chest", so output is always the
     * lowercase id.
     */
    public static final Codec<EquipmentAttributeSlot> CODEC = Codec.STRING.comapFlatMap(EquipmentAttributeSlot::decode, EquipmentAttributeSlot::id);

    private final String id;
    private final List<EquipmentSlot> concreteSlots;

    EquipmentAttributeSlot(String id, List<EquipmentSlot> concreteSlots) {
        this.id = id;
        this.concreteSlots = concreteSlots;
    }

    public String id() {
        return this.id;
    }

    public List<EquipmentSlot> concreteSlots() {
        return this.concreteSlots;
    }

    private static DataResult<EquipmentAttributeSlot> decode(String raw) {
        // Locale.ROOT keeps lowercasing independent of the default locale. Null becomes a value no
        // id equals, so it reaches the error below.
        String normalized = raw == null ? "" : raw.toLowerCase(Locale.ROOT);
        for (EquipmentAttributeSlot slot : values()) {
            if (slot.id.equals(normalized)) {
                return DataResult.success(slot);
            }
        }
        // The message shows the input as given, before lowercasing.
        return DataResult.error(() -> "Unknown equipment attribute slot: " + raw);
    }
}
