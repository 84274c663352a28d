/*
 * Groups up to five optional equipment pieces, one per named slot key, with a codec in which every
 * key may be left out.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public record EquipmentSpec(
        Optional<EquipmentPieceSpec> helmet,
        Optional<EquipmentPieceSpec> chest,
        Optional<EquipmentPieceSpec> pants,
        Optional<EquipmentPieceSpec> boots,
        Optional<EquipmentPieceSpec> offhand) {

    /**
     * All five slots are empty; SpawnEquipmentEntry uses this as the default when a rule has no
     * equipment field.
     */
    public static final EquipmentSpec EMPTY = new EquipmentSpec(
            Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());

    /**
     * Each key decodes through EquipmentPieceSpec.CODEC; an absent key gives an empty Optional,
     * and an empty Optional is left out when encoding.
     */
    public static final Codec<EquipmentSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            EquipmentPieceSpec.CODEC.optionalFieldOf("helmet").forGetter(EquipmentSpec::helmet),
            EquipmentPieceSpec.CODEC.optionalFieldOf("chest").forGetter(EquipmentSpec::chest),
            EquipmentPieceSpec.CODEC.optionalFieldOf("pants").forGetter(EquipmentSpec::pants),
            EquipmentPieceSpec.CODEC.optionalFieldOf("boots").forGetter(EquipmentSpec::boots),
            EquipmentPieceSpec.CODEC.optionalFieldOf("offhand").forGetter(EquipmentSpec::offhand)
    ).apply(instance, EquipmentSpec::new));
}
