/*
 * Scans the 16 by 16 columns of the chunk holding the origin. Where the top block is field_10477
 * and the surface is steep, it replaces that block with field_10124 and clears the field_11522
 * property on the block below. Steepness comes from central differences of a second heightmap read
 * through heightAt.
 */
package com.calvatec.feature;

import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2493;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5821;

/**
 * Strips snow layers from steep ground across the chunk and clears the snowy flag on the
 * block beneath.
 */
public class SnowSculptFeature extends class_3031<class_3111> {

    /** Snow is removed where the surface slope reaches this. */
    private static final double MAX_SNOW_SLOPE = 1.25;

    public SnowSculptFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        // Masking the low four bits snaps to the chunk's minimum corner, so x = 37 gives 32 and x
        // = -5 gives -16.
        int baseX = context.method_33655().method_10263() & ~15;
        int baseZ = context.method_33655().method_10260() & ~15;
        class_2338.class_2339 m = new class_2338.class_2339();
        boolean changed = false;

        for (int dx = 0; dx < 16; dx++) {
            for (int dz = 0; dz < 16; dz++) {
                int x = baseX + dx;
                int z = baseZ + dz;
                // One below this heightmap value is the column's top block.
                int y = world.method_8624(class_2902.class_2903.field_13202, x, z) - 1;
                class_2680 state = world.method_8320(m.method_10103(x, y, z));
                if (!state.method_27852(class_2246.field_10477)) continue;
                // The height differences are halved per axis, and their squared sum is compared
                // against the squared limit of 1.5625, which avoids a square root. For example,
                // x-neighbours at 70 and 67 give 1.5, which squares to 2.25, so the snow is
                // removed. A difference of 2 gives 1.0 and stays unless the z term adds at least
                // 0.5625.
                double slope = heightAt(world, x + 1, z) - heightAt(world, x - 1, z);
                slope *= 0.5;
                double slopeZ = (heightAt(world, x, z + 1) - heightAt(world, x, z - 1)) * 0.5;
                slope = slope * slope + slopeZ * slopeZ;
                if (slope < MAX_SNOW_SLOPE * MAX_SNOW_SLOPE) continue;
                // Steep face: remove the snow and un-snow the block it covered.
                world.method_8652(m, class_2246.field_10124.method_9564(), 2);
                // method_10100 shifts m itself down one, so the write that follows targets the
                // block beneath and not the removed one.
                class_2680 under = world.method_8320(m.method_10100(0, -1, 0));
                // Only states that have the property and have it set to true are rewritten.
                if (under.method_28498(class_2493.field_11522) && under.method_11654(class_2493.field_11522)) {
                    world.method_8652(m, under.method_11657(class_2493.field_11522, false), 2);
                }
                changed = true;
            }
        }
        // The result is true only if at least one column was changed.
        return changed;
    }

    private static int heightAt(class_5281 world, int x, int z) {
        // For edge columns, the x or z ± 1 neighbours fall in adjacent chunks.
        return world.method_8624(class_2902.class_2903.field_13203, x, z);
    }
}
