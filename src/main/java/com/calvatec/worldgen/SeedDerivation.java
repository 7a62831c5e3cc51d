package com.calvatec.worldgen;

import com.calvatec.Calvatec;
import com.calvatec.terrain.MathUtil;
import com.calvatec.terrain.TerrainModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.class_3218;
import net.minecraft.class_5216;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

/**
 * Derives the deterministic {@link TerrainModel} seed from the world seed via vanilla noise sampling.
 * Models are cached per random-state instance.
 */
public final class SeedDerivation {
    /** Noise parameters sampled to derive the model seed. */
    public static final class_5321<class_5216.class_5487> SEED_NOISE = class_5321.method_29179(
            class_7924.field_41244, Calvatec.id("seed"));

    /**
     * WeakHashMap lets an entry go once its random state is unreachable. It is not thread-safe, so
     * it is touched only inside the synchronized model method.
     */
    private static final Map<class_7138, TerrainModel> BY_STATE = new WeakHashMap<>();

    private SeedDerivation() {}

    public static long derive(class_5216 noise) {
        // The seed depends only on this start value and the noise at four fixed points. Changing
        // either one changes the terrain of every existing world.
        long h = 7822362180758744021L;
        double[][] points = {{1031.37, 17.19, -2297.73}, {-5113.91, 3.3, 777.12},
                {12.5, -40.25, 9001.75}, {-333.3, 64.0, -4444.4}};
        for (double[] p : points) {
            double v = noise.method_27406(p[0], p[1], p[2]);
            // The exact bits of each sample are fed into the hash, so any difference in a sampled
            // value yields a different seed.
            h = MathUtil.mix64(h ^ Double.doubleToLongBits(v));
        }
        return h;
    }

    /** The terrain model bound to this random state, built once and cached. */
    public static synchronized TerrainModel model(class_7138 state) {
        // Under the lock each state builds its model at most once. forSeed runs while the lock is
        // held, so other callers wait.
        return BY_STATE.computeIfAbsent(state, s ->
                TerrainModel.forSeed(derive(s.method_41558(SEED_NOISE))));
    }

    public static TerrainModel model(class_3218 level) {
        return model(level.method_14178().method_41248());
    }

    public static TerrainModel model(class_5281 level) {
        return model(level.method_8410());
    }

    /** True when the level's chunk generator uses the Terra Calvatec biome source. */
    public static boolean isCalvatec(class_3218 level) {
        return level.method_14178().method_12129().method_12098() instanceof CalvatecBiomeSource;
    }
}
