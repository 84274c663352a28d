// Stand-in for Minecraft's AttributeModifierSlot (class_9274): where an item's attribute modifier applies.
package net.minecraft;

import com.mojang.serialization.Codec;

public enum class_9274 implements class_3542 {
    ANY("any"), field_49217("mainhand"), OFFHAND("offhand"), HAND("hand"), FEET("feet"), LEGS("legs"),
    CHEST("chest"), HEAD("head"), ARMOR("armor"), BODY("body");

    public static final Codec<class_9274> field_49226 = class_3542.createCodec(class_9274::values);

    private final String name;

    class_9274(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
