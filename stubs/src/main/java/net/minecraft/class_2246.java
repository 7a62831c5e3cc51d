// Stand-in for Minecraft's net.minecraft.block.Blocks (class_2246): the vanilla blocks the mod and its data
// use, registered under their ids, with the tags the mod tests.
package net.minecraft;

import java.util.function.Function;

/**
 * Registers only these blocks, and their settings carry just a map color and a few flags such as
 * no collision, replaceable, light level or fluid. The game's own block settings also give
 * hardness, blast resistance and sounds, and none of these set them.
 */
public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = reg("air", class_2248::new, s().air());
    public static final class_2248 field_10340 = stone("stone", class_3620.STONE);
    public static final class_2248 field_10474 = stone("granite", class_3620.DIRT_BROWN);
    public static final class_2248 field_10289 = reg("polished_granite", class_2248::new, s().method_31710(class_3620.DIRT_BROWN));
    public static final class_2248 field_10508 = stone("diorite", class_3620.WHITE);
    public static final class_2248 field_10115 = stone("andesite", class_3620.STONE);
    public static final class_2248 field_27165 = stone("tuff", class_3620.GRAY);
    public static final class_2248 DEEPSLATE = stone("deepslate", class_3620.DEEPSLATE_GRAY);
    public static final class_2248 field_27114 = reg("calcite", class_2248::new, s().method_31710(class_3620.TERRACOTTA_WHITE));
    public static final class_2248 field_9987 = reg("bedrock", class_2248::new, s().method_31710(class_3620.STONE));
    public static final class_2248 field_10445 = reg("cobblestone", class_2248::new, s().method_31710(class_3620.STONE));
    public static final class_2248 field_9989 = reg("mossy_cobblestone", class_2248::new, s().method_31710(class_3620.STONE));
    public static final class_2493 field_10219 = dirt("grass_block", class_2493::new, class_3620.GRASS);
    public static final class_2248 field_10566 = dirt("dirt", class_2248::new, class_3620.DIRT_BROWN);
    public static final class_2248 field_10253 = dirt("coarse_dirt", class_2248::new, class_3620.DIRT_BROWN);
    public static final class_2493 field_10520 = dirt("podzol", class_2493::new, class_3620.SPRUCE_BROWN);
    public static final class_2493 MYCELIUM = dirt("mycelium", class_2493::new, class_3620.PALE_PURPLE);
    public static final class_2248 field_28681 = dirt("moss_block", class_2248::new, class_3620.DARK_GREEN);
    public static final class_2248 field_37556 = dirt("mud", class_2248::new, class_3620.TERRACOTTA_LIGHT_GRAY);
    /**
     * Farmland is a plain block here, with no moisture property and only its default state, unlike
     * the game's farmland block, whose moisture runs from 0 to 7.
     */
    public static final class_2248 field_10362 = reg("farmland", class_2248::new, s().method_31710(class_3620.DIRT_BROWN));
    public static final class_2248 field_10255 = reg("gravel", class_2248::new, s().method_31710(class_3620.STONE));
    public static final class_2248 SAND = tagged(reg("sand", class_2248::new, s().method_31710(class_3620.PALE_YELLOW)), class_3481.field_15466);
    public static final class_2248 RED_SAND = tagged(reg("red_sand", class_2248::new, s().method_31710(class_3620.field_15987)), class_3481.field_15466);
    public static final class_2248 field_10460 = reg("clay", class_2248::new, s().method_31710(class_3620.LIGHT_GRAY));
    public static final class_2248 field_9979 = reg("sandstone", class_2248::new, s().method_31710(class_3620.PALE_YELLOW));
    public static final class_2248 field_10467 = reg("smooth_sandstone", class_2248::new, s().method_31710(class_3620.PALE_YELLOW));
    public static final class_2248 field_10415 = terracotta("terracotta", class_3620.field_15987);
    public static final class_2248 field_10184 = terracotta("orange_terracotta", class_3620.TERRACOTTA_ORANGE);
    public static final class_2248 field_10611 = terracotta("white_terracotta", class_3620.TERRACOTTA_WHITE);
    public static final class_2248 field_10143 = terracotta("yellow_terracotta", class_3620.TERRACOTTA_YELLOW);
    public static final class_2248 field_10328 = terracotta("red_terracotta", class_3620.TERRACOTTA_RED);
    public static final class_2248 field_10123 = terracotta("brown_terracotta", class_3620.TERRACOTTA_BROWN);
    public static final class_2248 field_10590 = terracotta("light_gray_terracotta", class_3620.TERRACOTTA_LIGHT_GRAY);
    public static final class_2248 field_10491 = reg("snow_block", class_2248::new, s().method_31710(class_3620.WHITE));
    /**
     * The game's snow has layers 1 to 8 and melts in bright light; this SnowLayer declares its
     * layer count with the default of 1 only and has no melting logic.
     */
    public static final class_2248 field_10477 = reg("snow", SnowLayer::new, s().method_31710(class_3620.WHITE).noCollision().replaceable());
    public static final class_2248 ICE = reg("ice", class_2248::new, s().method_31710(class_3620.ICE));
    public static final class_2248 PACKED_ICE = reg("packed_ice", class_2248::new, s().method_31710(class_3620.ICE));
    /**
     * Water and lava are plain blocks with a fluid setting here, not the game's fluid block class,
     * so they lack its level property.
     */
    public static final class_2248 field_10382 = reg("water", class_2248::new, s().method_31710(class_3620.field_16019).liquid(class_3612.field_15910));
    public static final class_2248 field_10164 = reg("lava", class_2248::new, s().method_31710(class_3620.BRIGHT_RED).liquid(class_3612.field_15908).method_9631(st -> 15));
    public static final class_2465 field_22091 = reg("basalt", class_2465::new, s().method_31710(class_3620.BLACK));
    public static final class_2248 field_29032 = reg("smooth_basalt", class_2248::new, s().method_31710(class_3620.BLACK));
    public static final class_2248 field_23869 = reg("blackstone", class_2248::new, s().method_31710(class_3620.BLACK));
    public static final class_2248 field_10092 = reg("magma_block", class_2248::new, s().method_31710(class_3620.TERRACOTTA_RED).method_9631(st -> 3));
    public static final class_2248 field_10540 = reg("obsidian", class_2248::new, s().method_31710(class_3620.BLACK));
    public static final class_2248 field_22423 = reg("crying_obsidian", class_2248::new, s().method_31710(class_3620.BLACK).method_9631(st -> 10));
    public static final class_2248 field_22109 = reg("ancient_debris", class_2248::new, s().method_31710(class_3620.BLACK));
    public static final class_2248 field_33508 = reg("raw_iron_block", class_2248::new, s().method_31710(class_3620.RAW_IRON_PINK));
    public static final class_2248 field_33510 = reg("raw_gold_block", class_2248::new, s().method_31710(class_3620.field_15994));
    public static final class_2248 field_28049 = reg("dripstone_block", class_2248::new, s().method_31710(class_3620.TERRACOTTA_BROWN));
    public static final class_2248 field_27159 = reg("amethyst_block", class_2248::new, s().method_31710(class_3620.field_16014));
    public static final class_2248 field_27160 = reg("budding_amethyst", class_2248::new, s().method_31710(class_3620.field_16014));
    public static final class_5542 field_27161 = reg("amethyst_cluster", class_5542::new, s().method_31710(class_3620.field_16014).notFull().method_9631(st -> 5));
    public static final class_5542 field_27162 = reg("large_amethyst_bud", class_5542::new, s().method_31710(class_3620.field_16014).notFull().method_9631(st -> 4));
    public static final class_5542 field_27163 = reg("medium_amethyst_bud", class_5542::new, s().method_31710(class_3620.field_16014).notFull().method_9631(st -> 2));
    public static final class_2248 field_10174 = reg("sea_lantern", class_2248::new, s().method_31710(class_3620.WHITE).method_9631(st -> 15));
    public static final class_2248 field_22122 = reg("shroomlight", class_2248::new, s().method_31710(class_3620.BRIGHT_RED).method_9631(st -> 15));
    public static final class_2465 field_37572 = reg("ochre_froglight", class_2465::new, s().method_31710(class_3620.PALE_YELLOW).method_9631(st -> 15));
    public static final class_2465 field_37573 = reg("verdant_froglight", class_2465::new, s().method_31710(class_3620.LIME).method_9631(st -> 15));
    public static final class_2465 field_37574 = reg("pearlescent_froglight", class_2465::new, s().method_31710(class_3620.PINK).method_9631(st -> 15));
    public static final class_2281 field_10034 = reg("chest", class_2281::new, s().method_31710(class_3620.OAK_TAN).notFull());
    public static final class_2465 field_10010 = log("oak_log", class_3620.OAK_TAN);
    public static final class_2465 field_10178 = log("oak_wood", class_3620.OAK_TAN);
    public static final class_2465 field_10511 = log("birch_log", class_3620.PALE_YELLOW);
    public static final class_2465 field_10307 = log("birch_wood", class_3620.PALE_YELLOW);
    public static final class_2465 field_42729 = log("cherry_log", class_3620.TERRACOTTA_WHITE);
    public static final class_2465 field_42733 = log("cherry_wood", class_3620.TERRACOTTA_WHITE);
    public static final class_2465 SPRUCE_LOG = log("spruce_log", class_3620.SPRUCE_BROWN);
    public static final class_2465 DARK_OAK_LOG = log("dark_oak_log", class_3620.BROWN);
    public static final class_2465 ACACIA_LOG = log("acacia_log", class_3620.field_15987);
    public static final class_2465 JUNGLE_LOG = log("jungle_log", class_3620.DIRT_BROWN);
    public static final class_2397 field_10503 = leaves("oak_leaves", class_3620.DARK_GREEN);
    public static final class_2397 SPRUCE_LEAVES = leaves("spruce_leaves", class_3620.DARK_GREEN);
    public static final class_2397 BIRCH_LEAVES = leaves("birch_leaves", class_3620.DARK_GREEN);
    public static final class_2397 DARK_OAK_LEAVES = leaves("dark_oak_leaves", class_3620.DARK_GREEN);
    public static final class_2397 ACACIA_LEAVES = leaves("acacia_leaves", class_3620.DARK_GREEN);
    public static final class_2397 JUNGLE_LEAVES = leaves("jungle_leaves", class_3620.DARK_GREEN);
    public static final class_2397 field_42731 = leaves("cherry_leaves", class_3620.PINK);
    /**
     * Moss carpet and the two mushrooms are plain blocks without collision, not the game's carpet
     * and mushroom plant classes, so none of those classes' placement or growth rules apply.
     */
    public static final class_2248 field_28680 = reg("moss_carpet", class_2248::new, s().method_31710(class_3620.DARK_GREEN).noCollision());
    public static final class_2248 field_10251 = reg("brown_mushroom", class_2248::new, s().method_31710(class_3620.BROWN).noCollision());
    public static final class_2248 field_10559 = reg("red_mushroom", class_2248::new, s().method_31710(class_3620.BRIGHT_RED).noCollision());
    public static final class_2356 field_10226 = reg("allium", st -> new class_2356(class_1294.field_5924, 8f, st), s().method_31710(class_3620.DARK_GREEN).noCollision());
    public static final class_2248 SHORT_GRASS = tagged(reg("short_grass", class_2248::new, s().method_31710(class_3620.DARK_GREEN).noCollision().replaceable()), class_3481.REPLACEABLE_BY_TREES);
    public static final class_2541 VINE = tagged(reg("vine", class_2541::new, s().method_31710(class_3620.DARK_GREEN).noCollision().replaceable()), class_3481.REPLACEABLE_BY_TREES);
    public static final class_5778 GLOW_LICHEN = reg("glow_lichen", class_5778::new, s().method_31710(class_3620.LIME).noCollision().replaceable().method_9631(st -> 7));

    /** The thin snow layer; it covers the block below and keeps no collision here. */
    public static final class SnowLayer extends class_2248 {
        public SnowLayer(class_4970.class_2251 settings) {
            super(settings);
        }

        @Override
        protected void appendProperties(java.util.Map<class_2769<?>, Comparable<?>> props) {
            props.put(class_2741.LAYERS, 1);
        }
    }

    private static class_4970.class_2251 s() {
        return class_4970.class_2251.create();
    }

    private static <B extends class_2248> B reg(String id, Function<class_4970.class_2251, B> factory, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60654(id), factory.apply(settings));
    }

    /**
     * Puts the tag on the block itself and returns the same block. The game instead loads block
     * tags from data onto registry entries, so here each block gets at most the one tag its helper
     * adds, at class load.
     */
    private static <B extends class_2248> B tagged(B block, class_6862<class_2248> tag) {
        block.addTag(tag);
        return block;
    }

    private static class_2248 stone(String id, class_3620 color) {
        return tagged(reg(id, class_2248::new, s().method_31710(color)), class_3481.field_25806);
    }

    private static <B extends class_2248> B dirt(String id, Function<class_4970.class_2251, B> factory, class_3620 color) {
        return tagged(reg(id, factory, s().method_31710(color)), class_3481.field_29822);
    }

    private static class_2248 terracotta(String id, class_3620 color) {
        return tagged(reg(id, class_2248::new, s().method_31710(color)), class_3481.field_36265);
    }

    private static class_2465 log(String id, class_3620 color) {
        return tagged(reg(id, class_2465::new, s().method_31710(color)), class_3481.field_15475);
    }

    private static class_2397 leaves(String id, class_3620 color) {
        return tagged(reg(id, class_2397::new, s().method_31710(color)), class_3481.field_15503);
    }
}
