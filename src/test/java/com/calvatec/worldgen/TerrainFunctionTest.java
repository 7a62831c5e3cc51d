/*
 * Parses TerrainFunction from JSON, binds it to a seed with class_7138 over noises loaded from
 * worldgen/noise, and samples it: one seed must repeat exactly, seeds 42 and 43 must mostly
 * differ, each Output must stay within the bound function's reported range, and an unbound
 * function gives 0.
 */
package com.calvatec.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import host.DataPacks;

import net.minecraft.class_2378;
import net.minecraft.class_5216;
import net.minecraft.class_5455;
import net.minecraft.class_6903;
import net.minecraft.class_6910;
import net.minecraft.class_7138;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** The terrain density function as the world binds it to its seed. */
class TerrainFunctionTest {
    private static final class_5455 REGISTRIES = new class_5455();
    /**
     * NOISES is added to REGISTRIES before loading, and bound parses with ops over the same
     * REGISTRIES.
     */
    private static final class_2378<class_5216.class_5487> NOISES = DataPacks.load(
            REGISTRIES.add(new class_2378<>(class_7924.field_41244)), class_5216.class_5487.CODEC, "worldgen/noise", new class_6903(REGISTRIES));

    private static class_6910 bound(String output, long seed) {
        // The JSON is built by concatenation, so output must hold no quote; getOrThrow throws on a
        // parse error.
        TerrainFunction f = TerrainFunction.MAP_CODEC.codec().parse(new class_6903(REGISTRIES), JsonParser.parseString(
                "{\"output\": \"" + output + "\", \"seed_noise\": \"calvatec:seed\"}")).getOrThrow();
        return new class_7138(seed, NOISES).bind(f);
    }

    private static double at(class_6910 f, int x, int y, int z) {
        return f.method_40464(new class_6910.class_6912() {
            public int comp_371() { return x; }
            public int comp_372() { return y; }
            public int comp_373() { return z; }
        });
    }

    @Test
    void seedBindsTheWorldAndOutputsStayInRange() {
        class_6910 a = bound("height", 42), again = bound("height", 42), other = bound("height", 43);
        int differ = 0;
        for (int i = 0; i < 50; i++) {
            int x = i * 911 - 20000, z = i * 613 - 15000;
            assertEquals(at(a, x, 64, z), at(again, x, 64, z));
            if (at(a, x, 64, z) != at(other, x, 64, z)) differ++;
        }
        // More than 40 of the 50 points must differ.
        assertTrue(differ > 40, "two seeds share their heights");
        for (TerrainFunction.Output out : TerrainFunction.Output.values()) {
            class_6910 f = bound(out.method_15434(), 42);
            for (int i = 0; i < 40; i++) {
                // x runs -30000 to 39303, y -64 to 443 in steps of 13, and z -25000 to 29249.
                double v = at(f, i * 1777 - 30000, i * 13 - 64, i * 1391 - 25000);
                // Both bounds are inclusive.
                assertTrue(v >= f.comp_377() && v <= f.comp_378(), out + " " + v);
            }
        }
    }

    @Test
    void unboundFunctionIsFlat() {
        // Built directly rather than through bound, so no seed is bound into it.
        TerrainFunction f = new TerrainFunction(TerrainFunction.Output.HEIGHT,
                new class_6910.class_7270(NOISES.method_40290(SeedDerivation.SEED_NOISE), null));
        assertEquals(0, at(f, 100, 64, 100));
        // The same point is nonzero once bound, so the zero above comes from the missing binding.
        assertNotEquals(0, at(bound("height", 42), 100, 64, 100));
    }
}
