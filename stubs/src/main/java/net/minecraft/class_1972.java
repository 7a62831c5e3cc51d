// Stand-in for Minecraft's net.minecraft.world.biome.BiomeKeys (class_1972): keys of the vanilla biomes the
// mod names.
package net.minecraft;

/**
 * Holds only these 21 biome keys, while the game's class names every vanilla biome; each key is
 * built the same way, from the biome registry key and a vanilla id.
 */
public final class class_1972 {
    private class_1972() {}

    public static final class_5321<class_1959> field_9451 = key("plains");
    public static final class_5321<class_1959> field_9455 = key("sunflower_plains");
    public static final class_5321<class_1959> field_34470 = key("meadow");
    public static final class_5321<class_1959> field_9409 = key("forest");
    public static final class_5321<class_1959> field_9414 = key("flower_forest");
    public static final class_5321<class_1959> field_9412 = key("birch_forest");
    public static final class_5321<class_1959> field_35112 = key("old_growth_birch_forest");
    public static final class_5321<class_1959> field_9475 = key("dark_forest");
    public static final class_5321<class_1959> field_9420 = key("taiga");
    public static final class_5321<class_1959> field_35119 = key("old_growth_pine_taiga");
    public static final class_5321<class_1959> field_35113 = key("old_growth_spruce_taiga");
    public static final class_5321<class_1959> field_9454 = key("snowy_taiga");
    public static final class_5321<class_1959> field_34471 = key("grove");
    public static final class_5321<class_1959> field_34472 = key("snowy_slopes");
    public static final class_5321<class_1959> field_34474 = key("frozen_peaks");
    public static final class_5321<class_1959> field_34475 = key("jagged_peaks");
    public static final class_5321<class_1959> field_35115 = key("stony_peaks");
    public static final class_5321<class_1959> field_35116 = key("windswept_hills");
    public static final class_5321<class_1959> field_35117 = key("windswept_gravelly_hills");
    public static final class_5321<class_1959> field_35111 = key("windswept_savanna");
    public static final class_5321<class_1959> field_35120 = key("windswept_forest");

    private static class_5321<class_1959> key(String id) {
        return class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(id));
    }
}
