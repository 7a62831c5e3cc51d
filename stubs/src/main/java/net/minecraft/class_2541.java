// Stand-in for Minecraft's net.minecraft.block.VineBlock (class_2541): a face on each side and above.
package net.minecraft;

import java.util.Map;

public class class_2541 extends class_2248 {
    public class_2541(class_4970.class_2251 settings) {
        super(settings);
    }

    public static class_2746 method_10828(class_2350 direction) {
        return class_2741.face(direction);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        for (class_2350 d : class_2350.values()) if (d != class_2350.field_11033) props.put(class_2741.face(d), false);
    }
}
