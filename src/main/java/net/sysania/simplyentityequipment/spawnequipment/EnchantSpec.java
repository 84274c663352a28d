/*
 * Decodes an enchantment setting that is either a keyword string or a list of {id, level} entries
 * into one of three modes, and encodes each mode back to the matching shape: NONE and RANDOM as
 * strings, SPECIFIC as the entry list.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.EitherCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2960;

public record EnchantSpec(Mode mode, List<EnchantEntry> entries) {

    public enum Mode { NONE, RANDOM, SPECIFIC }

    public record EnchantEntry(class_2960 id, int level) {
        public static final Codec<EnchantEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                class_2960.field_25139.fieldOf("id").forGetter(EnchantEntry::id),
                Codec.INT.fieldOf("level").forGetter(EnchantEntry::level)
        ).apply(instance, EnchantEntry::new));
    }

    public static final EnchantSpec NONE = new EnchantSpec(Mode.NONE, List.of());

    public static EnchantSpec random() {
        return new EnchantSpec(Mode.RANDOM, List.of());
    }

    public static EnchantSpec specific(List<EnchantEntry> entries) {
        return new EnchantSpec(Mode.SPECIFIC, entries);
    }

    /**
     * The string branch is tried first; a list decodes to SPECIFIC unless it is empty, in which
     * case it becomes NONE, so a SPECIFIC spec with no entries encodes as [] and reads back as
     * NONE.
     */
    public static final Codec<EnchantSpec> CODEC = new EitherCodec<>(Codec.STRING, EnchantEntry.CODEC.listOf()).flatXmap(
            either -> either.map(
                    EnchantSpec::parseString,
                    list -> list.isEmpty() ? DataResult.success(NONE) : DataResult.success(specific(list))
            ),
            spec -> switch (spec.mode) {
                case NONE -> DataResult.success(Either.left("none"));
                case RANDOM -> DataResult.success(Either.left("random"));
                case SPECIFIC -> DataResult.success(Either.right(spec.entries));
            }
    );

    /**
     * Accepts only blank, "none" and "null" (NONE) and "random" (RANDOM), case-insensitively after
     * trimming; any other string is an error rather than an enchantment id.
     */
    private static DataResult<EnchantSpec> parseString(String raw) {
        if (raw == null) return DataResult.success(NONE);
        String v = raw.trim();
        if (v.isEmpty() || v.equalsIgnoreCase("none") || v.equalsIgnoreCase("null")) {
            return DataResult.success(NONE);
        }
        if (v.equalsIgnoreCase("random")) {
            return DataResult.success(random());
        }
        return DataResult.error(() -> "Invalid enchants value (expected 'random', 'none', or a list of {id,level}): " + raw);
    }
}
