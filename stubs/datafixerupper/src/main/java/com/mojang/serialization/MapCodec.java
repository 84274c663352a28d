// Stand-in for DataFixerUpper's MapCodec, decoding only: reads a value from the fields of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

@FunctionalInterface
public interface MapCodec<A> {
    DataResult<A> read(JsonObject map);

    static <A> MapCodec<A> unit(A value) {
        return map -> DataResult.success(value);
    }

    /** A field's value; a JSON null counts as absent. */
    static JsonElement field(JsonObject map, String name) {
        JsonElement value = map.get(name);
        return value == null || value.isJsonNull() ? null : value;
    }

    default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    default Codec<A> codec() {
        return input -> JsonOps.INSTANCE.getMap(input).flatMap(this::read);
    }
}
