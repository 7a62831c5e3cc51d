// Part of the stand-in host: the biome registry. The vanilla biomes are the game's built-in data, kept here
// as their climate, carvers and top-layer freezing alone (the stand-in world places no other vanilla
// decoration); the mods' biomes come from the data packs; then the Fabric biome modifications are applied.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectionContext;
import net.minecraft.class_1959;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_2960;
import net.minecraft.class_6796;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_6903;
import net.minecraft.class_6908;
import net.minecraft.class_7924;

public final class Biomes {
    /** id:temperature, with a trailing "-" marking a biome without rain or snow. */
    private static final String VANILLA = "ocean:0.5 deep_ocean:0.5 cold_ocean:0.5 deep_cold_ocean:0.5 frozen_ocean:0.0 "
            + "deep_frozen_ocean:0.5 lukewarm_ocean:0.5 deep_lukewarm_ocean:0.5 warm_ocean:0.5 river:0.5 frozen_river:0.0 "
            + "beach:0.8 snowy_beach:0.05 stony_shore:0.2 plains:0.8 sunflower_plains:0.8 meadow:0.5 forest:0.7 "
            + "flower_forest:0.7 birch_forest:0.6 old_growth_birch_forest:0.6 dark_forest:0.7 swamp:0.8 mangrove_swamp:0.8 "
            + "cherry_grove:0.5 taiga:0.25 snowy_taiga:-0.5 old_growth_pine_taiga:0.3 old_growth_spruce_taiga:0.25 "
            + "snowy_plains:0.0 ice_spikes:0.0 grove:-0.2 snowy_slopes:-0.3 frozen_peaks:-0.7 jagged_peaks:-0.7 "
            + "stony_peaks:1.0 windswept_hills:0.2 windswept_forest:0.2 windswept_gravelly_hills:0.2 desert:2.0- "
            + "savanna:2.0- savanna_plateau:2.0- windswept_savanna:2.0- badlands:2.0- wooded_badlands:2.0- "
            + "eroded_badlands:2.0- jungle:0.95 sparse_jungle:0.95 bamboo_jungle:0.95 mushroom_fields:0.9 lush_caves:0.5 "
            + "dripstone_caves:0.8 deep_dark:0.8";
    private static final int STEPS = class_2893.class_2895.values().length;

    private Biomes() {}

    /** {"temperature": 0.7, "has_precipitation": true, "features": [[placed feature ids of step 0], ...]}, and the other fields
     *  of the game's biome format, read past. */
    static Codec<class_1959> codec(class_2378<class_6796> placed) {
        Codec<class_6880<class_6796>> feature = Codec.STRING.flatXmap(
                id -> placed.getEntry(class_2960.method_60654(id)).<DataResult<class_6880<class_6796>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Unknown placed feature " + id)),
                e -> DataResult.success(e.method_40230().orElseThrow().method_29177().toString()));
        Codec<String> carver = Codec.STRING.flatXmap(id -> Carvers.CONFIGURED.containsKey(id) ? DataResult.success(id)
                : DataResult.error(() -> "Unknown configured carver " + id), DataResult::success);
        return RecordCodecBuilder.create(i -> i.group(
                Codec.floatRange(-2, 2).fieldOf("temperature").forGetter(class_1959::method_8712),
                Codec.BOOL.fieldOf("has_precipitation").forGetter(class_1959::hasPrecipitation),
                carver.listOf().optionalFieldOf("air", List.of()).codec().fieldOf("carvers").forGetter(class_1959::carvers),
                feature.listOf().listOf().fieldOf("features").forGetter(class_1959::features)
        ).apply(i, class_1959::new));
    }

    static class_2378<class_1959> load(class_2378<class_1959> biomes, class_2378<class_6796> placed, class_6903 ops) {
        // Like the game's overworld biomes, each carves caves and canyons and freezes its top layer.
        List<List<class_6880<class_6796>>> freeze = new ArrayList<>();
        for (int s = 0; s < STEPS; s++) freeze.add(List.of());
        freeze.set(class_2893.class_2895.field_13179.ordinal(), List.of(placed.getEntry(class_2960.method_60654("freeze_top_layer")).orElseThrow()));
        List<String> carvers = List.of("minecraft:cave", "minecraft:cave_extra_underground", "minecraft:canyon");
        for (String entry : VANILLA.split(" ")) {
            String[] p = entry.split(":");
            boolean dry = p[1].endsWith("-");
            float temperature = Float.parseFloat(dry ? p[1].substring(0, p[1].length() - 1) : p[1]);
            var e = biomes.add(class_2960.method_60654(p[0]), new class_1959(temperature, !dry, carvers, freeze));
            if (p[0].contains("badlands")) e.tags().add(class_6908.field_36513);
        }
        DataPacks.load(biomes, codec(placed), "worldgen/biome", ops);
        // The data packs' biome tags: {"replace": false, "values": [biome ids]} adds to the game's own.
        DataPacks.read("tags/worldgen/biome").forEach((id, json) -> {
            class_6862<class_1959> tag = class_6862.method_40092(class_7924.field_41236, id);
            JsonObject o = json.getAsJsonObject();
            if (o.has("replace") && o.get("replace").getAsBoolean()) biomes.entries().forEach(e -> e.tags().remove(tag));
            for (JsonElement v : o.getAsJsonArray("values")) biomes.getEntry(class_2960.method_60654(v.getAsString()))
                    .orElseThrow(() -> new IllegalStateException("Biome tag " + id + " names an unknown biome " + v)).tags().add(tag);
        });
        // The Fabric modifications: each biome's step lists gain the features whose selector picks it.
        for (var entry : biomes.entries()) {
            List<List<class_6880<class_6796>>> steps = new ArrayList<>();
            for (int s = 0; s < STEPS; s++) {
                steps.add(new ArrayList<>(s < entry.comp_349().features().size() ? entry.comp_349().features().get(s) : List.of()));
            }
            BiomeSelectionContext ctx = new BiomeSelectionContext(entry.key(), true);
            for (BiomeModifications.Addition a : BiomeModifications.additions()) {
                if (a.selector().test(ctx)) steps.get(a.step().ordinal()).add(placed.method_40290(a.feature()));
            }
            class_1959 b = entry.comp_349();
            biomes.rebind(entry, new class_1959(b.method_8712(), b.hasPrecipitation(), b.carvers(), steps));
        }
        return biomes;
    }
}
