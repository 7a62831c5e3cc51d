/*
 * Display-tick effect for a vent block. It walks upward from the block above the vent through at
 * most six water blocks, sometimes spawning a bubble in each. It then spawns steam in the first
 * block past that column if that block is air. The number of water blocks counted in the loop sets
 * the steam odds afterward.
 */
package com.calvatec.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3486;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Vent block: bubbles rise through any water standing above it, and steam
 * rises where that column reaches open air. An effect-only block.
 */
public class ThermalVentBlock extends class_2248 {
    public static final MapCodec<ThermalVentBlock> CODEC = method_54094(ThermalVentBlock::new);

    public ThermalVentBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
        // This is a mutable position one block above the vent, and the loop moves it up in place.
        // Afterward it points at the first non-water block, or at the seventh block above the vent
        // if the loop reached its cap.
        class_2338.class_2339 p = pos.method_25503().method_10100(0, 1, 0);
        int water = 0;
        // The loop stops after six blocks, so in a deep pool only the water near the vent bubbles.
        // Each water block gets a bubble with 1-in-3 odds, placed within the middle 0.6 of the
        // block horizontally and moving up at 0.04.
        while (water < 6 && level.method_8316(p).method_15767(class_3486.field_15517)) {
            if (random.method_43048(3) == 0) {
                level.method_8406(class_2398.field_11238,
                        p.method_10263() + 0.2 + random.method_43058() * 0.6,
                        p.method_10264() + random.method_43058(),
                        p.method_10260() + 0.2 + random.method_43058() * 0.6,
                        0.0, 0.04, 0.0);
            }
            p.method_10100(0, 1, 0);
            water++;
        }
        // Thin wisps where the column meets air, more often above water
        if (level.method_8320(p).method_26215() && random.method_43048(water > 0 ? 2 : 4) == 0) {
            double x = p.method_10263() + 0.15 + random.method_43058() * 0.7;
            double z = p.method_10260() + 0.15 + random.method_43058() * 0.7;
            // The main plume starts 0.1 above the block's floor, with sideways speed of at most
            // ±0.005 and upward speed between 0.045 and 0.075.
            level.method_8494(class_2398.field_11204, x, p.method_10264() + 0.1, z,
                    (random.method_43058() - 0.5) * 0.01, 0.045 + random.method_43058() * 0.03, (random.method_43058() - 0.5) * 0.01);
            // A soft drift now and then
            if (random.method_43048(6) == 0) {
                // This particle shares x and z with the plume and starts 0.1 higher. Its overall
                // odds are the plume odds times 1 in 6.
                level.method_8406(class_2398.field_17430, x, p.method_10264() + 0.2, z, 0.0, 0.03, 0.0);
            }
        }
    }
}
