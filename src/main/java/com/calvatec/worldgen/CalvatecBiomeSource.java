/*
 * Chooses a biome for each sampled point from climate channels. It samples the climate point and
 * turns the temperature, humidity and continentalness slots back into doubles. It then decodes
 * erosion, river, landform, variant and surface from the remaining slots and asks BiomePicker for
 * a biome id. Ids resolve to registry entries once, at construction, and the debug info method
 * decodes the same channels for display.
 */
package com.calvatec.worldgen;

import com.calvatec.terrain.BiomePicker;
import com.calvatec.terrain.ClimateCodec;
import com.calvatec.terrain.Landform;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_5742;
import net.minecraft.class_6544;
import net.minecraft.class_6880;
import net.minecraft.class_6903;
import net.minecraft.class_7871;
import net.minecraft.class_7924;

/**
 * Biome source that picks biomes from the Terra Calvatec channels decoded out of the climate sampler
 * instead of the vanilla multi-noise parameter list.
 */
public final class CalvatecBiomeSource extends class_1966 {
    /**
     * The codec reads the biome registry lookup and passes it to the constructor.
     */
    public static final MapCodec<CalvatecBiomeSource> CODEC =
            RecordCodecBuilder.mapCodec(i -> i.group(class_6903.method_46636(class_7924.field_41236))
                    .apply(i, i.stable((Function<class_7871<class_1959>, CalvatecBiomeSource>) CalvatecBiomeSource::new)));

    /**
     * Identity map: lookups match only the exact String instances from BiomePicker.ALL, so pick
     * must return those instances rather than equal copies.
     */
    private final Map<String, class_6880<class_1959>> byId = new IdentityHashMap<>();
    private final List<class_6880<class_1959>> all;

    public CalvatecBiomeSource(class_7871<class_1959> registry) {
        for (String id : BiomePicker.ALL) {
            byId.put(id, registry.method_46747(
                    class_5321.method_29179(class_7924.field_41236, class_2960.method_60654(id))));
        }
        // Snapshot of the resolved biomes in the map's iteration order, reported as the possible
        // biomes and used as the fallback.
        this.all = List.copyOf(byId.values());
    }

    @Override
    protected MapCodec<? extends class_1966> method_28442() {
        return CODEC;
    }

    @Override
    protected Stream<class_6880<class_1959>> method_49494() {
        return all.stream();
    }

    @Override
    public class_6880<class_1959> method_38109(int qx, int qy, int qz, class_6544.class_6552 sampler) {
        class_6544.class_6553 p = sampler.method_40444(qx, qy, qz);
        // The sampler takes the q coordinates as given, while y is converted for the decoders and
        // pick, matching the block y that the debug method passes.
        int y = class_5742.method_33101(qy);

        // The erosion slot packs erosion and river, and the weirdness slot packs landform and
        // variant, as TerrainFunction encodes them, so each slot is decoded twice.
        double erosionSlot = class_6544.method_38666(p.comp_115());
        double weirdness = class_6544.method_38666(p.comp_117());
        String id = BiomePicker.pick(
                class_6544.method_38666(p.comp_112()),
                class_6544.method_38666(p.comp_113()),
                class_6544.method_38666(p.comp_114()),
                ClimateCodec.decodeErosion(erosionSlot),
                ClimateCodec.decodeRiver(erosionSlot),
                ClimateCodec.decodeLandform(weirdness),
                ClimateCodec.decodeVariant(weirdness),
                ClimateCodec.decodeSurface(class_6544.method_38666(p.comp_116()), y),
                y);
        class_6880<class_1959> out = byId.get(id);
        // An id with no entry falls back to the first biome in the snapshot.
        return out != null ? out : all.get(0);
    }

    @Override
    public void method_38114(List<String> info, class_2338 pos, class_6544.class_6552 sampler) {
        class_6544.class_6553 p = sampler.method_40444(class_5742.method_33100(pos.method_10263()),
                class_5742.method_33100(pos.method_10264()), class_5742.method_33100(pos.method_10260()));
        double erosionSlot = class_6544.method_38666(p.comp_115());
        double weirdness = class_6544.method_38666(p.comp_117());
        // Locale.ROOT keeps a dot as the decimal separator, and the decoded landform must fall in
        // 0..15 to index Landform.NAMES.
        info.add(String.format(Locale.ROOT,
                "Terra Calvatec: %s T=%.2f H=%.2f C=%.2f E=%.2f river=%.2f variant=%.2f surface=%.0f",
                Landform.NAMES[ClimateCodec.decodeLandform(weirdness)],
                class_6544.method_38666(p.comp_112()),
                class_6544.method_38666(p.comp_113()),
                class_6544.method_38666(p.comp_114()),
                ClimateCodec.decodeErosion(erosionSlot),
                ClimateCodec.decodeRiver(erosionSlot),
                ClimateCodec.decodeVariant(weirdness),
                ClimateCodec.decodeSurface(class_6544.method_38666(p.comp_116()), pos.method_10264())));
    }
}
