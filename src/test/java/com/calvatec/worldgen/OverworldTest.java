/*
 * Compares the shared TestGame level with a TerrainModel derived from it: floors near the model
 * height, water over low floors, a different floor for another seed, biomes equal to
 * BiomePicker.pick on the model's sample and debug text naming the landform; the last test runs
 * the dev self-test on a seed 7 server.
 */
package com.calvatec.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.dev.DevSelfTest;
import com.calvatec.terrain.BiomePicker;
import com.calvatec.terrain.ClimateCodec;
import com.calvatec.terrain.Landform;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.terrain.TerrainSample;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import host.Level;
import host.Server;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_5742;

import org.junit.jupiter.api.Test;

/** Chunks that the stand-in makes from the shipped overworld data. */
class OverworldTest {
    private static final Level LEVEL = TestGame.server().level();
    /**
     * Derived from LEVEL, so model and level share one seed; it relies on LEVEL being initialised
     * on the line above.
     */
    private static final TerrainModel MODEL = SeedDerivation.model(LEVEL);

    private static int floor(Level level, int x, int z) {
        return level.method_8624(class_2902.class_2903.field_13195, x, z) - 1;
    }

    @Test
    void blocksFollowTheModelAndTheSeaLevel() {
        int near = 0, columns = 0;
        for (int i = 0; i < 30; i++) {
            int x = i * 733 - 11000, z = i * 521 - 7000;
            double h = MODEL.height(x, z);
            int top = floor(LEVEL, x, z);
            columns++;
            // A column counts as near within 3 blocks, e.g. model 70.4 and floor 68 differ by 2.4;
            // with 30 columns at least 24 must be near.
            if (Math.abs(top - h) <= 3) near++;
            if (top < 61) assertTrue(LEVEL.method_8320(new class_2338(x, 62, z)).method_27852(class_2246.field_10382), "sea at " + x + "," + z);
        }
        assertTrue(near >= columns * 0.8, near + " of " + columns + " columns near the model's height");
        Level other = new Server(43).level();
        // One differing point out of the two, between seed 43 and the shared level, is enough.
        assertTrue(floor(other, 5000, 5000) != floor(LEVEL, 5000, 5000) || floor(other, -3000, 800) != floor(LEVEL, -3000, 800));
    }

    @Test
    void biomesAreThePickersAnswerForTheChannels() {
        int agree = 0;
        for (int i = 0; i < 40; i++) {
            int x = i * 977 - 19000, z = i * 613 - 12000;
            int y = floor(LEVEL, x, z);
            TerrainSample s = MODEL.sample(x, z);
            // Continentalness is capped at 0.1 + (height - 64) × 0.02, so height 54 caps it at
            // -0.1, and the river value is the one left after encodeErosion and decodeRiver rather
            // than the raw s.river.
            String expected = BiomePicker.pick(s.temperature, s.humidity, Math.min(s.continentalness, 0.1 + (s.height - 64) * 0.02),
                    s.erosion, ClimateCodec.decodeRiver(ClimateCodec.encodeErosion(s.erosion, s.river)), s.landform, s.variant,
                    s.height, class_5742.method_33101(class_5742.method_33100(y)));
            if (LEVEL.method_23753(new class_2338(x, y, z)).method_40230().orElseThrow().method_29177().toString().equals(expected)) agree++;
        }
        assertTrue(agree >= 36, agree + " of 40 biomes agree");
        List<String> info = new ArrayList<>();
        LEVEL.method_14178().method_12129().method_12098().method_38114(info, new class_2338(0, 80, 0), LEVEL.method_14178().method_41248().method_42371());
        assertTrue(info.get(0).startsWith("Terra Calvatec: " + Landform.NAMES[MODEL.sample(0, 0).landform] + " T="), info.get(0));
    }

    @Test
    void selfTestSurveysAndStops() {
        // The property stays set for the rest of the JVM run and is in place before register is
        // called.
        System.setProperty("calvatec.selftest", "1");
        DevSelfTest.register();
        Server server = new Server(7);
        long t0 = System.currentTimeMillis();
        server.started();
        for (int i = 0; i < 400 && server.isRunning(); i++) server.tick();
        assertTrue(!server.isRunning(), "the self-test stops the server");
        // Each image must be modified no earlier than one second before the run began, so a file
        // left from an earlier run fails.
        for (String png : new String[]{"map.png", "diorama.png"}) assertTrue(new File("selftest", png).lastModified() >= t0 - 1000, png);
    }
}
