package net.sysania.simplyentityequipment.spawnequipment;

/**
 * Accessor for the attached {@code SpawnEquipmentState}.
 */
public interface SpawnEquipmentHolder {
    /**
     * Method names carry a prefix so they are unlikely to clash with other methods on the same
     * class.
     */
    SpawnEquipmentState simplyswords$getSpawnEquipmentState();
    void simplyswords$setSpawnEquipmentState(SpawnEquipmentState state);
}
