// Stand-in for Minecraft's EntityType (class_1299): makes mobs, path-aware or not, with their first goals.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1299<T> {
    private final boolean pathAware;
    private final Consumer<class_1308> goals;

    public class_1299(boolean pathAware, Consumer<class_1308> goals) {
        this.pathAware = pathAware;
        this.goals = goals;
    }

    public boolean method_20210(class_6862<class_1299<?>> tag) {
        class_2960 id = class_7923.field_41177.method_10221(this);
        return class_7923.field_41177.method_55841(id).map(entry -> entry.method_40220(tag)).orElse(false);
    }

    /** A new mob that is not yet in a world, as loading a saved mob starts. */
    public class_1308 create(class_1937 world) {
        class_1308 mob = pathAware ? new class_1314(this, world) { } : new class_1308(this, world) { };
        goals.accept(mob);
        return mob;
    }

    /** Spawns as the game does: creates the mob, places it, initializes it for the reason and adds it to the world. */
    public class_1308 spawn(class_3218 world, class_2338 pos, class_3730 reason) {
        class_1308 mob = create(world);
        mob.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        mob.method_5943(world, new class_1266(), reason, null);
        world.method_8649(mob);
        return mob;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.method_10221(this));
    }
}
