// Stand-in for Minecraft's net.minecraft.fluid.Fluids (class_3612).
package net.minecraft;

/**
 * No flowing water or lava here, unlike the game.
 */
public final class class_3612 {
    private class_3612() {}

    public static final class_3611 field_15906 = register("empty", new class_3611(null));
    public static final class_3611 field_15910 = register("water", new class_3611(class_3486.field_15517));
    public static final class_3611 field_15908 = register("lava", new class_3611(class_3486.LAVA));

    private static class_3611 register(String id, class_3611 f) {
        return class_2378.method_10230(class_7923.FLUID, class_2960.method_60654(id), f);
    }
}
