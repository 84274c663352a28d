package net.sysania.simplyentityequipment.spawnequipment.condition;

import net.minecraft.class_2960;

/**
 * A predicate evaluated against an entity and the world position where it is about
 * to spawn.
 *
 * <p>Built-in conditions (biome, structure, combinators, …) ship with the mod, but
 * other mods can register their own condition types via
 * {@link SpawnConditions#register}.
 */
public interface SpawnCondition {

    /** The registered identifier of this condition's type, e.g. {@code simplyentityequipment:biome}. */
    class_2960 typeId();

    /**
     * Tests whether this condition holds for the given spawn context.
     *
     * @param context the spawn context
     * @return {@code true} if the condition passes
     */
    boolean test(SpawnConditionContext context);
}
