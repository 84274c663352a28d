// Stand-in for the sword mod (mod id simplyswords): at start, registers a few unique swords and gem powers.
package net.sysania.simplyswords;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1829;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.sysania.simplyswords.item.UniqueSwordItem;
import net.sysania.simplyswords.power.GemPower;
import net.sysania.simplyswords.power.PowerType;
import net.sysania.simplyswords.registry.GemPowerRegistry;

public final class SimplySwords implements ModInitializer {
    @Override
    public void onInitialize() {
        for (String unique : new String[] {"emberblade", "soulkeeper", "stormbringer"}) {
            class_2378.register(class_7923.field_41178, id(unique), new UniqueSwordItem());
        }
        class_2378.register(class_7923.field_41178, id("iron_longsword"), new class_1829());
        GemPowerRegistry.register(new GemPower(id("swiftness"), PowerType.RUNEFUSED));
        GemPowerRegistry.register(new GemPower(id("frost_ward"), PowerType.RUNEFUSED));
        GemPowerRegistry.register(new GemPower(id("echo"), PowerType.NETHER));
        GemPowerRegistry.register(new GemPower(id("berserk"), PowerType.NETHER));
    }

    private static class_2960 id(String path) {
        return class_2960.method_60655("simplyswords", path);
    }
}
