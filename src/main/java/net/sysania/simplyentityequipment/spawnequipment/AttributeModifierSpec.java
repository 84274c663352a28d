/*
 * Holds one configured attribute modifier decoded from data, and turns it into a registry lookup
 * for the attribute plus a modifier built from the stored operation and value.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_2960;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_9274;

public record AttributeModifierSpec(
        class_2960 attribute,
        class_1322.class_1323 operation,
        double value,
        Optional<class_2960> modifierId,
        Optional<class_9274> slot) {

    /**
     * id, operation and value are required; modifier_id and slot decode to empty Optionals when
     * they are absent.
     */
    public static final Codec<AttributeModifierSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            class_2960.field_25139.fieldOf("id").forGetter(AttributeModifierSpec::attribute),
            class_1322.class_1323.field_45742.fieldOf("operation").forGetter(AttributeModifierSpec::operation),
            Codec.DOUBLE.fieldOf("value").forGetter(AttributeModifierSpec::value),
            class_2960.field_25139.optionalFieldOf("modifier_id").forGetter(AttributeModifierSpec::modifierId),
            class_9274.field_49226.optionalFieldOf("slot").forGetter(AttributeModifierSpec::slot)
    ).apply(instance, AttributeModifierSpec::new));

    public Optional<class_6880<class_1320>> resolveAttribute() {
        // Returns empty when the id isn't in the registry; the identity map only widens the entry
        // to the holder type.
        return class_7923.field_41190.method_55841(attribute).map(entry -> entry);
    }

    public class_1322 createModifier(class_2960 fallbackId) {
        // A configured modifier_id wins; otherwise the caller's fallbackId names the modifier.
        return new class_1322(modifierId.orElse(fallbackId), value, operation);
    }
}
