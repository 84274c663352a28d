// Stand-in for Minecraft's Goal (class_1352): a mob's AI goal; this stand-in runs no AI.
package net.minecraft;

public abstract class class_1352 {
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
