// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): dropped experience.
package net.minecraft;

public final class class_1303 extends class_1297 {
    private final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(null, world);
        setPosition(x, y, z);
        this.amount = amount;
    }

    public int getExperienceAmount() {
        return amount;
    }

    /**
     * Saves nothing, unlike the game's orb, which saves its value.
     */
    @Override
    protected void method_5652(class_2487 nbt) {
    }

    @Override
    protected void method_5749(class_2487 nbt) {
    }
}
