// Stand-in for Minecraft's net.minecraft.block.LeavesBlock (class_2397): distance to wood, persistence,
// waterlogging.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Map;

/**
 * Holds only properties; the game's leaves also track distance and decay.
 */
public class class_2397 extends class_2248 {
    public static final MapCodec<class_2397> CODEC = method_54094(class_2397::new);
    public static final class_2758 field_11199 = class_2741.DISTANCE_1_7;
    public static final class_2746 field_11200 = class_2741.PERSISTENT;

    public class_2397(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
        props.put(field_11199, 7);
        props.put(field_11200, false);
        props.put(class_2741.field_12508, false);
    }

    @Override
    public MapCodec<? extends class_2397> method_53969() {
        return CODEC;
    }
}
