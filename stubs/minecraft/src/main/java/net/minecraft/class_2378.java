// Stand-in for Minecraft's Registry (class_2378): values by id, with their entries.
package net.minecraft;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);

    T method_10223(class_2960 id);

    Set<class_2960> method_10235();

    Stream<class_6880.class_6883<T>> method_40270();

    Optional<class_6880.class_6883<T>> method_55841(class_2960 id);

    static <V, T extends V> T register(class_2378<V> registry, class_2960 id, T value) {
        ((class_2370<V>) registry).add(id, value);
        return value;
    }
}
