/*
 * Runs the display-tick effects of the thermal vent and the leaf blocks on blocks placed at Y =
 * 400 in a seed-16 level, far above the terrain, so a block's neighbours are only those build
 * sets. Seen is a client world that forwards block, time, height and biome reads to that level and
 * records every particle it is asked to add, with its height above Y. ticks sets the time of day,
 * then runs the block's display tick 1000 times with a random seeded from x, so each column gives
 * the same particles on every run.
 */
package com.calvatec.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecParticles;

import java.util.ArrayList;
import java.util.List;

import host.Level;
import host.Server;

import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_9381;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The display ticks of the leaves and the vent, on blocks set high in the air. */
class BlockEffectsTest {
    static final int Y = 400;
    static Level level;

    /** A client world that reads the server's blocks and day time and keeps the particles it is asked for. */
    static final class Seen extends class_638 {
        /**
         * The two lists run in parallel: ys.get(i) is the height of effects.get(i) relative to Y.
         */
        final List<class_2394> effects = new ArrayList<>();
        final List<Double> ys = new ArrayList<>();

        /**
         * Routing the reads to the shared level lets the ticked block see the water, stone and
         * leaves that build placed around it.
         */
        public class_2680 method_8320(class_2338 p) { return level.method_8320(p); }
        public long method_8532() { return level.method_8532(); }
        public int method_31607() { return level.method_31607(); }
        public int method_31600() { return level.method_31600(); }
        public class_2338 method_43126() { return level.method_43126(); }
        public class_6880<class_1959> method_23753(class_2338 p) { return level.method_23753(p); }
        public class_2818 method_8497(int x, int z) { return level.method_8497(x, z); }
        public int method_8624(class_2902.class_2903 t, int x, int z) { return level.method_8624(t, x, z); }
        public class_5455 method_30349() { return level.method_30349(); }

        @Override
        public void method_8406(class_2394 e, double x, double y, double z, double vx, double vy, double vz) {
            effects.add(e);
            // Storing y - Y lets the tests compare heights in blocks: 1 is the top face of the
            // ticked block.
            ys.add(y - Y);
        }
    }

    @BeforeAll
    static void build() {
        TestGame.start();
        // Each test column sits four blocks apart along x at z = 0, so the columns do not touch
        // one another.
        level = new Server(16).level();
        set(0, 0, CalvatecBlocks.THERMAL_VENT); // under two blocks of water
        set(0, 1, class_2246.field_10382);
        set(0, 2, class_2246.field_10382);
        set(4, 0, CalvatecBlocks.THERMAL_VENT); // covered
        set(4, 1, class_2246.field_10340);
        set(8, 0, CalvatecBlocks.RED_MAPLE_LEAVES); // over air
        set(12, 0, CalvatecBlocks.RED_MAPLE_LEAVES); // over leaves
        set(12, -1, CalvatecBlocks.GOLDEN_LEAVES);
        set(16, 0, CalvatecBlocks.LUMINOUS_LEAVES);
    }

    static void set(int x, int dy, class_2248 block) {
        level.method_8652(new class_2338(x, Y + dy, 0), block.method_9564(), 2);
    }

    /** 1000 display ticks of the block at x at this time of day. */
    static Seen ticks(int x, long time) {
        level.method_29199(time);
        Seen world = new Seen();
        // Seeding by x makes each column's 1000 ticks repeatable.
        class_5819 random = class_5819.method_43049(x);
        class_2338 pos = new class_2338(x, Y, 0);
        class_2680 s = world.method_8320(pos);
        for (int i = 0; i < 1000; i++) s.method_26204().method_9496(s, world, pos, random);
        return world;
    }

    @Test
    void ventsBubbleAndSteamLeavesFallTintedFirefliesAtNight() {
        Seen vent = ticks(0, 6000);
        assertTrue(vent.effects.contains(class_2398.field_11238) && vent.effects.contains(class_2398.field_11204));
        for (int i = 0; i < vent.effects.size(); i++) {
            double y = vent.ys.get(i);
            // Under two water blocks, the first particle kind must stay inside the water, 1 to 3
            // above the vent's base, and every other particle must appear just above the water
            // surface, between 3 and 3.3.
            assertTrue(vent.effects.get(i) == class_2398.field_11238 ? y >= 1 && y < 3 : y > 3 && y < 3.3);
        }
        Seen leaf = ticks(8, 6000);
        assertFalse(leaf.effects.isEmpty());
        for (class_2394 e : leaf.effects) {
            assertEquals(CalvatecParticles.FALLING_LEAF, e.getType());
            // Each falling leaf must carry a colour channel of 0xC4 / 255.
            assertEquals(0xC4 / 255f, ((class_9381) e).method_58259());
        }
        // 3 * 24000 + 18000 is time 18000 on the fourth day, which the test treats as night like
        // plain 18000; fireflies must appear between 0.3 and 1.8 blocks below the luminous leaves.
        Seen night = ticks(16, 3 * 24000 + 18000);
        assertFalse(night.effects.isEmpty());
        for (int i = 0; i < night.effects.size(); i++) {
            assertEquals(CalvatecParticles.FIREFLY, night.effects.get(i));
            assertTrue(night.ys.get(i) <= -0.3 && night.ys.get(i) >= -1.8);
        }
    }

    @Test
    void noLeafOverASolidTopNoFireflyByDayNoBubblesUnderACover() {
        // Leaves above other leaves, luminous leaves by day, and a vent under stone each produce
        // nothing in 1000 ticks.
        assertTrue(ticks(12, 6000).effects.isEmpty());
        assertTrue(ticks(16, 6000).effects.isEmpty());
        assertTrue(ticks(4, 18000).effects.isEmpty());
    }
}
