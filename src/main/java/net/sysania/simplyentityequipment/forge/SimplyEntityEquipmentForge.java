package net.sysania.simplyentityequipment.forge;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.sysania.simplyentityequipment.SimplyEntityEquipment;

/**
 * Forge constructs this class once at mod loading.
 */
@Mod(value = "simplyentityequipment")
public final class SimplyEntityEquipmentForge {
    public SimplyEntityEquipmentForge() {
        // Submit our event bus to let architectury register our content on the right time
        IEventBus eventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Must run before init so Architectury can attach registrations to this bus; the id must
        // match the @Mod value or the bus is not found.
        EventBuses.registerModEventBus("simplyentityequipment", eventBus);

        SimplyEntityEquipment.init();
    }
}
