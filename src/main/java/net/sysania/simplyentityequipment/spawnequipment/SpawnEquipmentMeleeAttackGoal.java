package net.sysania.simplyentityequipment.spawnequipment;

import net.minecraft.class_1314;
import net.minecraft.class_1366;

/**
 * Marker subclass of {@link class_1366} so spawn-equipment goals can be
 * recognized and replaced without disturbing other melee goals.
 */
public final class SpawnEquipmentMeleeAttackGoal extends class_1366 {

    public SpawnEquipmentMeleeAttackGoal(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        super(mob, speed, pauseWhenMobIdle);
    }
}
