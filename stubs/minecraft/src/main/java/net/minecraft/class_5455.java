// Stand-in for Minecraft's DynamicRegistryManager (class_5455): a world's own registries, by registry key.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public class_5455(List<class_2370<?>> registries) {
        registries.forEach(registry -> this.registries.put(registry.key(), registry));
    }

    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        // Gives null for a registry key it does not hold; the game throws instead.
        return (class_2378<E>) registries.get(key);
    }
}
