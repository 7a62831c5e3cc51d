/*
 * Places a rough boulder made of two overlapping ellipsoids around the feature origin. It rejects
 * the spot unless the ground below passes the listed checks. It then draws a radius and per-axis
 * stretches, and scans a cube around the origin column by column from top to bottom. A block is
 * written only where the merged shape, with random edge noise, covers it and the existing state
 * may be replaced. A cap block can replace the base block on the upper outer shell. Once the
 * ground check passes it returns true, even if no block was written.
 */
package com.calvatec.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_4651;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Surface boulders out of the configured blocks. A boulder is an irregular ellipsoid,
 * optionally capped on its upper surfaces, with a second lobe so it is not a perfect sphere.
 */
public class BoulderFeature extends class_3031<BoulderFeature.Config> {
    /**
     * Both radii accept 1 to 8, but the codec does not require min ≤ max; method_13151 treats a
     * smaller max as equal to min. cap_chance defaults to 0.5 when absent.
     */
    public record Config(class_4651 blocks, int minRadius, int maxRadius,
                         Optional<class_4651> cap, float capChance) implements class_3037 {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_4651.field_24937.fieldOf("blocks").forGetter(Config::blocks),
                Codec.intRange(1, 8).fieldOf("min_radius").forGetter(Config::minRadius),
                Codec.intRange(1, 8).fieldOf("max_radius").forGetter(Config::maxRadius),
                class_4651.field_24937.optionalFieldOf("cap").forGetter(Config::cap),
                Codec.floatRange(0f, 1f).optionalFieldOf("cap_chance", 0.5f).forGetter(Config::capChance)
        ).apply(i, Config::new));
    }

    public BoulderFeature(Codec<Config> codec) { super(codec); }

    @Override
    public boolean method_13151(class_5821<Config> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        Config cfg = context.method_33656();
        class_2338 origin = context.method_33655();

        class_2680 below = level.method_8320(origin.method_10074());
        // Because && binds tighter than ||, this rejects when the first check on the state below
        // fails, or when that state matches none of the five listed tags and blocks.
        if (!below.method_51367() || !below.method_26164(class_3481.field_29822)
                && !below.method_26164(class_3481.field_25806) && !below.method_26164(class_3481.field_15466)
                && !below.method_27852(class_2246.field_10255) && !below.method_27852(class_2246.field_10491)
                && !below.method_26164(class_3481.field_36265)) {
            return false;
        }

        // Math.max keeps the upper bound at least minRadius, so a misordered config gives a fixed
        // radius of minRadius.
        int r = class_3532.method_15395(random, cfg.minRadius(), Math.max(cfg.minRadius(), cfg.maxRadius()));
        // With nextDouble in [0,1), the horizontal semi-axes fall in [0.8r, 1.25r) and the
        // vertical one in [0.6r, 0.9r). For r = 4, rx lies between 3.2 and 5.0 and ry between 2.4
        // and 3.6.
        double rx = r * (0.8 + random.method_43058() * 0.45);
        double ry = r * (0.6 + random.method_43058() * 0.30);
        double rz = r * (0.8 + random.method_43058() * 0.45);
        // The centre sits at the middle of the origin block and is sunk by a quarter radius, so
        // the lower part of the boulder goes into the ground.
        double cx = origin.method_10263() + 0.5, cy = origin.method_10264() - r * 0.25, cz = origin.method_10260() + 0.5;

        // second lobe: clusters read better than a single sphere
        double lx = cx + (random.method_43058() - 0.5) * r, lz = cz + (random.method_43058() - 0.5) * r;
        // The lobe centre is offset up to half a radius on x and z from the main centre.
        double lr = r * 0.7;

        class_2338.class_2339 mpos = new class_2338.class_2339();
        // The scan covers a cube of side 2(r+2)+1 centred on the origin.
        int bound = r + 2;
        for (int dx = -bound; dx <= bound; dx++) {
            for (int dz = -bound; dz <= bound; dz++) {
                for (int dy = bound; dy >= -bound; dy--) {
                    double x = origin.method_10263() + dx + 0.5;
                    double y = origin.method_10264() + dy + 0.5;
                    double z = origin.method_10260() + dz + 0.5;
                    // This is the normalised ellipsoid distance: a value of 1 or less means the
                    // block centre is inside the main body.
                    double d1 = class_3532.method_33723((x - cx) / rx) + class_3532.method_33723((y - cy) / ry)
                            + class_3532.method_33723((z - cz) / rz);
                    // The lobe is a sphere of radius lr raised by 0.2r. Dividing the y offset by
                    // 0.8 flattens its vertical reach to 0.8·lr; a point 0.8·lr straight above its
                    // centre gives exactly 1.
                    double d2 = (class_3532.method_33723(x - lx) + class_3532.method_33723((y - cy - r * 0.2) / 0.8)
                            + class_3532.method_33723(z - lz)) / (lr * lr);
                    // Taking the minimum merges the two shapes. The noise threshold that follows
                    // lies in (0.88, 1], so any d ≤ 0.88 is always filled and only the outer band
                    // is ragged.
                    double d = Math.min(d1, d2);
                    // a bit of noise so surfaces are not perfectly smooth
                    if (d > 1.0 - random.method_43058() * 0.12) continue;

                    mpos.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
                    // Positions for which WorldWrite.canWrite returns false are skipped, and the
                    // scan goes on.
                    if (!WorldWrite.canWrite(level, mpos)) continue;
                    class_2680 existing = level.method_8320(mpos);
                    // Only states that pass either of the first two checks or match one of the
                    // listed tags and blocks are overwritten; anything else is left standing
                    // inside the boulder.
                    if (!existing.method_26215() && !existing.method_45474()
                            && !existing.method_26164(class_3481.field_29822)
                            && !existing.method_26164(class_3481.field_15466)
                            && !existing.method_27852(class_2246.field_10491)
                            && !existing.method_26164(class_3481.field_15503)) {
                        continue;
                    }
                    // The provider is sampled for each position, so a mixed provider varies block
                    // by block.
                    class_2680 state = cfg.blocks().method_23455(random, mpos);
                    // A cap needs all of these: a cap provider, a block in the outer shell (d >
                    // 0.45), a block centre above cy + 0.35·ry, and a roll under capChance.
                    if (cfg.cap().isPresent() && d > 0.45 && y > cy + ry * 0.35 && random.method_43057() < cfg.capChance()) {
                        state = cfg.cap().get().method_23455(random, mpos);
                    }
                    level.method_8652(mpos, state, 2);
                }
            }
        }
        // Success is reported even if every position was skipped.
        return true;
    }
}
