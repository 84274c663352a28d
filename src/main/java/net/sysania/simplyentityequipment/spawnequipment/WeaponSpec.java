package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

/**
 * A weapon configuration: which weapon to use, its sockets and enchants, any
 * attribute modifiers on the weapon, and a custom class passed on to the
 * weapon source.
 */
public record WeaponSpec(WeaponSelection weapon,
                         SocketsSpec sockets,
                         EnchantSpec enchants,
                         List<AttributeModifierSpec> attributes,
                         String customClass) {

    /**
     * Default used when no weapon is configured: no weapon, no sockets, no enchants, no attributes
     * and an empty class.
     */
    public static final WeaponSpec EMPTY = new WeaponSpec(WeaponSelection.NONE, SocketsSpec.EMPTY, EnchantSpec.NONE, List.of(), "");

    /**
     * Every field is optional and falls back to the matching part of EMPTY; the class string is
     * passed on unchanged to the weapon source.
     */
    public static final Codec<WeaponSpec> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            WeaponSelection.CODEC.optionalFieldOf("id", WeaponSelection.NONE).forGetter(WeaponSpec::weapon),
            SocketsSpec.CODEC.optionalFieldOf("sockets", SocketsSpec.EMPTY).forGetter(WeaponSpec::sockets),
            EnchantSpec.CODEC.optionalFieldOf("enchants", EnchantSpec.NONE).forGetter(WeaponSpec::enchants),
            AttributeModifierSpec.CODEC.listOf().optionalFieldOf("attributes", List.of()).forGetter(WeaponSpec::attributes),
            Codec.STRING.optionalFieldOf("class", "").forGetter(WeaponSpec::customClass)
    ).apply(instance, WeaponSpec::new));
}
