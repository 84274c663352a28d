// Stand-in for DataFixerUpper's Codec, decoding only: reads a value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

@FunctionalInterface
public interface Codec<A> {
    Codec<String> STRING = JsonOps.INSTANCE::getStringValue;
    Codec<Integer> INT = input -> JsonOps.INSTANCE.getNumberValue(input).map(Number::intValue);
    Codec<Float> FLOAT = input -> JsonOps.INSTANCE.getNumberValue(input).map(Number::floatValue);
    Codec<Double> DOUBLE = input -> JsonOps.INSTANCE.getNumberValue(input).map(Number::doubleValue);

    DataResult<A> read(JsonElement input);

    /**
     * Ignores ops and always reads JSON, unlike DataFixerUpper, which decodes through the
     * DynamicOps given.
     */
    default DataResult<A> parse(JsonOps ops, JsonElement input) {
        return read(input);
    }

    /** A bad element makes the list an error whose partial result holds the good elements. */
    default Codec<List<A>> listOf() {
        return input -> JsonOps.INSTANCE.getList(input).flatMap(array -> {
            List<A> values = new ArrayList<>();
            List<String> errors = new ArrayList<>();
            for (JsonElement element : array) {
                read(element).resultOrPartial(errors::add).ifPresent(values::add);
            }
            return errors.isEmpty() ? DataResult.success(values) : DataResult.error(() -> String.join("; ", errors), values);
        });
    }

    /**
     * Here, in flatXmap and in comapFlatMap the from function is ignored; DataFixerUpper uses it
     * to encode.
     */
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return input -> read(input).map(to);
    }

    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        return input -> read(input).flatMap(to);
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return input -> read(input).flatMap(to);
    }

    default MapCodec<A> fieldOf(String name) {
        return map -> {
            JsonElement value = MapCodec.field(map, name);
            return value == null ? DataResult.error(() -> "No key " + name + " in " + map) : read(value);
        };
    }

    /** Absent gives empty; present and bad is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return map -> {
            JsonElement value = MapCodec.field(map, name);
            return value == null ? DataResult.success(Optional.empty()) : read(value).map(Optional::of);
        };
    }

    /** Absent gives the default; present and bad is an error. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return map -> {
            JsonElement value = MapCodec.field(map, name);
            return value == null ? DataResult.success(defaultValue) : read(value);
        };
    }

    /** Reads the key, then the rest of the same object with the codec that the key selects. */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        // The type function is never called; DataFixerUpper's dispatch uses it when encoding to
        // find the key.
        return input -> JsonOps.INSTANCE.getMap(input).flatMap(map -> {
            JsonElement key = MapCodec.field(map, typeKey);
            if (key == null) {
                return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + map);
            }
            return read(key).flatMap(k -> codec.apply(k).read(map));
        });
    }
}
