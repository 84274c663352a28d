// Stand-in for Minecraft's Entity (class_1297).
package net.minecraft;

public abstract class class_1297 {
    private final class_1299<?> type;
    private final class_1937 world;
    private double x;
    private double y;
    private double z;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5773() {
    }

    /**
     * Only the subclass data is written in this stub; the game's Entity also saves position,
     * motion, UUID and more.
     */
    public void writeNbt(class_2487 nbt) {
        method_5652(nbt);
    }

    public void readNbt(class_2487 nbt) {
        method_5749(nbt);
    }

    protected abstract void method_5652(class_2487 nbt);

    protected abstract void method_5749(class_2487 nbt);
}
