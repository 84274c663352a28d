// Stand-in for Minecraft's StringIdentifiable (class_3542): enums written in data by a lowercase name.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.function.Supplier;

public interface class_3542 {
    String method_15434();

    /**
     * Reads names only; Minecraft's codec also accepts ordinals in compressed formats.
     */
    static <E extends Enum<E> & class_3542> Codec<E> createCodec(Supplier<E[]> values) {
        return Codec.STRING.comapFlatMap(name -> Arrays.stream(values.get()).filter(value -> value.method_15434().equals(name))
                .findFirst().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown element name: " + name)),
                class_3542::method_15434);
    }
}
