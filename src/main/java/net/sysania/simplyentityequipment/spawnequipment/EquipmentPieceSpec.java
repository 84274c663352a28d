/*
 * Pairs an item id with an EnchantSpec and a DropSpec through one codec.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2960;

/**
 * One piece of configured armor / off-hand: item + optional enchants + drop behaviour.
 */
public record EquipmentPieceSpec(class_2960 item, EnchantSpec enchants, DropSpec drop) {

    /**
     * Only item is required; a missing enchants or drop field falls back to EnchantSpec.NONE or
     * DropSpec.NONE, so an object holding just an item is enough.
     */
    public static final Codec<EquipmentPieceSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("item").forGetter(EquipmentPieceSpec::item),
            EnchantSpec.CODEC.optionalFieldOf("enchants", EnchantSpec.NONE).forGetter(EquipmentPieceSpec::enchants),
            DropSpec.CODEC.optionalFieldOf("drop", DropSpec.NONE).forGetter(EquipmentPieceSpec::drop)
    ).apply(instance, EquipmentPieceSpec::new));
}
