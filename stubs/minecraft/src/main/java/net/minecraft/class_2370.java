// Stand-in for Minecraft's SimpleRegistry (class_2370): the one registry implementation, optionally with a default id.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public final class class_2370<T> implements class_7922<T> {
    private final class_5321<class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2370(class_5321<class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public class_5321<class_2378<T>> key() {
        return key;
    }

    /**
     * A duplicate id or value replaces the old entry here; the game's registry throws instead, as
     * it does once frozen.
     */
    public T add(class_2960 id, T value) {
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.of(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return value;
    }

    /** Replaces every entry's tags with the given tag ids and the entry ids each tag lists. */
    public void bindTags(Map<class_2960, List<class_2960>> tags) {
        byId.values().forEach(entry -> entry.tags.clear());
        tags.forEach((tagId, ids) -> ids.stream().map(byId::get).filter(entry -> entry != null)
                .forEach(entry -> entry.tags.add(class_6862.method_40092(key, tagId))));
    }

    @Override
    public class_2960 method_10221(T value) {
        // Unregistered values give null even with a default id; the game's defaulted registry
        // returns the default id.
        class_6880.class_6883<T> entry = byValue.get(value);
        return entry == null ? null : entry.method_40230().get().method_29177();
    }

    @Override
    public T method_10223(class_2960 id) {
        class_6880.class_6883<T> entry = byId.getOrDefault(id, defaultId == null ? null : byId.get(defaultId));
        return entry == null ? null : entry.comp_349();
    }

    @Override
    public Set<class_2960> method_10235() {
        return Collections.unmodifiableSet(byId.keySet());
    }

    @Override
    public Stream<class_6880.class_6883<T>> method_40270() {
        return byId.values().stream();
    }

    @Override
    public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().stream().map(class_6880.class_6883::comp_349).iterator();
    }
}
