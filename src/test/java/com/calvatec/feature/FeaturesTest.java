/*
 * Places the mod's configured features into the shared test level and checks what each wrote by
 * counting blocks, then checks which biomes the shipped modifications give which features. flat
 * hands out a fresh pad per call by advancing the static next, place generates a registry feature
 * with a fixed random seed, and count scans a box around a point. Pads sit 64 blocks apart along
 * x, so the boxes count scans around one pad stay clear of the next; the crater and waterfall
 * tests read terrain the level generates itself.
 */
package com.calvatec.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.Calvatec;
import com.calvatec.TestGame;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;

import java.util.function.Predicate;

import host.Level;
import host.Server;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2465;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3481;
import net.minecraft.class_5819;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** Each feature with the configuration the shipped data places it with. */
class FeaturesTest {
    static final int Y = 300;
    static final Server SERVER = TestGame.server();
    static final Level LEVEL = SERVER.level();
    /**
     * Pads handed out so far; pad n starts at x 4000 + 64n, so the third pad (n = 2) starts at
     * 4128.
     */
    static int next;

    /** A fresh flat area high in the air: a top of the given block over dirt, 24 x 24. */
    static class_2338 flat(class_2248 top) {
        int x0 = next++ * 64 + 4000;
        for (int x = 0; x < 24; x++) for (int z = 0; z < 24; z++) {
            LEVEL.method_8652(new class_2338(x0 + x, Y - 1, z), class_2246.field_10566.method_9564(), 2);
            LEVEL.method_8652(new class_2338(x0 + x, Y, z), top.method_9564(), 2);
        }
        return new class_2338(x0 + 12, Y + 1, 12);
    }

    static boolean place(String id, class_2338 at) {
        class_2378<class_2975<?>> configured = LEVEL.method_30349().method_30530(class_7924.CONFIGURED_FEATURE);
        // The random source is built from 7 on every call, so a feature draws the same shape on
        // each run; the result is the feature's own report of whether it placed.
        return configured.get(Calvatec.id(id)).generate(LEVEL, class_5819.method_43049(7), at);
    }

    static int count(class_2338 c, int r, Predicate<class_2680> what) {
        // Scans r to each side in x and z and from 8 below to 50 above c: radius 10 means 21 x 21
        // x 59 = 26019 positions.
        int n = 0;
        for (int x = -r; x <= r; x++) for (int z = -r; z <= r; z++) for (int y = -8; y <= 50; y++)
            if (what.test(LEVEL.method_8320(c.method_10069(x, y, z)))) n++;
        return n;
    }

    @Test
    void grandTreeGrowsOnGrassAndNotOnStone() {
        class_2338 at = flat(class_2246.field_10219);
        // Over the first pad the tree must leave more than 5 log-tagged blocks and more than 30
        // RED_MAPLE_LEAVES within 10 blocks; the oak feature on a field_10340 pad must refuse.
        assertTrue(place("red_maple", at));
        assertTrue(count(at, 10, s -> s.method_26164(class_3481.field_15475)) > 5);
        assertTrue(count(at, 10, s -> s.method_26204() == com.calvatec.registry.CalvatecBlocks.RED_MAPLE_LEAVES) > 30);
        assertFalse(place("oak", flat(class_2246.field_10340)));
    }

    @Test
    void boulderNeedsItsGround() {
        class_2338 at = flat(class_2246.field_10219);
        assertTrue(place("mossy_boulder", at));
        assertTrue(count(at, 8, s -> s.method_27852(class_2246.field_9989)) > 5);
        // The same feature started 20 blocks higher, over air, must refuse.
        assertFalse(place("mossy_boulder", at.method_10069(0, 20, 0)));
    }

    @Test
    void fallenLogLiesAlongTheGround() {
        class_2338 at = flat(class_2246.field_10219);
        assertTrue(place("fallen_oak_log", at));
        // At least two field_10010 blocks whose field_11459 value is not field_11052 show the log
        // laid down rather than standing.
        assertTrue(count(at, 9, s -> s.method_27852(class_2246.field_10010) && s.method_11654(class_2465.field_11459) != net.minecraft.class_2350.class_2351.field_11052) >= 2);
    }

    @Test
    void hotSpringNeedsLevelGroundAndSetsVents() {
        class_2338 at = flat(class_2246.field_10219);
        assertTrue(place("hot_spring", at));
        assertTrue(count(at, 7, s -> s.method_27852(class_2246.field_10382)) > 10);
        assertTrue(count(at, 7, s -> s.method_27852(com.calvatec.registry.CalvatecBlocks.THERMAL_VENT)) > 0);
        class_2338 rough = flat(class_2246.field_10219);
        // A column of six field_10340 blocks, from Y + 1 to Y + 6, three blocks along x from the
        // centre makes the second pad uneven, so the spring must refuse.
        for (int y = 1; y <= 6; y++) LEVEL.method_8652(rough.method_10069(3, y - 1, 0), class_2246.field_10340.method_9564(), 2);
        assertFalse(place("hot_spring", rough));
    }

