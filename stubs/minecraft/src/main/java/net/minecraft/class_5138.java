// Stand-in for Minecraft's StructureAccessor (class_5138): the structure starts of a world.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class class_5138 {
    private final class_2378<class_3195> registry;
    /**
     * Starts come only from addStart; Minecraft finds them through structure references stored in
     * the chunks around the position.
     */
    private final List<class_3449> starts = new ArrayList<>();

    public class_5138(class_2378<class_3195> registry) {
        this.registry = registry;
    }

    /** Places the structure with that id around the center. */
    public void addStart(class_2960 structure, class_2338 center, int radius) {
        starts.add(new class_3449(registry.method_55841(structure)
                .orElseThrow(() -> new IllegalArgumentException("Unknown structure " + structure)).comp_349(), center, radius));
    }

    public class_3449 method_38854(class_2338 pos, class_3195 structure) {
        return find(pos, s -> s == structure);
    }

    public class_3449 method_57560(class_2338 pos, class_6862<class_3195> tag) {
        return find(pos, s -> registry.method_55841(registry.method_10221(s)).map(e -> e.method_40220(tag)).orElse(false));
    }

    private class_3449 find(class_2338 pos, Predicate<class_3195> structure) {
        return starts.stream().filter(start -> start.contains(pos) && structure.test(start.getStructure()))
                .findFirst().orElse(class_3449.field_16713);
    }
}
