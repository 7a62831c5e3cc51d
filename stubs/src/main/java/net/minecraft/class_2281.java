// Stand-in for Minecraft's net.minecraft.block.ChestBlock (class_2281).
package net.minecraft;

import java.util.Map;

public class class_2281 extends class_2248 {
    public static final class_2753 field_10768 = class_2741.HORIZONTAL_FACING;

    public class_2281(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * The game's chest also has a chest type property (single, left or right), which this one
     * lacks.
     */
    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        props.put(field_10768, class_2350.field_11043);
        props.put(class_2741.field_12508, false);
    }
}
