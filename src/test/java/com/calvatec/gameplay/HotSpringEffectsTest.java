/*
 * Checks, through a private Server's ticks, when a player standing in a small pool regenerates,
 * thaws, earns the hot_spring advancement and is told of it. pool builds the pool and the single
 * player once for the class, and bathes clears effects and sets freezing before each stay, so both
 * tests share one player whose advancement progress carries over.
 */
package com.calvatec.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.Calvatec;
import com.calvatec.TestGame;
import com.calvatec.registry.CalvatecBlocks;

import java.util.ArrayList;
import java.util.List;

import host.Level;
import host.Server;

import net.minecraft.class_1294;
import net.minecraft.class_1934;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Bathing by a vent, through the registered server tick handler. */
class HotSpringEffectsTest {
    static final int Y = 400;
    /**
     * Every message sent to the player over the whole class, used to count advancement
     * announcements.
     */
    static final List<String> said = new ArrayList<>();
    static Server server;
    static class_3222 player;

    @BeforeAll
    static void pool() {
        TestGame.start();
        server = new Server(17);
        Level level = server.level();
        // A vent under two blocks of water, and more water 10 blocks away, out of its reach.
        level.method_8652(new class_2338(0, Y, 0), CalvatecBlocks.THERMAL_VENT.method_9564(), 2);
        for (int x : new int[]{0, 10}) for (int y = Y + 1; y <= Y + 2; y++)
            level.method_8652(new class_2338(x, y, 0), class_2246.field_10382.method_9564(), 2);
        player = new class_3222(server, level, "Alex", "en_us", said::add);
        server.method_3760().method_14571().add(player);
    }

    /** The player, frozen, stays at x, y for 20 ticks: true when regenerating (and then thawed). */
    static boolean bathes(int x, int y) {
        player.method_14251(player.method_37908(), x + 0.5, y, 0.5, 0, 0);
        player.effects().clear();
        // 140 frozen ticks go on before the 20 ticks; the assertion ties regenerating to thawing,
        // so either one without the other fails.
        player.method_32317(140);
        for (int i = 0; i < 20; i++) server.tick();
        boolean regenerating = player.effects().stream().anyMatch(e -> e.effect() == class_1294.field_5924);
        assertEquals(regenerating, player.frozenTicks() == 0);
        return regenerating;
    }

    @Test
    void bathingByAVentRegeneratesThawsAndGrantsTheAdvancement() {
        // Y + 1 is the first water block over the vent.
        assertTrue(bathes(0, Y + 1));
        var advancement = server.method_3851().method_12896(Calvatec.id("hot_spring"));
        assertTrue(player.method_14236().method_12882(advancement).method_740());
    }

    @Test
    void noBathOutOfWaterAwayFromAVentOrAsSpectatorAndTheAdvancementOnce() {
        // Y + 3 is above both water blocks, and x 10 has water but no vent.
        assertFalse(bathes(0, Y + 3));
        assertFalse(bathes(10, Y + 1));
        player.method_7336(class_1934.field_9219);
        assertFalse(bathes(0, Y + 1));
        player.method_7336(class_1934.field_9215);
        // Two baths in a row both succeed, yet said holds a single Hot Spring message whichever
        // test ran first.
        assertTrue(bathes(0, Y + 1) && bathes(0, Y + 1));
        assertEquals(1, said.stream().filter(m -> m.contains("Hot Spring")).count());
    }
}