    @Test
    void craterHoldsLavaBelowItsRim() {
        TerrainModel model = SeedDerivation.model(LEVEL);
        double[] v = model.volcanoAt(-18800, -13600); // a volcano of seed 42
        // Lava is expected four above the floored model height at the centre with nothing above
        // it: a height of 187.6 puts lava at 191 and the empty block at 192.
        int cx = (int) v[0], cz = (int) v[1], lava = (int) Math.floor(model.height(cx, cz)) + 4;
        assertTrue(LEVEL.method_8320(new class_2338(cx, lava, cz)).method_27852(class_2246.field_10164));
        assertTrue(LEVEL.method_8320(new class_2338(cx, lava + 1, cz)).method_26215());
    }

    @Test
    void skyWaterfallSpillsOffAnIslandEdge() {
        TerrainModel model = SeedDerivation.model(LEVEL);
        int found = 0;
        // Steps 16 blocks at a time, one column per chunk, skipping columns without a sky island;
        // for each island column the chunk is requested and fluidTicks higher than three below the
        // island bottom at the tick's own column are counted, stopping once the count passes zero.
        for (int x = -29400; x < -28200 && found == 0; x += 16) for (int z = 7600; z < 8800 && found == 0; z += 16) {
            var s = model.sample(x, z);
            if (s.skyTop <= s.skyBottom) continue;
            LEVEL.chunk(x >> 4, z >> 4);
            found = (int) LEVEL.fluidTicks.stream().filter(p -> p.method_10264() > model.sample(p.method_10263(), p.method_10260()).skyBottom - 3).count();
        }
        assertTrue(found > 0, "no waterfall on the sky island");
    }

    @Test
    void crystalSpikeGrowsFromACavityFloor() {
        class_2338 at = flat(class_2246.field_10340);
        // Started four blocks above the spot over the pad, at Y + 5.
        assertTrue(place("crystal_spike", at.method_10069(0, 4, 0)));
        assertTrue(count(at, 4, s -> s.method_27852(class_2246.field_27159)) > 3);
        assertTrue(count(at, 5, s -> s.method_27852(class_2246.field_27162) || s.method_27852(class_2246.field_27163)) > 0, "no buds on the spike's sides");
    }

    @Test
    void snowStaysOnGentleSlopesAndGoesFromSteepOnes() {
        class_2338 at = flat(class_2246.field_10219);
        int x0 = at.method_10263() - 12;
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) {
            int h = x < 8 ? 0 : (x - 7) * 3; // flat, then a wall rising 3 a block
            // So column x 8 gets 3 stone and x 15 gets 24, each capped one above with field_10477.
            for (int y = 1; y <= h; y++) LEVEL.method_8652(new class_2338(x0 + x, Y + y, z), class_2246.field_10340.method_9564(), 2);
            LEVEL.method_8652(new class_2338(x0 + x, Y + h + 1, z), class_2246.field_10477.method_9564(), 2);
        }
        place("snow_sculpt", new class_2338(x0, Y, 0));
        // x 3 lies on the flat part and must keep its cap; x 12 has 15 stone, so its cap at Y + 16
        // must be gone.
        assertTrue(LEVEL.method_8320(new class_2338(x0 + 3, Y + 1, 5)).method_27852(class_2246.field_10477));
        assertTrue(LEVEL.method_8320(new class_2338(x0 + 12, Y + 16, 5)).method_26215());
    }

    @Test
    void tweaksReachExactlyTheBiomesListed() {
        class_2378<class_1959> biomes = LEVEL.method_30349().method_30530(class_7924.field_41236);
        assertTrue(has(biomes, "forest", "grand_oak_rare") && has(biomes, "forest", "mossy_boulder_rare") && has(biomes, "forest", "fallen_oak_log"));
        assertTrue(has(biomes, "meadow", "grand_oak_rare") && !has(biomes, "meadow", "mossy_boulder_rare"));
        assertTrue(has(biomes, "snowy_taiga", "hot_spring_rare") && !has(biomes, "desert", "hot_spring_rare"));
        assertTrue(has(biomes, "calvatec:glacier", "snow_sculpt") && has(biomes, "desert", "snow_sculpt"));
        int withGrandOak = 0;
        for (var b : biomes.entries()) if (has(biomes, b.key().method_29177().toString(), "grand_oak_rare")) withGrandOak++;
        // Exactly 5 registered biomes may carry grand_oak_rare, so the tweak reaches no biome
        // beyond those listed.
        assertEquals(5, withGrandOak);
    }

    static boolean has(class_2378<class_1959> biomes, String biome, String feature) {
        // Flattens every step's feature list and matches each entry's registry key to the mod id;
        // an entry with no key makes orElseThrow fail.
        return biomes.get(class_2960.method_60654(biome)).features().stream().flatMap(l -> l.stream())
                .anyMatch(f -> f.method_40230().orElseThrow().method_29177().equals(Calvatec.id(feature)));
    }
}
