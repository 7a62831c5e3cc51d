/*
 * Tests the wonder structures through their registered type: start decodes a shipped structure
 * from the level's registry and asks it for a start at chunk 1250, 0 over a stub generator whose
 * surface height comes from a lambda and a biome source that answers one biome everywhere. pieces
 * collects what the start's generator emits and nbt writes a piece out; the tests then place
 * pieces into the shared level and check blocks, palettes, loot tables and a reload. Chunk 1250, 0
 * begins at block x 20000, which is why positions read 20008 plus an offset.
 */
package com.calvatec.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.Calvatec;
import com.calvatec.TestGame;
import com.calvatec.registry.CalvatecStructures;

import java.util.List;
import java.util.Optional;
import java.util.function.IntBinaryOperator;
import java.util.stream.Stream;

import host.Level;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2794;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_5138;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6544;
import net.minecraft.class_6625;
import net.minecraft.class_6626;
import net.minecraft.class_6880;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** The shipped wonders, decoded with the registered type's codec, on ground the test shapes. */
class WonderTest {
    static final Level LEVEL = TestGame.server().level();

    /** The shipped structure's start at chunk (1250, 0) over ground of the given heights, in the given biome. */
    static Optional<class_3195.class_7150> start(String kind, String biome, long seed, IntBinaryOperator ground) {
        class_3195 wonder = LEVEL.method_30349().method_30530(class_7924.field_41246).get(Calvatec.id(kind));
        class_6880<class_1959> entry = LEVEL.method_30349().method_30530(class_7924.field_41236).method_40290(
                net.minecraft.class_5321.method_29179(class_7924.field_41236, net.minecraft.class_2960.method_60654(biome)));
        class_2794 gen = new class_2794() {
            public class_1966 method_12098() { return null; }
            // Every height query gets ground.applyAsInt(x, z), whatever the height type, so each
            // test draws its own terrain.
            public int method_18028(int x, int z, class_2902.class_2903 t, class_5539 w, class_7138 n) { return ground.applyAsInt(x, z); }
        };
        class_1966 biomes = new class_1966() {
            protected com.mojang.serialization.MapCodec<? extends class_1966> method_28442() { return null; }
            protected Stream<class_6880<class_1959>> method_49494() { return Stream.of(entry); }
            // Every position lies in the requested biome.
            public class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 s) { return entry; }
        };
        // The context also takes the chunk source's method_41248 value, a random built from seed,
        // and the level.
        return wonder.getStructurePosition(new class_3195.class_7149(gen, biomes, LEVEL.method_14178().method_41248(),
                class_5819.method_43049(seed), new class_1923(1250, 0), LEVEL));
    }

    static List<class_3443> pieces(class_3195.class_7150 pos) {
        class_6626 c = new class_6626();
        pos.generator().accept(c);
        return c.pieces();
    }

    static class_2487 nbt(class_3443 piece) {
        return piece.toNbt(new class_6625(LEVEL.method_30349()));
    }

    @Test
    void wonderStandsOnFlatDryGroundWithItsBlocksAndLoadsBack() {
        // Ground at 50 gives no start; at 100 the start sits at 20008, 100, 8, the chunk centre:
        // 1250 × 16 + 8 = 20008.
        assertTrue(start("fallen_star", "minecraft:plains", 1, (x, z) -> 50).isEmpty(), "under the sea level");
        class_3195.class_7150 pos = start("fallen_star", "minecraft:plains", 1, (x, z) -> 100).orElseThrow();
        assertEquals(new class_2338(20008, 100, 8), pos.position());
        WonderPiece piece = (WonderPiece) pieces(pos).get(0);
        class_3341 b = piece.getBoundingBox();
        int placed = 0;
        // Places the piece one chunk at a time over every chunk its box touches, each clipped to
        // that chunk from y -64 to 447; a box from x 20000 to 20031 covers chunk columns 1250 and
        // 1251.
        for (int cx = b.minX >> 4; cx <= b.maxX >> 4; cx++) for (int cz = b.minZ >> 4; cz <= b.maxZ >> 4; cz++) {
            class_3341 chunk = new class_3341(cx * 16, -64, cz * 16, cx * 16 + 15, 447, cz * 16 + 15);
            piece.method_14931(LEVEL, new class_5138(), null, class_5819.method_43049(cx), chunk, new class_1923(cx, cz), pos.position());
        }
        for (int x = b.minX; x <= b.maxX; x++) for (int z = b.minZ; z <= b.maxZ; z++) for (int y = 95; y <= 105; y++)
            if (LEVEL.method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_22423)) placed++;
        assertTrue(placed > 0, "no crying obsidian from the meteor");
        // Saving, loading through the registered wonder piece type and saving again must give
        // equal NBT and kind FALLEN_STAR.
        class_2487 saved = nbt(piece);
        class_3443 loaded = class_7923.field_41146.get(Calvatec.id("wonder")).load(new class_6625(LEVEL.method_30349()), saved);
        assertEquals(WonderKind.FALLEN_STAR, ((WonderPiece) loaded).kind());
        assertEquals(saved, nbt(loaded));
        assertEquals(CalvatecStructures.WONDER, LEVEL.method_30349().method_30530(class_7924.field_41246).get(Calvatec.id("fallen_star")).method_41618());
    }

    @Test
    void ringAndFeetRules() {
        // A bump of 8 on the flatness ring refuses the start; 7 is within the tolerance.
        assertTrue(start("world_tree", "minecraft:forest", 3, (x, z) -> x == 20008 + 12 && z == 8 ? 108 : 100).isEmpty());
        assertTrue(start("world_tree", "minecraft:forest", 3, (x, z) -> x == 20008 + 12 && z == 8 ? 107 : 100).isPresent());
        // The arch checks only its feet: a step of 13 between them refuses it.
        int[] feet = WonderStructure.archFeet(WonderKind.STONE_ARCH.shape(class_5819.method_43049(5).method_43055()));
        assertTrue(start("stone_arch", "minecraft:plains", 5, (x, z) -> x - 20008 == feet[2] && z - 8 == feet[3] ? 113 : 100).isEmpty());
        assertTrue(start("stone_arch", "minecraft:plains", 5, (x, z) -> x - 20008 == feet[2] && z - 8 == feet[3] ? 112 : 100).isPresent());
    }

    @Test
    void archStoneFollowsTheBiomeAndTheWorldTreeItsSeed() {
        int[] expected = {WonderPiece.PALETTE_SANDSTONE, WonderPiece.PALETTE_TERRACOTTA, WonderPiece.PALETTE_TERRACOTTA,
                WonderPiece.PALETTE_GRANITE, WonderPiece.PALETTE_STONE};
        // red_canyon is in #minecraft:is_badlands through the shipped tag.
        String[] biomes = {"calvatec:dune_sea", "minecraft:eroded_badlands", "calvatec:red_canyon", "calvatec:golden_steppe", "minecraft:plains"};
        for (int i = 0; i < biomes.length; i++) {
            // The second and third entries show red_canyon, badlands only through the tag, treated
            // like eroded_badlands.
            class_3443 p = pieces(start("stone_arch", biomes[i], 5, (x, z) -> 100).orElseThrow()).get(0);
            assertEquals(expected[i], nbt(p).method_10550("Palette"), biomes[i]);
        }
        long seed = class_5819.method_43049(9).method_43055();
        class_3195.class_7150 tree = start("world_tree", "minecraft:forest", 9, (x, z) -> 100).orElseThrow();
        WonderPiece piece = (WonderPiece) pieces(tree).get(0);
        // The world tree's palette follows its seed, not its biome: the first long of a random
        // made from 9, shifted right unsigned by 7, then floorMod 4; a long of 1000 gives 7, so
        // palette 3.
        assertEquals(Math.floorMod(seed >>> 7, 4), nbt(piece).method_10550("Palette"));
        class_3341 b = piece.getBoundingBox();
        // Placing the tree within its own box must record chests/world_tree in the level's
        // lootTables, and that table must be registered.
        piece.method_14931(LEVEL, new class_5138(), null, class_5819.method_43049(1), b, new class_1923(tree.position()), tree.position());
        assertTrue(LEVEL.lootTables.values().contains(net.minecraft.class_5321.method_29179(class_7924.field_50079, Calvatec.id("chests/world_tree"))));
        assertTrue(LEVEL.method_30349().method_30530(class_7924.field_50079).containsId(Calvatec.id("chests/world_tree")));
    }
}
