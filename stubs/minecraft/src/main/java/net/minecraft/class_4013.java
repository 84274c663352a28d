// Stand-in for Minecraft's SynchronousResourceReloader (class_4013).
package net.minecraft;

public interface class_4013 extends class_3302 {
    void method_14491(class_3300 manager);
}
