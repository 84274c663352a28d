// Stand-in for Minecraft's ItemStack (class_1799): an item with its components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162);

    private final class_1792 item;
    private final Map<class_9331<?>, Object> components = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 method_7909() {
        return item;
    }

    /**
     * Only air counts as empty here; the game's stack is also empty when its count is zero or
     * less.
     */
    public boolean method_7960() {
        return item == class_1802.field_8162;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) {
        return (T) components.getOrDefault(type, fallback);
    }

    @Override
    public String toString() {
        return components.isEmpty() ? item.toString() : item + " " + components;
    }
}
