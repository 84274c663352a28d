package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.EitherCodec;

import java.util.List;

import net.minecraft.class_2960;

/**
 * A weapon selection. Can be {@code none}, a single id (a registered
 * weapon source or a plain item), or a list of ids. When a list is given
 * the variant is chosen at random.
 */
public record WeaponSelection(List<class_2960> ids) {

    public static final WeaponSelection NONE = new WeaponSelection(List.of());

    /**
     * Accepts either a single string or a list of ids; an empty selection is written back as the
     * string "none".
     */
    public static final Codec<WeaponSelection> CODEC = new EitherCodec<String, List<class_2960>>(Codec.STRING, class_2960.field_25139.listOf())
            .flatXmap(
                    either -> either.map(
                            WeaponSelection::parseString,
                            list -> list.isEmpty() ? DataResult.success(NONE) : DataResult.success(new WeaponSelection(list))),
                    selection -> selection.ids.isEmpty()
                            ? DataResult.success(Either.left("none"))
                            : DataResult.success(Either.right(selection.ids)));

    private static DataResult<WeaponSelection> parseString(String raw) {
        if (raw == null) {
            return DataResult.success(NONE);
        }
        String value = raw.trim();
        // Blank text, "none" and "null", in any case, all mean no weapon.
        if (value.isEmpty() || value.equalsIgnoreCase("none") || value.equalsIgnoreCase("null")) {
            return DataResult.success(NONE);
        }
        class_2960 id = class_2960.method_12829(value);
        if (id == null) {
            // A string that is not a valid id fails decoding, with the raw text in the message.
            return DataResult.error(() -> "Invalid weapon value (expected 'none', a source id, or an item id): " + raw);
        }
        return DataResult.success(new WeaponSelection(List.of(id)));
    }
}
