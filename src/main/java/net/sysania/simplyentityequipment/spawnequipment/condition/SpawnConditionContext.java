package net.sysania.simplyentityequipment.spawnequipment.condition;

import net.minecraft.class_1308;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3730;

/**
 * The read-only inputs a {@link SpawnCondition} may inspect when deciding whether
 * it is satisfied: the entity about to spawn, the server world it is spawning
 * into, the block position it is spawning at, and why it is spawning (natural,
 * spawner, command, …).
 */
public final class SpawnConditionContext {

    private final class_1308 mob;
    private final class_3218 world;
    private final class_2338 pos;
    private final class_3730 spawnReason;

    /**
     * Fields are stored as given and never checked, so a condition may receive whatever null the
     * caller passed.
     */
    public SpawnConditionContext(class_1308 mob, class_3218 world, class_2338 pos, class_3730 spawnReason) {
        this.mob = mob;
        this.world = world;
        this.pos = pos;
        this.spawnReason = spawnReason;
    }

    public class_1308 mob() {
        return this.mob;
    }

    public class_3218 world() {
        return this.world;
    }

    public class_2338 pos() {
        return this.pos;
    }

    public class_3730 spawnReason() {
        return this.spawnReason;
    }
}
