// Stand-in for the sword mod's component types.
package net.sysania.simplyswords.registry;

import java.util.function.Supplier;

import net.minecraft.class_2960;
import net.minecraft.class_9331;
import net.sysania.simplyswords.power.GemPowerComponent;

public final class ComponentTypeRegistry {
    private static final class_9331<GemPowerComponent> GEM_POWER_TYPE = new class_9331<>("simplyswords:gem_power");
    private static final class_9331<class_2960> WEAPON_IMPLICIT_TYPE = new class_9331<>("simplyswords:weapon_implicit");

    public static final Supplier<class_9331<GemPowerComponent>> GEM_POWER = () -> GEM_POWER_TYPE;
    public static final Supplier<class_9331<class_2960>> WEAPON_IMPLICIT = () -> WEAPON_IMPLICIT_TYPE;

    private ComponentTypeRegistry() {
    }
}
