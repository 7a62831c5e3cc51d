// Stand-in for Minecraft's net.minecraft.world.gen.feature.TreeFeature (class_2944).
package net.minecraft;

public final class class_2944 {
    private class_2944() {}

    /** A tree may grow into air, leaves and the plants that trees replace. */
    public static boolean method_27371(class_1922 world, class_2338 pos) {
        class_2680 s = world.method_8320(pos);
        return s.method_26215() || s.method_26164(class_3481.field_15503) || s.method_26164(class_3481.REPLACEABLE_BY_TREES);
    }
}
