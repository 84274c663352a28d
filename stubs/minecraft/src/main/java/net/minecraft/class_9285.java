// Stand-in for Minecraft's AttributeModifiersComponent (class_9285): an item's attribute modifiers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_9285(List<Entry> modifiers) {
    public static final class_9285 field_49326 = new class_9285(List.of());

    /** A copy with the modifier added, replacing one with the same id on the same attribute. */
    public class_9285 method_57484(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
        List<Entry> list = new ArrayList<>();
        for (Entry entry : modifiers) {
            if (!(entry.attribute().equals(attribute) && entry.modifier().id().equals(modifier.id()))) {
                list.add(entry);
            }
        }
        list.add(new Entry(attribute, modifier, slot));
        return new class_9285(List.copyOf(list));
    }

    public record Entry(class_6880<class_1320> attribute, class_1322 modifier, class_9274 slot) {
    }
}
