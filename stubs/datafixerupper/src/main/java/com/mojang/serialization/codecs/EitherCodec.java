// Stand-in for DataFixerUpper's EitherCodec: tries the first codec, then the second.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public record EitherCodec<F, S>(Codec<F> first, Codec<S> second) implements Codec<Either<F, S>> {
    @Override
    public DataResult<Either<F, S>> read(JsonElement input) {
        DataResult<Either<F, S>> firstRead = first.read(input).map(Either::left);
        if (firstRead.error().isEmpty()) {
            return firstRead;
        }
        DataResult<Either<F, S>> secondRead = second.read(input).map(Either::right);
        if (secondRead.error().isEmpty()) {
            return secondRead;
        }
        return DataResult.error(() -> "Failed to parse either. First: " + firstRead.error().get()
                + "; Second: " + secondRead.error().get());
    }
}
