// Stand-in for Minecraft's ResourceManager (class_3300).
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

@FunctionalInterface
public interface class_3300 {
    /** Every resource under the folder whose id passes the predicate; ids keep the folder, as in {@code ns:folder/file.json}. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
