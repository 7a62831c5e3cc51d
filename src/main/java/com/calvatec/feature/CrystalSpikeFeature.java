package com.calvatec.feature;

import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3532;
import net.minecraft.class_5281;
import net.minecraft.class_5542;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * A tapering crystal spike growing from the ground or hanging from a ceiling,
 * with a crystal at its tip and buds studded along its sides.
 */
public class CrystalSpikeFeature extends class_3031<class_3111> {
    public CrystalSpikeFeature(Codec<class_3111> codec) { super(codec); }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 level = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338.class_2339 pos = context.method_33655().method_25503();

        // find a solid surface below or, less often, a ceiling above
        if (!level.method_8320(pos).method_26215()) return false;
        // One attempt in three looks up for a ceiling; the rest look down for ground.
        boolean upward = random.method_43048(3) == 0;
        int dir = upward ? 1 : -1;
        int scan = 0;
        // The scan is bounded at 16 steps. The origin itself must be air.
        while (level.method_8320(pos).method_26215() && scan < 16) { pos.method_10100(0, dir, 0); scan++; }
        // Fails if no non-air block is within 16 steps or the hit block fails the solidity check.
        if (scan >= 16 || !level.method_8320(pos).method_51367()) return false;

        class_2338 base = pos.method_10062();
        // Growth runs opposite to the scan, back into the open space.
        int grow = -dir; // turn back into the cavity
        int height = class_3532.method_15395(random, 3, 10);
        // Height 3 gives radius 1.54; height 10 gives 2.8.
        double radius = 1.0 + height * 0.18;
        class_2680 core = class_2246.field_27159.method_9564();
        class_2680[] lights = {
                class_2246.field_37574.method_9564(),
                class_2246.field_37573.method_9564(),
                class_2246.field_37572.method_9564()
        };
        boolean glow = random.method_43048(3) == 0;

        for (int y = 0; y <= height; y++) {
            // The taper never reaches zero (top layer 1/(height+1)), so every layer keeps at least
            // its centre block.
            double taper = 1.0 - (double) y / (height + 1);
            double rad = radius * taper;
            int rr = (int) Math.ceil(rad);
            for (int dx = -rr; dx <= rr; dx++) {
                for (int dz = -rr; dz <= rr; dz++) {
                    if (dx * dx + dz * dz > rad * rad + 0.3) continue;
                    class_2338 target = base.method_10069(dx, grow * y, dz);
                    if (!WorldWrite.canWrite(level, target)) continue;
                    class_2680 existing = level.method_8320(target);
                    // Layer 0 replaces the surface blocks whatever they are. Higher layers fill
                    // only air or replaceable states.
                    if (y == 0) {
                        level.method_8652(target, class_2246.field_27114.method_9564(), 2);
                    } else if (existing.method_26215() || existing.method_45474()) {
                        // With glow, one light block replaces the core at the centre of layer 1.
                        class_2680 state = (glow && y == 1 && dx == 0 && dz == 0)
                                ? lights[random.method_43048(lights.length)] : core;
                        level.method_8652(target, state, 2);
                    }
                }
            }
        }
        // tip: a crystal pointing away from the surface
        class_2338 tip = base.method_10069(0, grow * (height + 1), 0);
        class_2350 tipDir = grow > 0 ? class_2350.field_11036 : class_2350.field_11033;
        if (WorldWrite.canWrite(level, tip) && level.method_8320(tip).method_26215()) {
            level.method_8652(tip, class_2246.field_27161.method_9564()
                    .method_11657(class_5542.field_27087, tipDir), 2);
        }
        // a few smaller buds studding the sides
        for (int i = 0; i < 6; i++) {
            // y falls in 1..height-1. Math.max keeps the bound positive.
            int y = 1 + random.method_43048(Math.max(1, height - 1));
            class_2350 d = class_2350.class_2353.field_11062.method_10183(random);
            double taper = 1.0 - (double) y / (height + 1);
            // One block past the layer's outermost block on the axis, so the bud sits just outside
            // the spike. It is skipped unless the block back toward the axis is the core block.
            int rr = (int) Math.sqrt(radius * taper * radius * taper + 0.3) + 1;
            class_2338 bud = base.method_10069(d.method_10148() * rr, grow * y, d.method_10165() * rr);
            if (!WorldWrite.canWrite(level, bud) || !level.method_8320(bud).method_26215()) continue;
            class_2338 support = bud.method_10093(d.method_10153());
            if (level.method_8320(support).method_27852(class_2246.field_27159)) {
                class_2680 bs = (random.method_43056() ? class_2246.field_27162 : class_2246.field_27163)
                        .method_9564().method_11657(class_5542.field_27087, d);
                level.method_8652(bud, bs, 2);
            }
        }
        // Succeeds once a surface was found, however few blocks were written.
        return true;
    }
}
