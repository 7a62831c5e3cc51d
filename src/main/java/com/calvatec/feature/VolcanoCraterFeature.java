/*
 * Builds a volcano crater around a centre supplied by the seed-derived TerrainModel, for the chunk
 * that contains the origin. Chunks whose square lies wholly beyond the crater radius plus 26 are
 * skipped. Each column in range is either filled up to one level above the crater floor or given a
 * random crust of surface blocks that thins with distance.
 */
package com.calvatec.feature;

import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;
import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Carves a volcano crater lava lake around the crater centre (if one is near this chunk) and scorches
 * the surrounding flank.
 */
public class VolcanoCraterFeature extends class_3031<class_3111> {
    public VolcanoCraterFeature(Codec<class_3111> codec) { super(codec); }

    @Override
    public boolean method_13151(class_5821<class_3111> ctx) {
        class_5281 world = ctx.method_33652();
        class_5819 r = ctx.method_33654();
        // Clearing the low four bits rounds each coordinate down to a multiple of 16, e.g. x = 37
        // gives 32 and x = -5 gives -16.
        int baseX = ctx.method_33655().method_10263() & ~15, baseZ = ctx.method_33655().method_10260() & ~15;
        TerrainModel model = SeedDerivation.model(world);
        double[] vc = model.volcanoAt(baseX + 8, baseZ + 8);
        if (vc == null) return false;
        double cx = vc[0], cz = vc[1], cr = vc[2];
        // nx and nz measure from the crater centre to the nearest edge of the chunk's 16-block
        // square, clamped to zero when the centre is inside it; cx = 100 with a chunk centre at 40
        // gives nx = 52.
        double nx = Math.max(Math.abs(cx - (baseX + 8)) - 8, 0), nz = Math.max(Math.abs(cz - (baseZ + 8)) - 8, 0);
        if (Math.hypot(nx, nz) > cr + 26) return false;
        // The fill level is 4 above the model height at the crater centre and is shared by every
        // column, so the lake surface stays flat.
        int floor = (int) Math.floor(model.height((int) cx, (int) cz));
        int lava = floor + 4;
        var p = new class_2338.class_2339();
        var scorch = new class_2680[]{class_2246.field_22091.method_9564(), class_2246.field_23869.method_9564(), class_2246.field_29032.method_9564(), class_2246.field_10092.method_9564(), class_2246.field_27165.method_9564()};
        boolean did = false;
        for (int lx = 0; lx < 16; lx++) for (int lz = 0; lz < 16; lz++) {
            int x = baseX + lx, z = baseZ + lz;
            double d = Math.hypot(x + 0.5 - cx, z + 0.5 - cz);
            if (d > cr + 26) continue;
            int top = world.method_8624(class_2902.class_2903.field_13195, x, z) - 1;
            // Only columns within cr + 1.5 whose top is below the fill level get filled; higher
            // columns there fall to the other branch instead.
            if (d <= cr + 1.5 && top < lava) {          // inside: fill with lava up to rim
                for (int y = top + 1; y <= lava; y++) world.method_8652(p.method_10103(x, y, z), class_2246.field_10164.method_9564(), 2);
                world.method_8652(p.method_10103(x, top, z), r.method_43048(3) == 0 ? class_2246.field_10092.method_9564() : class_2246.field_22091.method_9564(), 2);
                did = true;
            } else {                                      // flank: scorched skirt, thinning with distance
                // closer to the crater -> thicker scorch; fades to nothing at d = cr+26
                double chance = 1.0 - (d - cr) / 26.0;
                for (int k = 0; k < 3; k++) {
                    if (r.method_43058() < chance) {
                        class_2680 sb = scorch[r.method_43048(scorch.length)];
                        if (k == 0 && d < cr + 6 && r.method_43048(9) == 0) sb = class_2246.field_10540.method_9564(); // obsidian
                        world.method_8652(p.method_10103(x, top - k, z), sb, 2);
                    }
                }
                class_2680 above = world.method_8320(p.method_10103(x, top + 1, z));
                // p still holds top + 1 from the read above, so this write replaces that block.
                if (!above.method_26215() && above.method_45474()) world.method_8652(p, class_2246.field_10124.method_9564(), 2);
                did = true;
            }
        }
        return did;
    }
}
