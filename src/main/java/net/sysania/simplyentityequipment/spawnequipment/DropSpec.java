/*
 * Parses a drop setting from one string into a mode (none-like words, weapon-like words, or an
 * item id) and encodes it back through toString, so the written text reads back as the same mode.
 */
package net.sysania.simplyentityequipment.spawnequipment;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Optional;

import net.minecraft.class_2960;

public record DropSpec(Mode mode, class_2960 itemId) {

    public enum Mode { WEAPON, NONE, ITEM }

    public static final DropSpec NONE = new DropSpec(Mode.NONE, null);
    public static final DropSpec WEAPON = new DropSpec(Mode.WEAPON, null);

    public static DropSpec item(class_2960 id) {
        return new DropSpec(Mode.ITEM, id);
    }

    public boolean shouldDropEquipped() {
        return mode == Mode.WEAPON;
    }

    public Optional<class_2960> customDropItem() {
        // Only ITEM mode with a non-null id yields an item; WEAPON and NONE give empty.
        return (mode == Mode.ITEM && itemId != null) ? Optional.of(itemId) : Optional.empty();
    }

    @Override
    public String toString() {
        return switch (mode) {
            case WEAPON -> "Weapon";
            // Written as "null" so that encoding NONE reads back as NONE through parseString.
            case NONE -> "null";
            case ITEM -> itemId == null ? "null" : itemId.toString();
        };
    }

    public static final Codec<DropSpec> CODEC = Codec.STRING.flatXmap(DropSpec::parseString, d -> DataResult.success(d.toString()));

    private static DataResult<DropSpec> parseString(String raw) {
        if (raw == null) return DataResult.success(NONE);
        String v = raw.trim();
        // Matching is case-insensitive after trimming, so " None " and "NULL" both give NONE.
        if (v.isEmpty() || v.equalsIgnoreCase("null") || v.equalsIgnoreCase("none") || v.equalsIgnoreCase("nothing")) {
            return DataResult.success(NONE);
        }
        if (v.equalsIgnoreCase("weapon") || v.equalsIgnoreCase("held") || v.equalsIgnoreCase("equipped")) {
            return DataResult.success(WEAPON);
        }
        // Any other text is tried as an item id, e.g. "minecraft:stone" becomes ITEM with that id;
        // a null parse result turns into the error below.
        class_2960 id = class_2960.method_12829(v);
        if (id == null) {
            return DataResult.error(() -> "Invalid item_drop value (expected 'Weapon', 'null', or an item id): " + raw);
        }
        return DataResult.success(item(id));
    }
}
