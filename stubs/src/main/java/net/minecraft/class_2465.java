// Stand-in for Minecraft's net.minecraft.block.PillarBlock (class_2465): a block with an axis (logs).
package net.minecraft;

import java.util.Map;

public class class_2465 extends class_2248 {
    public static final class_2754<class_2350.class_2351> field_11459 = class_2741.AXIS;

    public class_2465(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        props.put(field_11459, class_2350.class_2351.field_11052);
    }
}
