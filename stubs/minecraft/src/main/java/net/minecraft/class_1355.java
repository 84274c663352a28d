// Stand-in for Minecraft's GoalSelector (class_1355): a mob's goals with their priorities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class class_1355 {
    private final List<Prioritized> goals = new ArrayList<>();

    public void method_6277(int priority, class_1352 goal) {
        goals.add(new Prioritized(priority, goal));
    }

    public void clear(Predicate<class_1352> predicate) {
        goals.removeIf(entry -> predicate.test(entry.goal()));
    }

    /**
     * Returns bare goals; the game's selector returns its prioritized goal wrappers.
     */
    public List<class_1352> getGoals() {
        return goals.stream().map(Prioritized::goal).toList();
    }

    @Override
    public String toString() {
        return goals.toString();
    }

    private record Prioritized(int priority, class_1352 goal) {
        @Override
        public String toString() {
            return priority + ":" + goal;
        }
    }
}
