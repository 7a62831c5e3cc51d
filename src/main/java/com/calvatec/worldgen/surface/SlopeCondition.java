/*
 * Surface condition that passes where the terrain is steep enough. The slope at the current
 * column, an estimate of height change per block, must reach min. The value is computed once per
 * x/z column and reused for later calls in that column.
 */
package com.calvatec.worldgen.surface;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2791;
import net.minecraft.class_2902;
import net.minecraft.class_6686;
import net.minecraft.class_7243;

public record SlopeCondition(double min) implements class_6686.class_6693 {
    public static final class_7243<SlopeCondition> CODEC =
            class_7243.method_42116(RecordCodecBuilder.mapCodec(instance -> instance.group(
                    Codec.DOUBLE.fieldOf("min").forGetter(SlopeCondition::min)
            ).apply(instance, SlopeCondition::new)));

    @Override
    public class_7243<? extends class_6686.class_6693> method_39064() {
        return CODEC;
    }

    @Override
    public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
        return new class_6686.class_6692() {
            // Long.MIN_VALUE marks that no column has been computed yet.
            private long lastColumn = Long.MIN_VALUE;
            private boolean last;

            @Override
            public boolean method_39069() {
                // The result is cached per column, keyed by the packed x/z block coordinates.
                long column = ((long) ctx.field_35609 << 32) ^ (ctx.field_35610 & 0xFFFFFFFFL);
                if (column != lastColumn) {
                    lastColumn = column;
                    // Masking with 15 gives the local 0..15 position inside the chunk, also for
                    // negative coordinates: x = -1 becomes 15.
                    last = compute(ctx.field_35605, ctx.field_35609 & 15, ctx.field_35610 & 15) >= min;
                }
                return last;
            }
        };
    }

    static double compute(class_2791 chunk, int x, int z) {
        // Neighbour columns are clamped to the chunk, so at an edge the difference is one-sided. x
        // = 0 compares columns 0 and 1 and divides by 1, while x = 5 compares 4 and 6 and divides
        // by 2.
        int x0 = Math.max(0, x - 1);
        int x1 = Math.min(15, x + 1);
        int z0 = Math.max(0, z - 1);
        int z1 = Math.min(15, z + 1);

        double dx = (chunk.method_12005(class_2902.class_2903.field_13194, x1, z)
                - chunk.method_12005(class_2902.class_2903.field_13194, x0, z)) / (double) Math.max(1, x1 - x0);
        double dz = (chunk.method_12005(class_2902.class_2903.field_13194, x, z1)
                - chunk.method_12005(class_2902.class_2903.field_13194, x, z0)) / (double) Math.max(1, z1 - z0);

        // Length of the gradient: dx = 3 and dz = 4 give 5.
        return Math.sqrt(dx * dx + dz * dz);
    }
}
