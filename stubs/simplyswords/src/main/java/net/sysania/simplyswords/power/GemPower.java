// Stand-in for the sword mod's GemPower: a registered power and its type.
package net.sysania.simplyswords.power;

import net.minecraft.class_2960;

public record GemPower(class_2960 id, PowerType type) {
    /** The id that stands for "no power". */
    public static final class_2960 EMPTY_ID = class_2960.method_60655("simplyswords", "empty");
}
