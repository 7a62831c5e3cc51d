// Stand-in for Minecraft's net.minecraft.nbt.NbtCompound (class_2487): named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10569(String key, int v) { values.put(key, v); }

    public void method_10544(String key, long v) { values.put(key, v); }

    public void putString(String key, String v) { values.put(key, v); }

    public void put(String key, class_2487 v) { values.put(key, v); }

    /**
     * Reads only a stored int, so a long under the key gives 0 here; the game's compound converts
     * any stored number.
     */
    public int method_10550(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public long method_10537(String key) { return values.get(key) instanceof Long l ? l : 0L; }

    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public class_2487 getCompound(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    @Override
    public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
