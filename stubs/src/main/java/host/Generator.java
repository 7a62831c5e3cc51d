// Part of the stand-in host (the game's noise chunk generator): fills a chunk from the noise settings'
// final density, samples its biomes through the router's six climate channels, and paints its surface
// with the surface rule.
package host;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_5539;
import net.minecraft.class_6544;
import net.minecraft.class_6686;
import net.minecraft.class_6880;
import net.minecraft.class_6903;
import net.minecraft.class_6910;
import net.minecraft.class_7138;

/**
 * Builds chunk contents from the noise settings JSON. It sets a block at each position from the
 * final density, picks a biome for each 4x4x4 cell from six climate functions, and then applies
 * the surface rule from the top down. Structure searches go to the level's structures.
 */
public final class Generator extends class_2794 {
    private final class_1966 biomeSource;
    final int seaLevel, minY, height;
    private final class_2680 defaultBlock, defaultFluid;
    private final class_6910 finalDensity;
    private final class_6686.class_6708 surfaceRule;
    private final class_6544.class_6552 sampler;

    Generator(class_1966 biomeSource, JsonObject settings, class_7138 noise, class_6903 ops) {
        this.biomeSource = biomeSource;
        this.seaLevel = settings.get("sea_level").getAsInt();
        this.minY = settings.getAsJsonObject("noise").get("min_y").getAsInt();
        this.height = settings.getAsJsonObject("noise").get("height").getAsInt();
        this.defaultBlock = class_2680.field_24734.parse(ops, settings.get("default_block")).getOrThrow();
        this.defaultFluid = class_2680.field_24734.parse(ops, settings.get("default_fluid")).getOrThrow();
        JsonObject router = settings.getAsJsonObject("noise_router");
        this.finalDensity = function(router, "final_density", noise, ops);
        List<class_6910> climate = List.of("temperature", "vegetation", "continents", "erosion", "depth", "ridges")
                .stream().map(k -> function(router, k, noise, ops)).toList();
        this.sampler = (x, y, z) -> {
            long[] v = new long[6];
            for (int i = 0; i < 6; i++) {
                v[i] = class_6544.method_38665((float) Densities.sample(climate.get(i), x << 2, y << 2, z << 2));
            }
            return new class_6544.class_6553(v[0], v[1], v[2], v[3], v[4], v[5]);
        };
        noise.setMultiNoiseSampler(sampler);
        this.surfaceRule = SurfaceRules.RULE.parse(ops, settings.get("surface_rule")).getOrThrow();
    }

    private static class_6910 function(JsonObject router, String key, class_7138 noise, class_6903 ops) {
        return noise.bind(Densities.CODEC.parse(ops, router.get(key)).getOrThrow());
    }

    Level level;

    @Override
    public com.mojang.datafixers.util.Pair<class_2338, class_6880<net.minecraft.class_3195>> method_12103(net.minecraft.class_3218 world,
            net.minecraft.class_6885<net.minecraft.class_3195> structures, class_2338 center, int radius, boolean skipReferenced) {
        return level.structures.locate(structures, center, radius);
    }

    @Override
    public class_1966 method_12098() {
        return biomeSource;
    }

    /** Stage 1: the default block where the density is positive, the fluid below the sea level, else air. */
    class_2680 stateAt(int x, int y, int z) {
        // The density is sampled at every block, with no cell interpolation and no aquifers,
        // unlike the game's noise generator. So every open space below the sea level fills with
        // the default fluid.
        if (Densities.sample(finalDensity, x, y, z) > 0) return defaultBlock;
        return y < seaLevel ? defaultFluid : class_2246.field_10124.method_9564();
    }

    void populateNoise(Chunk chunk) {
        class_2338.class_2339 p = new class_2338.class_2339();
        int x0 = chunk.getPos().getStartX(), z0 = chunk.getPos().getStartZ();
        for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) for (int y = minY; y < minY + height; y++) {
            class_2680 s = stateAt(x, y, z);
            if (!s.method_26215()) chunk.setBlockState(p.method_10103(x, y, z), s);
        }
    }

    /** Stage 2: one biome per 4x4x4 cell. */
    @SuppressWarnings("unchecked")
    class_6880<class_1959>[] biomes(class_1923 pos) {
        class_6880<class_1959>[] out = new class_6880[16 * (height >> 2)];
        for (int qx = 0; qx < 4; qx++) for (int qz = 0; qz < 4; qz++) for (int qy = 0; qy < height >> 2; qy++) {
            out[(qy * 4 + qz) * 4 + qx] = biomeSource.method_38109((pos.field_9181 << 2) + qx, (minY >> 2) + qy, (pos.field_9180 << 2) + qz, sampler);
        }
        return out;
    }

    /** Stage 3: the surface rule over every default block, top down, with depth and water above tracked. */
    void buildSurface(Chunk chunk) {
        class_6686.class_6694 ctx = new class_6686.class_6694(chunk);
        ctx.seed = level.method_8412();
        class_6686.class_6715 rule = surfaceRule.apply(ctx);
        class_2338.class_2339 p = new class_2338.class_2339();
        int x0 = chunk.getPos().getStartX(), z0 = chunk.getPos().getStartZ();
        for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) {
            ctx.field_35609 = x;
            ctx.field_35610 = z;
            int depth = 0, waterTop = Integer.MIN_VALUE;
            boolean aboveWasFluid = false;
            for (int y = minY + height - 1; y >= minY; y--) {
                class_2680 s = chunk.method_8320(p.method_10103(x, y, z));
                if (s.method_26215()) {
                    depth = 0;
                    waterTop = Integer.MIN_VALUE;
                    aboveWasFluid = false;
                } else if (!s.method_26227().method_15769()) {
                    if (!aboveWasFluid) waterTop = y + 1;
                    depth = 0;
                    aboveWasFluid = true;
                } else {
                    aboveWasFluid = false;
                    depth++;
                    if (s != defaultBlock) continue;
                    ctx.blockY = y;
                    ctx.stoneDepthAbove = depth;
                    ctx.waterHeight = waterTop;
                    ctx.biome = chunk.biome(x, y, z);
                    class_2680 painted = rule.tryApply(x, y, z);
                    if (painted != null) chunk.setBlockState(p, painted);
                }
            }
        }
    }

    /** The top block of the column that the type counts, before its chunk exists: from the noise alone. */
    @Override
    public int method_18028(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noise) {
        for (int y = minY + height - 1; y >= minY; y--) {
            if (type.counts(stateAt(x, y, z))) return y;
        }
        return minY - 1;
    }
}
