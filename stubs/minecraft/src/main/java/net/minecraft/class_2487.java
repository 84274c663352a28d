// Stand-in for Minecraft's NbtCompound (class_2487): named NBT values (byte 1, float 5, string 8, list 9, compound 10).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private final Map<String, Object> entries = new LinkedHashMap<>();

    @Override
    public byte getType() {
        return 10;
    }

    static byte typeOf(Object value) {
        return value instanceof class_2520 element ? element.getType() : value instanceof Byte ? 1 : value instanceof Float ? (byte) 5 : 8;
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public boolean method_10573(String key, int type) {
        // Type 99 matches no value here, while the game's compound treats it as any numeric type.
        return entries.containsKey(key) && typeOf(entries.get(key)) == type;
    }

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element) instanceof class_2520 previous ? previous : null;
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10548(String key, float value) {
        entries.put(key, value);
    }

    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    public boolean method_10577(String key) {
        // Only a stored byte reads as true; the game's compound also reads other numeric types by
        // their byte value.
        return entries.get(key) instanceof Byte b && b != 0;
    }

    public float method_10583(String key) {
        return entries.get(key) instanceof Float f ? f : 0.0F;
    }

    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    /** The list under the key when its elements are of the given type (or it is empty); otherwise a new empty list. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list && (list.isEmpty() || typeOf(list.get(0)) == type) ? list : new class_2499();
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
