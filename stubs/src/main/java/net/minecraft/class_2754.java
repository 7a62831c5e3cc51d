// Stand-in for Minecraft's net.minecraft.state.property.EnumProperty (class_2754).
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    public class_2754(String name, List<T> values) {
        super(name, values);
    }

    @Override
    public String asString(T v) {
        return v.method_15434();
    }
}
