/*
 * Checks the place names a player is sent when moving between columns of the seed-42 world, the
 * reply to calvatec where, and that a level of another generator gets neither. The helpers shown
 * and where each build a player with a message sink, move it to y 200 over a column and tick the
 * shared test server, so the assertions read only captured strings. shown adds its player to the
 * server's player list for the run and takes it out afterwards; where does not add its player and
 * ticks once after the command.
 */
package com.calvatec.discovery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.terrain.Landform;
import com.calvatec.terrain.TerrainModel;
import com.calvatec.worldgen.SeedDerivation;

import java.util.ArrayList;
import java.util.List;

import host.Server;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3230;
import net.minecraft.class_3611;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_5539;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

import org.junit.jupiter.api.Test;

/** Place names shown to players, and {@code calvatec where}. */
class DiscoveryTest {
    /** Columns of the seed-42 world in plains and in mountains. */
    private static final int[] PLAINS = {-1920, -512}, MOUNTAINS = {-1024, 0};

    /** The names shown to a player of this language who stays a second at each spot in turn. */
    private static List<String> shown(String language, class_3218 level, int[]... spots) {
        Server server = TestGame.server();
        List<String> seen = new ArrayList<>();
        class_3222 player = new class_3222(server, level, "Tester", language, seen::add);
        server.method_3760().method_14571().add(player);
        for (int[] s : spots) {
            // Each spot is an {x, z} pair; the player is put at y 200 over it and 20 ticks pass,
            // so any name for that spot is sent before the next move.
            player.method_14251(level, s[0], 200, s[1], 0, 0);
            for (int i = 0; i < 20; i++) server.tick();
        }
        // Taking the player out again leaves no Tester in the shared server's list when later
        // tests tick it.
        server.method_3760().method_14571().remove(player);
        return seen;
    }

    /**
     * Returns every line sent to a player at y 200 over spot during the command and the one tick
     * after it.
     */
    private static List<String> where(class_3218 level, int[] spot) {
        List<String> out = new ArrayList<>();
        class_3222 player = new class_3222(TestGame.server(), level, "Asker", "en_us", out::add);
        player.method_14251(level, spot[0], 200, spot[1], 0, 0);
        TestGame.server().command(player, "calvatec where");
        TestGame.server().tick();
        return out;
    }

    @Test
    void enteringAPlaceShowsItsNameOnceAndAnotherPlaceANewName() {
        // PLAINS twice running must give one name, since staying in a place does not repeat it,
        // and MOUNTAINS a second: a capitalised word before Plains, then one before Mountains.
        List<String> seen = shown("en_us", TestGame.server().level(), PLAINS, PLAINS, MOUNTAINS);
        assertEquals(2, seen.size(), seen::toString);
        assertTrue(seen.get(0).matches("[A-Z][a-z]+ Plains") && seen.get(1).matches("[A-Z][a-z]+ Mountains"), seen::toString);
    }

    @Test
    void whereRepliesWithTheReadout() {
        // The expected line starts from the tracker's own name for the mountain column, so only
        // the format is fixed: name, landform in parentheses, a namespaced biome id, the block
        // coordinates -1024 200 0, then no volcano within 4000 blocks or the nearest one's name
        // and position.
        TerrainModel model = SeedDerivation.model(TestGame.server().level());
        List<String> out = where(TestGame.server().level(), MOUNTAINS);
        assertEquals(1, out.size());
        String name = DiscoveryTracker.placeAt(model, MOUNTAINS[0], MOUNTAINS[1]).name(false);
        assertTrue(out.get(0).matches(name + " \\(mountains\\), biome [a-z_]+:[a-z_]+, at -1024 200 0; "
                + "(no volcano within 4000 blocks|nearest volcano [A-Z][a-z]+ Volcano at .*)"), out::toString);
    }

    @Test
    void samePlaceSameNameEachTimeAndOneNamePerVolcano() {
        // Each move changes place, so three names arrive; the first and third match because a
        // place's name depends only on where it is.
        List<String> seen = shown("en_us", TestGame.server().level(), PLAINS, MOUNTAINS, PLAINS);
        assertEquals(3, seen.size());
        assertEquals(seen.get(0), seen.get(2));
        assertNotEquals(seen.get(0), seen.get(1));
        TerrainModel model = SeedDerivation.model(TestGame.server().level());
        double[] site = model.volcanoesIn(-4000, -5000, -3000, -4000).get(0);
        int x = (int) site[0], z = (int) site[1];
        // The site is the first volcano the model lists in this search box, as x and z doubles;
        // points 60 along x and 90 back along z from it must resolve to the same VOLCANO place as
        // the direct volcano lookup, so a cone carries one name.
        DiscoveryTracker.Place cone = DiscoveryTracker.placeAt(model, x + 60, z);
        assertEquals(Landform.VOLCANO, cone.landform());
        assertEquals(cone, DiscoveryTracker.placeAt(model, x, z - 90));
        assertEquals(cone, DiscoveryTracker.volcano(model, site[0], site[1]));
    }

    @Test
    void russianClientGetsTheCyrillicAdjectiveInTheNounsGender() {
        // The adjective ending agrees with the noun: ская before the feminine равнина, ские before
        // the plural горы.
        List<String> seen = shown("ru_ru", TestGame.server().level(), PLAINS, MOUNTAINS);
        assertTrue(seen.get(0).matches("[А-Я][а-я]+ская равнина") && seen.get(1).matches("[А-Я][а-я]+ские горы"), seen::toString);
    }

    @Test
    void outsideACalvatecLevelTheTrackerIsSilentAndWhereErrors() {
        class_3218 other = otherLevel();
        assertEquals(List.of(), shown("en_us", other, PLAINS, MOUNTAINS));
        assertEquals(List.of("This level does not use the Terra Calvatec terrain"), where(other, PLAINS));
    }

    /** A level of another generator (without a biome source), all air. */
    private static class_3218 otherLevel() {
        // The stubs answer only what the tracker and command ask: the generator gives a null biome
        // source and height 0, the chunk source returns that generator, and the level returns one
        // block state everywhere and null, 0 or false elsewhere.
        class_2794 generator = new class_2794() {
            public class_1966 method_12098() { return null; }
            public int method_18028(int x, int z, class_2902.class_2903 t, class_5539 w, class_7138 n) { return 0; }
        };
        class_3215 chunks = new class_3215() {
            public class_2794 method_12129() { return generator; }
            public class_7138 method_41248() { return null; }
            public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T arg) { }
            public class_2818 method_21730(int x, int z) { return null; }
        };
        return new class_3218() {
            public class_3215 method_14178() { return chunks; }
            public class_2680 method_8320(class_2338 pos) { return class_2246.field_10124.method_9564(); }
            public class_2338 method_43126() { return null; }
            public class_6880<class_1959> method_23753(class_2338 pos) { return null; }
            public class_2818 method_8497(int x, int z) { return null; }
            public int method_8624(class_2902.class_2903 type, int x, int z) { return 0; }
            public class_5455 method_30349() { return null; }
            public boolean method_8652(class_2338 pos, class_2680 state, int flags) { return false; }
            public long method_8412() { return 0; }
            public void method_39281(class_2338 pos, class_3611 fluid, int delay) { }
            public void setLootTable(class_2338 pos, class_5321<class_52> table) { }
            public int method_31607() { return 0; }
            public int method_31600() { return 0; }
        };
    }
}
