/*
 * Reads the shipped JSON of four folders through DataPacks.read and asserts that each file has its
 * folder's fields, that the first noise_settings file's noise_router holds every ROUTER key, and
 * that each object in noise_settings and placed_feature files whose type is listed in TYPES has
 * that type's fields.
 */
package com.calvatec.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import host.DataPacks;

import org.junit.jupiter.api.Test;

/** The shipped world-generation data carries every field that the game's 1.21.1 formats require. */
class DataFormatTest {
    /**
     * Only the presence of these fifteen keys is checked; extra router keys and the values are
     * not.
     */
    private static final List<String> ROUTER = List.of("barrier", "fluid_level_floodedness", "fluid_level_spread", "lava",
            "temperature", "vegetation", "continents", "erosion", "depth", "ridges", "initial_density_without_jaggedness",
            "final_density", "vein_toggle", "vein_ridged", "vein_gap");
    /** Required fields of a file, by folder; "a.b" is field b of object a. */
    private static final Map<String, List<String>> FILES = Map.of(
            "worldgen/biome", List.of("temperature", "downfall", "has_precipitation", "effects.sky_color", "effects.fog_color",
                    "effects.water_color", "effects.water_fog_color", "spawners", "spawn_costs", "carvers", "features"),
            "worldgen/noise_settings", List.of("sea_level", "disable_mob_generation", "aquifers_enabled", "ore_veins_enabled",
                    "legacy_random_source", "default_block", "default_fluid", "spawn_target", "surface_rule", "noise.min_y",
                    "noise.height", "noise.size_horizontal", "noise.size_vertical"),
            "dimension_type", List.of("ultrawarm", "natural", "coordinate_scale", "has_skylight", "has_ceiling", "ambient_light",
                    "monster_spawn_light_level", "monster_spawn_block_light_limit", "piglin_safe", "bed_works",
                    "respawn_anchor_works", "has_raids", "min_y", "height", "logical_height", "infiniburn", "effects"),
            "worldgen/structure", List.of("type", "biomes", "step", "spawn_overrides"));
    /** Required fields of an object, by its type, wherever it stands. */
    private static final Map<String, List<String>> TYPES = Map.of(
            "minecraft:stone_depth", List.of("offset", "add_surface_depth", "secondary_depth_range", "surface_type"),
            "minecraft:water", List.of("offset", "surface_depth_multiplier", "add_stone_depth"),
            "minecraft:y_above", List.of("anchor", "surface_depth_multiplier", "add_stone_depth"),
            "minecraft:vertical_gradient", List.of("random_name", "true_at_and_below", "false_at_and_above"),
            "minecraft:height_range", List.of("height"));

    /**
     * Splits at the first dot and recurses, so "effects.sky_color" needs an "effects" member whose
     * object has "sky_color"; when that member is not a JSON object, getAsJsonObject throws rather
     * than the check returning false.
     */
    private static boolean has(JsonObject o, String path) {
        int dot = path.indexOf('.');
        if (dot < 0) return o.has(path);
        return o.has(path.substring(0, dot)) && has(o.getAsJsonObject(path.substring(0, dot)), path.substring(dot + 1));
    }

    private static void typed(JsonElement e, String where) {
        // An array recurses into each element and then reaches the return below, since an array is
        // not an object.
        if (e.isJsonArray()) e.getAsJsonArray().forEach(v -> typed(v, where));
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        // A type written as an object or array is not looked up, and a type name missing from
        // TYPES requires no keys.
        if (o.has("type") && o.get("type").isJsonPrimitive()) {
            for (String k : TYPES.getOrDefault(o.get("type").getAsString(), List.of())) assertTrue(o.has(k), where + ": " + o.get("type") + " lacks " + k);
        }
        // Members are walked whether or not this object was checked, so typed objects nested at
        // any depth are reached.
        o.entrySet().forEach(f -> typed(f.getValue(), where));
    }

    @Test
    void everyFileCarriesTheRequiredFields() {
        FILES.forEach((folder, keys) -> {
            Map<net.minecraft.class_2960, JsonElement> files = DataPacks.read(folder);
            // An empty folder fails here, so the per-file checks cannot pass by finding nothing.
            assertTrue(!files.isEmpty(), folder);
            files.forEach((id, json) -> keys.forEach(k -> assertTrue(has(json.getAsJsonObject(), k), folder + " " + id + " lacks " + k)));
        });
        // Only the first file the map yields is checked; a file without a noise_router member
        // gives null here and the next line throws.
        JsonObject router = DataPacks.read("worldgen/noise_settings").values().iterator().next().getAsJsonObject().getAsJsonObject("noise_router");
        assertTrue(router.keySet().containsAll(ROUTER), "the router's fifteen entries");
        for (String folder : List.of("worldgen/noise_settings", "worldgen/placed_feature")) DataPacks.read(folder).forEach((id, json) -> typed(json, folder + " " + id));
    }
}
