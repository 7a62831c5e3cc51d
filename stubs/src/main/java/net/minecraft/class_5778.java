// Stand-in for Minecraft's net.minecraft.block.MultifaceGrowthBlock (class_5778): a face on each of six sides.
package net.minecraft;

import java.util.Map;

public class class_5778 extends class_2248 {
    public class_5778(class_4970.class_2251 settings) {
        super(settings);
    }

    public static class_2746 method_33374(class_2350 direction) {
        return class_2741.face(direction);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        for (class_2350 d : class_2350.values()) props.put(class_2741.face(d), false);
        props.put(class_2741.field_12508, false);
    }
}
