/*
 * Fabric mod entry point, whose onInitialize just delegates to the shared
 * SimplyEntityEquipment.init call.
 */
package net.sysania.simplyentityequipment.fabric;

import net.fabricmc.api.ModInitializer;
import net.sysania.simplyentityequipment.SimplyEntityEquipment;

public final class SimplyEntityEquipmentFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        SimplyEntityEquipment.init();
    }
}
