// Stand-in for the sword mod's weapon implicits: a bonus rolled once per weapon and kept on the stack.
package net.sysania.simplyswords.api;

import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.sysania.simplyswords.registry.ComponentTypeRegistry;

public final class WeaponImplicitRegistry {
    private static final List<class_2960> IMPLICITS = List.of(
            class_2960.method_60655("simplyswords", "keen"), class_2960.method_60655("simplyswords", "swift"),
            class_2960.method_60655("simplyswords", "heavy"));

    private WeaponImplicitRegistry() {
    }

    /** The stack's implicit, rolled and written onto it the first time. */
    public static class_2960 getOrCreateWeaponImplicit(class_1799 stack) {
        class_2960 implicit = stack.method_57824(ComponentTypeRegistry.WEAPON_IMPLICIT.get());
        if (implicit == null) {
            implicit = IMPLICITS.get(ThreadLocalRandom.current().nextInt(IMPLICITS.size()));
            stack.method_57379(ComponentTypeRegistry.WEAPON_IMPLICIT.get(), implicit);
        }
        return implicit;
    }
}
