// Stand-in for the bow mod (mod id simplybows): at start, registers a few of its bows.
package net.sysania.simplybows;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1753;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.sysania.simplybows.item.unique.SimplyBowItem;

public final class SimplyBows implements ModInitializer {
    @Override
    public void onInitialize() {
        for (String bow : new String[] {"ironwood_bow", "galeforce_bow"}) {
            class_2378.register(class_7923.field_41178, class_2960.method_60655("simplybows", bow), new SimplyBowItem());
        }
        class_2378.register(class_7923.field_41178, class_2960.method_60655("simplybows", "training_bow"), new class_1753());
    }
}
