/*
 * Generates chunks of two seeded servers and checks the placed blocks: seed -42 needs enough
 * class_2246.field_27159 blocks open to a cavity in a 5 by 5 chunk area, and seed 12345 needs snow
 * on flat columns, none on steep ones except over class_3481.field_15503, and some steep bare
 * ones.
 */
package com.calvatec.worldgen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;

import host.Chunk;
import host.Level;
import host.Server;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3481;

import org.junit.jupiter.api.Test;

/** Crystal spikes and snow sculpting in chunks made the normal way: carved caves, then the biomes' features and top-layer freezing. */
class GeneratedWorldTest {
    @Test
    void crystalSpikesStandInTheCarvedCavernsOfSeedMinus42() {
        TestGame.start();
        Level level = new Server(-42).level();
        int amethyst = 0, open = 0;
        // Chunks -502 to -498 by 269 to 273 span blocks x -8032 to -7953 and z 4304 to 4383,
        // searched only at y -60 to 39.
        for (int cx = -502; cx <= -498; cx++) for (int cz = 269; cz <= 273; cz++) { // crystal caverns around -8000, 4336
            Chunk c = level.chunk(cx, cz);
            for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -60; y < 40; y++) {
                class_2338 p = new class_2338(cx * 16 + x, y, cz * 16 + z);
                if (!c.method_8320(p).method_27852(class_2246.field_27159)) continue;
                amethyst++;
                if (level.method_8320(p.method_10084()).method_26215() || level.method_8320(p.method_10074()).method_26215()) open++;
            }
        }
        assertTrue(amethyst > 20 && open > 5, amethyst + " amethyst blocks, " + open + " open to a cavity");
    }

    @Test
    void snowLiesOnFlatGroundAndNotOnSteepFacesOfSeed12345() {
        TestGame.start();
        Level level = new Server(12345).level();
        int flat = 0, steepBare = 0;
        for (int cx = 48; cx <= 52; cx++) for (int cz = -27; cz <= -23; cz++) { // ice spikes and snowy taiga around 800, -400
            // Generates all 25 chunks first; the survey below reads only the inner 3 by 3, so
            // every column it samples has generated chunks on each side.
            level.chunk(cx, cz);
        }
        for (int cx = 49; cx <= 51; cx++) for (int cz = -26; cz <= -24; cz++) for (int x = 4; x < 12; x++) for (int z = 4; z < 12; z++) {
            int wx = cx * 16 + x, wz = cz * 16 + z;
            class_2338 top = new class_2338(wx, level.method_8624(class_2902.class_2903.field_13202, wx, wz) - 1, wz);
            class_2680 state = level.method_8320(top), under = level.method_8320(top.method_10074());
            // Central differences: heights 70 at x + 1 and 67 at x - 1 give dx = 1.5.
            double dx = (height(level, wx + 1, wz) - height(level, wx - 1, wz)) * 0.5, dz = (height(level, wx, wz + 1) - height(level, wx, wz - 1)) * 0.5;
            // The squared length is compared with 1.25² = 1.5625: dx = 1.5, dz = 0 is steep
            // (2.25), while dx = 1, dz = 0.5 is not (1.25).
            boolean steep = dx * dx + dz * dz >= 1.25 * 1.25, snow = state.method_27852(class_2246.field_10477);
            // Fails at the first offending column rather than counting it.
            if (snow && steep && !under.method_26164(class_3481.field_15503)) throw new AssertionError("snow on a steep face at " + top);
            if (snow && !steep) flat++;
            if (!snow && steep) steepBare++;
        }
        assertTrue(flat > 300 && steepBare > 10, flat + " flat with snow, " + steepBare + " steep and bare");
    }

    private static int height(Level level, int x, int z) {
        return level.method_8624(class_2902.class_2903.field_13203, x, z);
    }
}
