/*
 * Checks a seed 42 world's shaped chunks: no class_2246.field_10219 on columns whose
 * SlopeCondition value reaches 1.6 unless cave finds carving beside them, banding in a column of
 * the first MESA the model reports, and class_2246.field_9987 thinning from a full bottom layer to
 * none five blocks up.
 */
package com.calvatec.worldgen.surface;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.terrain.Landform;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;

import host.Chunk;
import host.Level;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3481;

import org.junit.jupiter.api.Test;

/** The shipped surface rule with calvatec:slope and calvatec:strata in generated chunks. */
class SurfaceTest {
    private static final Level LEVEL = fresh();

    /** A world of its own whose chunks are only shaped (to the surface and the carving), not decorated. */
    private static Level fresh() {
        TestGame.start();
        return new host.Server(42).level();
    }
    /**
     * Declared after LEVEL because static fields initialise in textual order; placed above it,
     * this would pass a null level.
     */
    private static final TerrainModel MODEL = SeedDerivation.model(LEVEL);

    @Test
    void steepFacesAreBareAndCanyonsBanded() {
        int steep = 0;
        // Chunks -1202 to -1199 by -952 to -949 span blocks x -19232 to -19169 and z -15232 to
        // -15169; edge columns 0 and 15 are skipped.
        for (int cx = -1202; cx < -1198; cx++) for (int cz = -952; cz < -948; cz++) { // a mountainside of seed 42
            Chunk c = LEVEL.shaped(cx, cz);
            for (int x = 1; x < 15; x++) for (int z = 1; z < 15; z++) {
                if (SlopeCondition.compute(c, x, z) < 1.6) continue;
                class_2680 top = c.method_8320(new class_2338(cx * 16 + x, c.method_12005(class_2902.class_2903.field_13194, x, z), cz * 16 + z));
                assertTrue(!top.method_27852(class_2246.field_10219) || cave(c, x, z), "grass on a steep face");
                steep++;
            }
        }
        assertTrue(steep > 20, steep + " steep columns");
        int x0 = 0, z0 = 0;
        search:
        for (int x = -20000; x < 20000; x += 400) for (int z = -20000; z < 20000; z += 400) {
            if (MODEL.sample(x, z).landform == Landform.MESA) { x0 = x; z0 = z; break search; }
        }
        // Every candidate is a multiple of 400, so >> 4 divides exactly: -20000 gives chunk -1250.
        Chunk canyon = LEVEL.shaped(x0 >> 4, z0 >> 4);
        int banded = 0;
        for (int y = 60; y < 250; y++) if (canyon.method_8320(new class_2338(x0, y, z0)).method_26164(class_3481.field_36265)) banded++;
        assertTrue(banded > 10, banded + " terracotta blocks in a canyon column");
    }

    /** A cave that the carvers opened next to the column made it steep after the surface rule ran. */
    private static boolean cave(Chunk c, int x, int z) {
        var gen = LEVEL.method_14178().method_12129();
        for (int[] d : new int[][]{{0, 0}, {1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
            // With callers passing 1 to 14, x ± 1 already lies in 0..15 and the clamp never
            // changes it.
            int lx = Math.max(0, Math.min(15, x + d[0])), lz = Math.max(0, Math.min(15, z + d[1]));
            if (c.method_12005(class_2902.class_2903.field_13194, lx, lz) < gen.method_18028(c.getPos().getStartX() + lx,
                    c.getPos().getStartZ() + lz, class_2902.class_2903.field_13194, LEVEL, LEVEL.method_14178().method_41248())) return true;
        }
        return false;
    }

    @Test
    void bedrockFloorThinsOutOverFiveBlocks() {
        int[] count = new int[6];
        // Chunks 0 to 3 at cz 7 span x 0 to 63 and z 112 to 127, 1024 columns per layer.
        for (int cx = 0; cx < 4; cx++) {
            Chunk c = LEVEL.shaped(cx, 7);
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = 0; y < 6; y++) {
                if (c.method_8320(new class_2338(cx * 16 + x, -64 + y, 112 + z)).method_27852(class_2246.field_9987)) count[y]++;
            }
        }
        assertTrue(count[0] == 1024 && count[5] == 0, count[0] + " at the bottom, " + count[5] + " five above");
        // Layers 1 to 4 must each be non-empty and strictly smaller than the layer below.
        for (int y = 1; y < 5; y++) assertTrue(count[y] > 0 && count[y] < count[y - 1], "layer " + y + ": " + count[y]);
    }
}
