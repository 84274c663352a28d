// Stand-in for Minecraft's EntityAttributeInstance (class_1324): a mob's attribute, its value computed from its modifiers.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1324 {
    private final double base;
    private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1324(class_1320 attribute) {
        this.base = attribute.defaultValue();
    }

    public void method_26837(class_1322 modifier) {
        // A repeated id replaces the old modifier here; Minecraft throws instead.
        modifiers.put(modifier.id(), modifier);
    }

    public Collection<class_1322> getModifiers() {
        return modifiers.values();
    }

    /** Base plus added values, then the multiplied-base share, then each multiplied-total factor. */
    public double getValue() {
        double added = base;
        for (class_1322 m : modifiers.values()) {
            added += m.operation() == class_1322.class_1323.ADD_VALUE ? m.value() : 0;
        }
        double value = added;
        for (class_1322 m : modifiers.values()) {
            value += m.operation() == class_1322.class_1323.ADD_MULTIPLIED_BASE ? added * m.value() : 0;
        }
        for (class_1322 m : modifiers.values()) {
            value *= m.operation() == class_1322.class_1323.ADD_MULTIPLIED_TOTAL ? 1 + m.value() : 1;
        }
        return value;
    }
}
