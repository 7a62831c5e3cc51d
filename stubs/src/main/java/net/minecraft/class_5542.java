// Stand-in for Minecraft's net.minecraft.block.AmethystClusterBlock (class_5542): clusters and buds.
package net.minecraft;

import java.util.Map;

public class class_5542 extends class_2248 {
    public static final class_2753 field_27087 = class_2741.FACING;

    /**
     * The game's constructor also takes the cluster's height and side offset to shape the block,
     * while this stub takes settings only.
     */
    public class_5542(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        props.put(field_27087, class_2350.field_11036);
        props.put(class_2741.field_12508, false);
    }
}
