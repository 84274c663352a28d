// Stand-in for Minecraft's Item (class_1792).
package net.minecraft;

public class class_1792 {
    private final boolean enchantable;

    public class_1792(boolean enchantable) {
        this.enchantable = enchantable;
    }

    public boolean isEnchantable() {
        return enchantable;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }
}
