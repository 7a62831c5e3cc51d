/*
 * Lays a straight trunk along the ground from the origin in one randomly chosen direction, one
 * block per step. It stops at the first position that cannot be written, is occupied, or has no
 * support within two blocks below. The block state is sampled once and rotated to the travel axis,
 * so every segment matches. After each placement it may add moss or a plant on top. It reports
 * success only if at least two segments were laid.
 */
package com.calvatec.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2465;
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
 * Places a fallen trunk resting on the ground, with moss patches and the
 * occasional plant on top of it.
 */
public class FallenLogFeature extends class_3031<FallenLogFeature.Config> {
    /**
     * Lengths accept 2 to 14 each. An inverted pair is clamped to minLength by method_13151.
     */
    public record Config(class_4651 log, int minLength, int maxLength)
            implements class_3037 {
        public static final Codec<Config> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_4651.field_24937.fieldOf("log").forGetter(Config::log),
                Codec.intRange(2, 14).fieldOf("min_length").forGetter(Config::minLength),
                Codec.intRange(2, 14).fieldOf("max_length").forGetter(Config::maxLength)
        ).apply(i, Config::new));
    }

    public FallenLogFeature(Codec<Config> codec) { super(codec); }

    @Override
    public boolean method_13151(class_5821<Config> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        Config cfg = context.method_33656();
        class_2338 origin = context.method_33655();

        // require suitable ground under the origin
        if (!level.method_8320(origin.method_10074()).method_26164(class_3481.field_29822)) return false;

        // The log's axis property is set from this direction's axis, so the log lies along the
        // direction it travels.
        class_2350 dir = class_2350.class_2353.field_11062.method_10183(random);
        int length = class_3532.method_15395(random, cfg.minLength(), Math.max(cfg.minLength(), cfg.maxLength()));

        // The state is sampled once at the origin and reused for every segment, so the log does
        // not mix provider choices.
        class_2680 logState = cfg.log().method_23455(random, origin);
        // Providers whose state has no axis property are placed unrotated.
        if (logState.method_28498(class_2465.field_11459))
            logState = logState.method_11657(class_2465.field_11459, dir.method_10166());

        int placed = 0;
        class_2338.class_2339 pos = origin.method_25503();
        // Every failure breaks instead of skipping, so the placed segments always form one
        // unbroken run starting at the origin.
        for (int i = 0; i < length; i++) {
            if (!WorldWrite.canWrite(level, pos)) break;
            class_2680 here = level.method_8320(pos);
            class_2680 under = level.method_8320(pos.method_10074());
            if (!(here.method_26215() || here.method_45474())) break;
            // If the block below is not solid, the block two below is checked instead. This lets
            // the log cross a one-block hollow but stops it over deeper drops.
            if (!under.method_51367()) {
                // allow spanning one-block gaps so it can bridge small hollows
                class_2680 next = level.method_8320(pos.method_10087(2));
                if (!next.method_51367()) break;
            }
            level.method_8652(pos, logState, 2);
            placed++;
            // moss drape over some segments
            class_2338 above = pos.method_10084();
            // The air check comes before the writability check; both must pass before anything is
            // put on top.
            if (level.method_8320(above).method_26215() && WorldWrite.canWrite(level, above)) {
                // A roll of 0 to 3 (40%) places moss, a roll of 4 (10%) places one of two plants
                // at even odds, and a roll of 5 to 9 leaves the spot empty.
                int roll = random.method_43048(10);
                if (roll < 4) level.method_8652(above, class_2246.field_28680.method_9564(), 2);
                else if (roll == 4) level.method_8652(above, (random.method_43056() ? class_2246.field_10251 : class_2246.field_10559).method_9564(), 2);
            }
            // The mutable position is moved in place, so its next read is one block further along
            // the same direction.
            pos.method_10098(dir);
        }
        // A single placed segment counts as failure, but that block stays in the world.
        return placed >= 2;
    }
}
