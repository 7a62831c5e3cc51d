// Stand-in for Minecraft's net.minecraft.state.property.Property (class_2769): a named block-state property
// with its allowed values.
package net.minecraft;

import java.util.List;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String name() {
        return name;
    }

    public List<T> values() {
        return values;
    }

    public abstract String asString(T value);

    /** The value with this string form, or null. */
    public T parse(String s) {
        for (T v : values) if (asString(v).equals(s)) return v;
        return null;
    }

    @Override
    public String toString() {
        return name + values;
    }
}
