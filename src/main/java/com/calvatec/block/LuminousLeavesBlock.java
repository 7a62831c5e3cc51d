/*
 * A tinted leaf block that never drops falling leaves and may spawn a firefly particle just below
 * itself on display ticks at night. It reuses TintedLeavesBlock for its color and passes a fall
 * chance of 0, so the parent's falling-leaf branch never runs. Its codec therefore serializes only
 * the color and the block settings.
 */
package com.calvatec.block;

import com.calvatec.registry.CalvatecParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/** Leaves that occasionally release fireflies at night. */
public class LuminousLeavesBlock extends TintedLeavesBlock {
    public static final MapCodec<LuminousLeavesBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("color").forGetter(TintedLeavesBlock::color),
            method_54096()
    ).apply(i, LuminousLeavesBlock::new));

    public LuminousLeavesBlock(int color, class_4970.class_2251 settings) {
        super(color, 0, settings); // no falling leaves
    }

    @Override
    public MapCodec<? extends class_2397> method_53969() {
        return CODEC;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);
        // Occasionally a firefly drifts off the crown.
        if (random.method_43048(90) == 0 && level.method_8320(pos.method_10074()).method_26215()) {
            // Time wraps every 24000 ticks. For example, a world time of 37000 gives 13000, which
            // lies inside the night window from 12600 to 23400.
            long time = level.method_8532() % 24000;
            if (time > 12600 && time < 23400) { // night only
                // The spawn point is random within the block's x and z footprint and between 0.3
                // and 1.8 blocks below its base, with zero starting velocity.
                level.method_8406(CalvatecParticles.FIREFLY,
                        pos.method_10263() + random.method_43058(),
                        pos.method_10264() - 0.3 - random.method_43058() * 1.5,
                        pos.method_10260() + random.method_43058(),
                        0.0, 0.0, 0.0);
            }
        }
    }
}
