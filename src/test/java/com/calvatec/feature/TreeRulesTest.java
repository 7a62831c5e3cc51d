/*
 * Checks the parts the tree features rest on: the leaf distance map TreePlacer derives from a
 * TreeShape and the leaf states placed from it, the bounds WorldWrite.canWrite keeps, that each
 * TreeStyle has a trunk at the origin, and that GrandTreeConfig's codec refuses a bad height
 * range.
 */
package com.calvatec.feature;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.shape.TreeShape;
import com.calvatec.shape.TreeStyle;
import com.calvatec.shape.TreeStyles;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import host.Level;
import host.Region;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2397;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

/** The rules the decoration rests on: leaf distances, legal writes, the tree styles and the tree config. */
class TreeRulesTest {
    @Test
    void leavesKnowTheirDistanceToWoodAndFarOnesPersist() {
        TreeShape s = new TreeShape();
        s.log(0, 0, 0, TreeShape.LOG_Y);
        // A log at the origin and nine leaves in a row along x: distance rises one per step but
        // stops at 7, so leaf 6 reads 6 and leaf 9 reads 7.
        for (int x = 1; x <= 9; x++) s.leaf(x, 0, 0);
        var dist = TreePlacer.leafDistances(s);
        assertEquals(1, dist.get(TreeShape.key(1, 0, 0)));
        assertEquals(6, dist.get(TreeShape.key(6, 0, 0)));
        assertEquals(7, dist.get(TreeShape.key(9, 0, 0)));
        Level level = TestGame.server().level();
        TreePlacer.place(level, new class_2338(9000, 320, 0), s, dist, class_2246.field_10010.method_9564(), null,
                class_2246.field_10503.method_9564(), null, null, null, false);
        // The leaf two blocks out stores 2 in field_11199 with field_11200 false, while the one at
        // 9009, capped at 7, has field_11200 set, the persisting the test name means.
        class_2680 near = level.method_8320(new class_2338(9002, 320, 0)), far = level.method_8320(new class_2338(9009, 320, 0));
        assertEquals(2, near.method_11654(class_2397.field_11199));
        assertFalse(near.method_11654(class_2397.field_11200));
        assertTrue(far.method_11654(class_2397.field_11200));
    }

    @Test
    void writesStayInTheRegionAndBelowTheTop() {
        Level level = TestGame.server().level();
        Region region = new Region(level, new class_1923(0, 0));
        // For chunk 0, 0 the region lets x reach -16 but not -17 and z reach 31 but not 32, wider
        // than the chunk's own 0 to 15; the level's method_31600 height is refused, while the
        // level itself accepts a far spot.
        assertTrue(WorldWrite.canWrite(region, new class_2338(-16, 100, 31)));
        assertFalse(WorldWrite.canWrite(region, new class_2338(-17, 100, 0)));
        assertFalse(WorldWrite.canWrite(region, new class_2338(0, 100, 32)));
        assertFalse(WorldWrite.canWrite(region, new class_2338(0, level.method_31600(), 0)));
        assertTrue(WorldWrite.canWrite(level, new class_2338(5000, 100, 0)));
    }

    @Test
    void everyStyleIsRootedAtTheOrigin() {
        for (TreeStyle style : TreeStyle.values()) {
            TreeShape s = TreeStyles.build(style, 11, 20, 2, 1.0);
            assertTrue(s.size() > 20, style + " is empty");
            assertTrue(s.isWood(0, 0, 0), style + " has no trunk at the origin");
        }
    }

    @Test
    void treeConfigRefusesOutOfRangeHeights() {
        String json = "{\"trunk\": {\"type\": \"minecraft:simple_state_provider\", \"state\": {\"Name\": \"minecraft:oak_log\"}},"
                + "\"leaves\": {\"type\": \"minecraft:simple_state_provider\", \"state\": {\"Name\": \"minecraft:oak_leaves\"}},"
                + "\"style\": \"oak\", \"min_height\": %d, \"max_height\": 12}";
        TestGame.start();
        // Min 8 to max 12 parses with trunkWidth 1 and empty wood though the JSON names neither;
        // min 2 yields an error.
        var ok = GrandTreeConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json.formatted(8))).getOrThrow();
        assertEquals(1, ok.trunkWidth());
        assertTrue(ok.wood().isEmpty());
        assertTrue(GrandTreeConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json.formatted(2))).error().isPresent());
    }
}
