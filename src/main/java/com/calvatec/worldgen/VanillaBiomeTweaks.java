package com.calvatec.worldgen;

import com.calvatec.Calvatec;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_1959;
import net.minecraft.class_1972;
import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7924;

/**
 * Layers extra decoration onto vanilla biomes via Fabric biome modifications. Each addition is a
 * {@code calvatec:}-namespaced placed feature added to specific vanilla biomes at a decoration step.
 */
public final class VanillaBiomeTweaks {
    private VanillaBiomeTweaks() {}

    private static class_5321<class_6796> key(String id) {
        return class_5321.method_29179(class_7924.field_41245, Calvatec.id(id));
    }

    @SafeVarargs
    private static void add(class_2893.class_2895 step, String feature, class_5321<class_1959>... biomes) {
        // Only the registry key is built here. A placed feature with this calvatec id has to
        // exist for the addition to have anything to place.
        BiomeModifications.addFeature(BiomeSelectors.includeByKey(biomes), step, key(feature));
    }

    /**
     * Each call adds every modification again, so this runs once.
     */
    public static void register() {
        var trees = class_2893.class_2895.field_13178;
        var rocks = class_2893.class_2895.field_13179;

        // Rare grand oaks in the woodlands.
        add(trees, "grand_oak_rare", class_1972.field_9451, class_1972.field_9455, class_1972.field_34470,
                class_1972.field_9409, class_1972.field_9414);
        // Rare mossy boulders on the woodland floors.
        add(trees, "mossy_boulder_rare", class_1972.field_9409, class_1972.field_9414, class_1972.field_9412,
                class_1972.field_35112, class_1972.field_9475, class_1972.field_9420, class_1972.field_35119,
                class_1972.field_35113, class_1972.field_35120);
        // Fallen trunks.
        add(trees, "fallen_oak_log", class_1972.field_9409, class_1972.field_9414);
        // One biome may take several features at the same step. For example, field_9409 receives
        // the grand oak, the mossy boulder and the fallen oak log.
        add(trees, "fallen_birch_log", class_1972.field_9412, class_1972.field_35112);
        add(trees, "fallen_spruce_log", class_1972.field_9420, class_1972.field_35119, class_1972.field_35113,
                class_1972.field_9454);
        add(trees, "fallen_dark_oak_log", class_1972.field_9475);

        // Rare hot springs.
        add(class_2893.class_2895.field_25186, "hot_spring_rare", class_1972.field_34471,
                class_1972.field_34472, class_1972.field_9454, class_1972.field_35117);
        // Mountain springs.
        add(class_2893.class_2895.field_35182, "mountain_springs", class_1972.field_34474, class_1972.field_35115,
                class_1972.field_34475, class_1972.field_34472, class_1972.field_34471, class_1972.field_35116,
                class_1972.field_35111, class_1972.field_35120);
        // Snow sculpting across all overworld biomes.
        BiomeModifications.addFeature(BiomeSelectors.foundInOverworld(), rocks, key("snow_sculpt"));
    }
}
