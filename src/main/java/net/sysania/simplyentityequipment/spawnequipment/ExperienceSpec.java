/*
 * Describes an optional multiplier and an optional additive amount, accepted either as a bare
 * number or as an object with either field.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.EitherCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

public record ExperienceSpec(Optional<Float> multiplier, Optional<Float> add) {

    public static final ExperienceSpec NONE = new ExperienceSpec(Optional.empty(), Optional.empty());

    /**
     * Both fields are optional, so {} decodes to the same values as NONE.
     */
    private static final Codec<ExperienceSpec> OBJECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.FLOAT.optionalFieldOf("multiplier").forGetter(ExperienceSpec::multiplier),
            Codec.FLOAT.optionalFieldOf("add").forGetter(ExperienceSpec::add)
    ).apply(instance, ExperienceSpec::new));

    /**
     * A bare number is tried first, so 1.5 decodes to multiplier 1.5 with no add; encoding turns a
     * multiplier-only spec back into a bare number and anything else, NONE included, into an
     * object.
     */
    public static final Codec<ExperienceSpec> CODEC = new EitherCodec<>(Codec.FLOAT, OBJECT_CODEC).flatXmap(
            either -> either.map(
                    f -> DataResult.success(new ExperienceSpec(Optional.of(f), Optional.empty())),
                    obj -> DataResult.success(obj)
            ),
            spec -> {
                if (spec.add.isEmpty() && spec.multiplier.isPresent()) {
                    return DataResult.success(Either.left(spec.multiplier.get()));
                }
                return DataResult.success(Either.right(spec));
            }
    );

    public boolean isIdentity() {
        // True when neither field is set, as for NONE.
        return multiplier.isEmpty() && add.isEmpty();
    }
}
