// Stand-in for Minecraft's StructureStart (class_3449): a placed structure and the columns it covers.
package net.minecraft;

public final class class_3449 {
    public static final class_3449 field_16713 = new class_3449(null, new class_2338(0, 0, 0), -1);

    private final class_3195 structure;
    private final class_2338 center;
    private final int radius;

    public class_3449(class_3195 structure, class_2338 center, int radius) {
        this.structure = structure;
        this.center = center;
        this.radius = radius;
    }

    public class_3195 getStructure() {
        return structure;
    }

    public boolean contains(class_2338 pos) {
        return Math.abs(pos.method_10263() - center.method_10263()) <= radius
                && Math.abs(pos.method_10260() - center.method_10260()) <= radius;
    }
}
