/*
 * Fills the surface with repeating horizontal layers. Each y is shifted by a smooth function of x
 * and z and cut into bands of band blocks. Each band index is hashed to pick a palette state.
 */
package com.calvatec.worldgen.surface;

import com.calvatec.terrain.MathUtil;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2680;
import net.minecraft.class_5699;
import net.minecraft.class_6686;
import net.minecraft.class_7243;

public record StrataRule(List<class_2680> palette, int band, double warp) implements class_6686.class_6708 {
    public static final class_7243<StrataRule> CODEC =
            class_7243.method_42116(RecordCodecBuilder.mapCodec(instance -> instance.group(
                    class_5699.method_36973(class_2680.field_24734.listOf()).fieldOf("palette").forGetter(StrataRule::palette),
                    Codec.intRange(1, 64).optionalFieldOf("band", 4).forGetter(StrataRule::band),
                    Codec.doubleRange(0.0, 64.0).optionalFieldOf("warp", 8.0).forGetter(StrataRule::warp)
            ).apply(instance, StrataRule::new)));

    @Override
    public class_7243<? extends class_6686.class_6708> method_39061() {
        return CODEC;
    }

    @Override
    public class_6686.class_6715 apply(class_6686.class_6694 ctx) {
        class_2680[] states = palette.toArray(new class_2680[0]);
        return (x, y, z) -> {
            // The offset is two sine waves scaled by warp, plus a linear tilt that remains even
            // when warp is 0.
            double w = warp * (0.6 * Math.sin(x * 0.0131 + z * 0.0071) + 0.4 * Math.sin(z * 0.0187 - x * 0.0043 + 1.7))
                    + (x * 0.021 - z * 0.013);
            // For y = 10, w = 2 and band 4 this gives layer 3, shared by every y whose shifted
            // height lies in 12..15.
            int k = MathUtil.floor((y + w) / band);
            int h = MathUtil.hash2(24283, k, 0);
            // The unsigned shift keeps the value non-negative, so the modulo yields a valid index.
            return states[(h >>> 4) % states.length];
        };
    }
}
