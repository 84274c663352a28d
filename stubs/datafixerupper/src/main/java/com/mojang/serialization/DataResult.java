// Stand-in for DataFixerUpper's DataResult: a decoded value, or an error that may carry a partial value.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R value;
    private final String error;

    private DataResult(R value, String error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(result, null);
    }

    /**
     * The message is built at once here; DataFixerUpper keeps the supplier and calls it only when
     * asked.
     */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, message.get());
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(partial, message.get());
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    /**
     * Gives the text; DataFixerUpper's error() gives an error object holding it.
     */
    public Optional<String> error() {
        return Optional.ofNullable(error);
    }

    /** Reports the error, if any, and returns the result or the partial result. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return Optional.ofNullable(value);
    }

    @SuppressWarnings("unchecked")
    public <R2> DataResult<R2> flatMap(Function<? super R, ? extends DataResult<? extends R2>> function) {
        if (value == null) {
            return new DataResult<>(null, error);
        }
        DataResult<R2> next = (DataResult<R2>) function.apply(value);
        return error == null ? next : new DataResult<>(next.value, next.error == null ? error : error + "; " + next.error);
    }

    public <R2> DataResult<R2> map(Function<? super R, ? extends R2> function) {
        return flatMap(v -> success(function.apply(v)));
    }
}
