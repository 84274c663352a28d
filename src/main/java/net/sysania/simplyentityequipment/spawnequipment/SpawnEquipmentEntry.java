/*
 * Decodes one spawn-equipment rule: a target given by entity id or entity tag, a chance, and
 * weapon, attribute, drop, experience, condition and equipment settings, each with a default when
 * absent. Its two checks decide whether the loader keeps the rule and whether the rule is filed by
 * entity id or kept with the tag rules.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_2960;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnCondition;
import net.sysania.simplyentityequipment.spawnequipment.condition.SpawnConditions;

public record SpawnEquipmentEntry(
        Optional<class_2960> entity,
        Optional<class_2960> entityTag,
        float chance,
        WeaponSpec weapon,
        List<AttributeModifierSpec> attributes,
        DropSpec itemDrop,
        ExperienceSpec experience,
        List<SpawnCondition> conditions,
        EquipmentSpec equipment) {

    /**
     * Only chance is required by the codec; entity and entity_tag are both optional here, so a
     * rule naming neither still decodes and is then filtered out by isValid.
     */
    public static final Codec<SpawnEquipmentEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.optionalFieldOf("entity").forGetter(SpawnEquipmentEntry::entity),
            class_2960.field_25139.optionalFieldOf("entity_tag").forGetter(SpawnEquipmentEntry::entityTag),
            Codec.FLOAT.fieldOf("chance").forGetter(SpawnEquipmentEntry::chance),
            WeaponSpec.CODEC.optionalFieldOf("weapon", WeaponSpec.EMPTY).forGetter(SpawnEquipmentEntry::weapon),
            AttributeModifierSpec.CODEC.listOf().optionalFieldOf("attributes", List.of()).forGetter(SpawnEquipmentEntry::attributes),
            DropSpec.CODEC.optionalFieldOf("item_drop", DropSpec.NONE).forGetter(SpawnEquipmentEntry::itemDrop),
            ExperienceSpec.CODEC.optionalFieldOf("experience", ExperienceSpec.NONE).forGetter(SpawnEquipmentEntry::experience),
            SpawnConditions.CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(SpawnEquipmentEntry::conditions),
            EquipmentSpec.CODEC.optionalFieldOf("equipment", EquipmentSpec.EMPTY).forGetter(SpawnEquipmentEntry::equipment)
    ).apply(instance, SpawnEquipmentEntry::new));

    public boolean isTagEntry() {
        // A rule naming both entity and entity_tag is not a tag rule, so the loader groups it
        // under its entity id.
        return entity.isEmpty() && entityTag.isPresent();
    }

    public boolean isValid() {
        // For example, chance 0 or -0.5 fails, as does a rule with no target.
        return (entity.isPresent() || entityTag.isPresent()) && chance > 0.0F;
    }
}
