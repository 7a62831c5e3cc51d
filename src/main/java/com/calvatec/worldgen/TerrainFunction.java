package com.calvatec.worldgen;

import com.calvatec.terrain.ClimateCodec;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.terrain.TerrainSample;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_3542;
import net.minecraft.class_6910;
import net.minecraft.class_7243;

/**
 * Density function that exposes one channel of the Terra Calvatec model. Its codec carries a vanilla
 * seed noise, which the visitor rebinds in {@link #method_40469}; that is how the function acquires the
 * seed-bound {@link TerrainModel}.
 */
public final class TerrainFunction implements class_6910 {
    /**
     * Only output and seed_noise are serialized. The model is rebuilt from seed_noise in the
     * constructor.
     */
    public static final MapCodec<TerrainFunction> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Output.CODEC.fieldOf("output").forGetter(f -> f.output),
            class_6910.class_7270.field_38248.fieldOf("seed_noise").forGetter(f -> f.seedNoise)
    ).apply(i, TerrainFunction::new));

    public static final class_7243<TerrainFunction> CODEC = class_7243.method_42116(MAP_CODEC);

    /** Output channels; min/max bound each channel's output range. */
    public enum Output implements class_3542 {
        /**
         * min and max must cover every value method_40464 can return for the channel, such as the
         * SKY_CODE VEGETATION yields in the sky band.
         */
        TEMPERATURE("temperature", -1, 1),
        VEGETATION("vegetation", -1, ClimateCodec.SKY_CODE),
        CONTINENTS("continents", -4, 4),
        EROSION("erosion", -1, 81),
        DEPTH("depth", -5, 5),
        RIDGES("ridges", 0, 64),
        DENSITY("density", -120, 120),
        INITIAL_DENSITY("initial_density", -120, 120),
        SKY_DENSITY("sky_density", -1, 12),
        HEIGHT("height", -64, 448);

        public static final Codec<Output> CODEC = class_3542.method_28140(Output::values);
        private final String name;
        private final double min;
        private final double max;

        Output(String name, double min, double max) {
            this.name = name;
            this.min = min;
            this.max = max;
        }

        public String method_15434() {
            return name;
        }
    }

    private final Output output;
    private final class_6910.class_7270 seedNoise;
    private final TerrainModel model;

    public TerrainFunction(Output output, class_6910.class_7270 seedNoise) {
        this.output = output;
        this.seedNoise = seedNoise;
        // Each instance derives its own model. This path does not use the per-state cache in
        // SeedDerivation.
        this.model = seedNoise.comp_663() == null ? null : TerrainModel.forSeed(SeedDerivation.derive(seedNoise.comp_663()));
    }

    /** The terrain model for this function, or null when the seed noise is not yet bound. */
    public TerrainModel model() {
        return model;
    }

    @Override
    public double method_40464(class_6910.class_6912 ctx) {
        if (model == null) return 0; // seed noise not bound yet
        int x = ctx.comp_371(), y = ctx.comp_372(), z = ctx.comp_373();
        // The sky band overrides vegetation before the column is sampled.
        if (output == Output.VEGETATION && model.inSkyBand(x, y, z)) return ClimateCodec.SKY_CODE;
        if (output == Output.DENSITY) return model.density(x, y, z);
        if (output == Output.SKY_DENSITY) return model.skyDensity(x, y, z);

        // The column sample depends only on x and z and serves all remaining channels.
        TerrainSample s = model.sample(x, z);
        return switch (output) {
            case TEMPERATURE -> s.temperature;
            case VEGETATION -> s.humidity;
            // Cap continents by column height near sea level.
            case CONTINENTS -> Math.min(s.continentalness, 0.1 + (s.height - TerrainModel.SEA - 1) * 0.02);
            case EROSION -> ClimateCodec.encodeErosion(s.erosion, s.river);
            case DEPTH -> ClimateCodec.encodeDepth(s.height, y);
            case RIDGES -> ClimateCodec.encodeWeirdness(s.landform, s.variant);
            // Smooth field, positive below the surface.
            case INITIAL_DENSITY -> (s.height - y) * 0.15;
            case HEIGHT -> s.height;
            default -> 0; // DENSITY / SKY_DENSITY return early above
        };
    }

    @Override
    public void method_40470(double[] values, class_6910.class_6911 provider) {
        provider.method_40478(values, this);
    }

    @Override
    public class_6910 method_40469(class_6910.class_6915 visitor) {
        // Binding returns a new instance with the bound seed noise. This instance is never
        // mutated.
        return visitor.apply(new TerrainFunction(output, visitor.method_42358(seedNoise)));
    }

    @Override
    public double comp_377() {
        return output.min;
    }

    @Override
    public double comp_378() {
        return output.max;
    }

    @Override
    public class_7243<? extends class_6910> method_41062() {
        return CODEC;
    }
}
