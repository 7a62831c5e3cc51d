package com.calvatec.feature;

import com.calvatec.terrain.TerrainModel;
import com.calvatec.terrain.TerrainSample;
import com.calvatec.worldgen.SeedDerivation;
import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_3612;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * A waterfall off a sky-island edge: a water source set into the top of a cliff that drops
 * at least 24 blocks on one side, walled in on the other sides so it only flows over the edge.
 */
public class SkyWaterfallFeature extends class_3031<class_3111> {

    public SkyWaterfallFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_5819 random = context.method_33654();
        // Masks down to the chunk's origin corner.
        int baseX = context.method_33655().method_10263() & ~15;
        int baseZ = context.method_33655().method_10260() & ~15;
        TerrainModel model = SeedDerivation.model(world);
        class_2338.class_2339 m = new class_2338.class_2339();

        // Find a land spot that drops off steeply along at least one horizontal direction.
        for (int tries = 0; tries < 10; tries++) {
            // x and z stay within 1..14 of the chunk origin, so the ±1 neighbour probes never
            // leave the chunk.
            int x = baseX + 1 + random.method_43048(14);
            int z = baseZ + 1 + random.method_43048(14);
            TerrainSample s = model.sample(x, z);
            // Skips columns where the sample shows no sky-island band.
            if (s.skyTop <= s.skyBottom) continue;
            int top = world.method_8624(class_2902.class_2903.field_13194, x, z) - 1;
            // The surface must lie within the sky island's band.
            if (top < s.skyBottom || top > s.skyTop + 12.0) continue;
            class_2680 topState = world.method_8320(m.method_10103(x, top, z));
            if (!topState.method_26164(class_3481.field_29822) && !topState.method_26164(class_3481.field_25806)) continue;

            // The first direction with a deep enough drop wins, and the method returns at once.
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                int ox = x + dir.method_10148();
                int oz = z + dir.method_10165();
                int open = world.method_8624(class_2902.class_2903.field_13194, ox, oz) - 1;
                // The neighbour's surface must be at least 24 lower: with top 150, it must be at
                // or below 126.
                if (open > top - 24) continue; // need a meaningful drop
                // The spring: a water source at the top of the drop.
                class_2338 spout = new class_2338(x, top, z);
                world.method_8652(spout, class_2246.field_10382.method_9564(), 2);
                // Wall in the other sides so the water only leaves toward the drop.
                for (class_2350 side : class_2350.class_2353.field_11062) {
                    if (side == dir) continue;
                    class_2338 lip = spout.method_10093(side);
                    // Only non-solid sides are walled. Existing solid blocks stay as they are.
                    if (!world.method_8320(lip).method_51367()) {
                        world.method_8652(lip, class_2246.field_9989.method_9564(), 2);
                    }
                }
                // Solid floor under the spring.
                class_2338 rim = spout.method_10074();
                if (!world.method_8320(rim).method_51367()) {
                    world.method_8652(rim, class_2246.field_10340.method_9564(), 2);
                }
                // The cell toward the drop is cleared so the water has an outlet at its own level.
                world.method_8652(spout.method_10093(dir), class_2246.field_10124.method_9564(), 2);
                // Start the flow right away.
                world.method_39281(spout, class_3612.field_15910, 0);
                return true;
            }
        }
        // Returns false when all 10 sampled spots fail.
        return false;
    }
}
