package net.sysania.simplyentityequipment.spawnequipment.weapon;

import net.minecraft.class_1799;

/**
 * Source of the item stack given to a mob as its weapon.
 *
 * <p>Implementations are registered by id in {@link WeaponSourceRegistry}.
 * Per-spawn randomness comes from {@link WeaponSourceContext#random()}.
 */
public interface WeaponSource {

    /**
     * Build the item stack to give the mob, using {@code ctx} for per-spawn randomness.
     *
     * @param ctx per-spawn context (random source, world, mob reference)
     * @return the item stack to give the mob; may be empty
     */
    class_1799 create(WeaponSourceContext ctx);
}
