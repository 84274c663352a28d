// Stand-in for the sword mod's GemPowerComponent: the runic and nether powers socketed in a weapon.
package net.sysania.simplyswords.power;

import net.minecraft.class_2960;

public record GemPowerComponent(class_2960 runicPower, class_2960 netherPower) {
    /** A null power is stored as {@link GemPower#EMPTY_ID}. */
    public static GemPowerComponent create(class_2960 runicPower, class_2960 netherPower) {
        return new GemPowerComponent(runicPower == null ? GemPower.EMPTY_ID : runicPower,
                netherPower == null ? GemPower.EMPTY_ID : netherPower);
    }

    public boolean hasRunicPower() {
        return !GemPower.EMPTY_ID.equals(runicPower);
    }

    public boolean hasNetherPower() {
        return !GemPower.EMPTY_ID.equals(netherPower);
    }
}
