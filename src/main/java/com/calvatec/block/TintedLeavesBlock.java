/*
 * Leaf block with a fixed RGB color and a falling-leaf rate, both serialized by its codec along
 * with the block settings. On each display tick, after the inherited behaviour, it may emit a
 * FALLING_LEAF particle in its own color, but only when the block below does not pass an
 * upward-face shape test. The color getter is also read by the client color providers and by
 * LuminousLeavesBlock's codec.
 */
package com.calvatec.block;

import com.calvatec.registry.CalvatecParticles;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2680;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_5945;
import net.minecraft.class_9381;

/**
 * A leaf block with its own species color that can drop falling-leaf
 * particles, coloured by that species so the particle matches the crown.
 */
public class TintedLeavesBlock extends class_2397 {
    public static final MapCodec<TintedLeavesBlock> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("color").forGetter(TintedLeavesBlock::color),
            Codec.INT.fieldOf("fall_chance").forGetter(b -> b.fallChance),
            method_54096()
    ).apply(i, TintedLeavesBlock::new));

    /**
     * Holds packed 0xRRGGBB with no alpha; callers OR in 0xFF000000 when they need an opaque ARGB
     * value.
     */
    private final int color;
    private final int fallChance; // 1-in-N per display tick; 0 = no falling leaves

    public TintedLeavesBlock(int color, int fallChance, class_4970.class_2251 settings) {
        super(settings);
        this.color = color;
        this.fallChance = fallChance;
    }

    public int color() {
        return color;
    }

    @Override
    public MapCodec<? extends class_2397> method_53969() {
        return CODEC;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        super.method_9496(state, level, pos, random);
        // The test random.method_43048(fallChance) == 0 gives 1-in-N odds. For example, a
        // fall_chance of 40 yields one particle attempt per 40 display ticks on average.
        if (fallChance > 0 && random.method_43048(fallChance) == 0) {
            class_2338 below = pos.method_10074();
            class_2680 belowState = level.method_8320(below);
            // The collision shape of the block below is tested against its upward face, and a
            // particle is spawned only when that test fails.
            if (!method_9501(belowState.method_26220(level, below), class_2350.field_11036)) {
                // OR-ing in 0xFF000000 makes the color opaque; for example, 0x6A9F3C becomes
                // 0xFF6A9F3C.
                class_5945.method_49099(level, pos, random,
                        class_9381.method_58256(CalvatecParticles.FALLING_LEAF, 0xFF000000 | color));
            }
        }
    }
}
