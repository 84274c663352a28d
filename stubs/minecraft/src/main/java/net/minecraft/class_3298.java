// Stand-in for Minecraft's Resource (class_3298): one file's contents.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class class_3298 {
    private final byte[] data;

    public class_3298(byte[] data) {
        this.data = data;
    }

    public InputStream method_14482() {
        return new ByteArrayInputStream(data);
    }
}
