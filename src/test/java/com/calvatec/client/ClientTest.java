/*
 * Drives a test client on the shared seed-42 server to check leaf tints, the falling leaf and
 * firefly particles, the aurora draw, the screenshot tour, and the mod's asset files. spawn adds a
 * particle through the client world and hands back the newest live one, which the particle tests
 * then tick and inspect. draws places the player, sets time and weather, lets the aurora settle
 * over 400 frames and counts one frame's draw calls. The tour test builds its own client on a
 * seed-7 server, whose tour comes from TestGame.TOUR.
 */
package com.calvatec.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.TestGame;
import com.calvatec.block.TintedLeavesBlock;
import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecParticles;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import javax.imageio.ImageIO;

import host.Client;
import host.Server;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_286;
import net.minecraft.class_2902;
import net.minecraft.class_4003;
import net.minecraft.class_703;
import net.minecraft.class_9381;

import org.junit.jupiter.api.Test;

/**
 * Leaf tints, leaf and firefly particles, the aurora and the screenshot tour, then the rules under
 * them: complete assets, leaf sprites and shades, fireflies past dawn.
 */
class ClientTest {
    /**
     * Created lazily once and shared by the tests, with player Tester and English locale.
     */
    private static Client client;

    static Client client() {
        if (client == null) client = new Client(TestGame.server(), "Tester", "en_us", false);
        return client;
    }

    static class_703 spawn(class_2394 effect, double x, double y, double z) {
        client().field_1687.method_8406(effect, x, y, z, 0, 0, 0);
        List<class_703> live = client.particles().live();
        // Takes the last live particle, relying on a new particle being appended at the end of the
        // list.
        return live.get(live.size() - 1);
    }

    private static void in(int c, int base, int shift, int lo, int hi) {
        int v = c >> shift & 0xFF, b = base >> shift & 0xFF;
        // A channel must lie within ±10% of the base channel, widened by lo and hi and clamped to
        // 0..255. For base red 0xC4 = 196 with lo -8 and hi 7 this allows 168 to 222.
        assertTrue(v >= Math.max(0, (int) (b * 0.9f) + lo) && v <= Math.min(255, (int) (b * 1.1f) + hi));
    }

    @Test
    void leafTintsVaryByPositionAroundTheSpeciesColour() {
        var w = client().field_1687;
        for (var block : CalvatecBlocks.LEAVES) {
            int base = ((TintedLeavesBlock) block).color();
            var state = block.method_9564();
            var seen = new HashSet<>();
            for (int i = 0; i < 64; i++) {
                class_2338 p = new class_2338(i * 7 - 200, 60 + i, i * 13);
                int c = ColorProviderRegistry.color(state, w, p, 0);
                // The same position must give the same colour on a second call, with full alpha.
                assertTrue(c == ColorProviderRegistry.color(state, w, p, 0) && c >>> 24 == 0xFF);
                in(c, base, 16, -8, 7);
                in(c, base, 8, -16, 15);
                // Blue gets no extra slack, only the ±10% band.
                in(c, base, 0, 0, 0);
                seen.add(c);
            }
            // More than 32 distinct colours across 64 positions shows the tint really varies by
            // position.
            assertTrue(seen.size() > 32);
            // With no position, and for an item stack, the tint is the plain species colour with
            // full alpha.
            assertEquals(0xFF000000 | base, ColorProviderRegistry.color(state, w, null, 0));
            assertEquals(0xFF000000 | base, ColorProviderRegistry.color(new class_1799(block, 1), 0));
        }
    }

    @Test
    void leafFallsSwaysSettlesAndFadesFireflyLivesOnlyByNight() {
        var level = TestGame.server().level();
        int ground = level.method_8624(class_2902.class_2903.field_13200, 100, 100);
        class_703 leaf = spawn(class_9381.method_58256(CalvatecParticles.FALLING_LEAF, 0xFFC4301C), 100.5, ground + 3, 100.5);
        double minStep = 1, maxStep = -1;
        int landed = -1, t = 0;
        // The loop is capped at 400 ticks, so a leaf that never lands or never dies ends the loop
        // and fails the later checks.
        for (; leaf.isAlive() && t < 400; t++) {
            double x = leaf.x(), y = leaf.y(), alpha = leaf.alpha();
            client.particles().tick();
            if (landed >= 0) {
                // Once landed, the leaf must not move and its alpha must not rise.
                assertTrue(leaf.x() == x && leaf.y() == y && leaf.alpha() <= alpha);
            } else if (leaf.onGround()) {
                landed = t;
            } else {
                // While airborne, every tick must lower the leaf; the x steps are tracked to
                // detect sway.
                assertTrue(leaf.y() < y);
                minStep = Math.min(minStep, leaf.x() - x);
                maxStep = Math.max(maxStep, leaf.x() - x);
            }
        }
        assertEquals(ground, leaf.y(), 1e-6);
        // An x step spread above 0.01 shows sway, and the leaf must reach alpha 0 and die within
        // 43 ticks of landing.
        assertTrue(maxStep - minStep > 0.01 && !leaf.isAlive() && leaf.alpha() == 0 && t - landed <= 43);

        level.method_29199(6000);
        class_703 fly = spawn(CalvatecParticles.FIREFLY, 100, ground + 2, 100);
        client.particles().tick();
        // A firefly spawned at time 6000 must die on its first tick.
        assertFalse(fly.isAlive());
        level.method_29199(18000);
        fly = spawn(CalvatecParticles.FIREFLY, 100, ground + 2, 100);
        float min = 1, max = 0;
        for (t = 0; t < 70; t++) {
            client.particles().tick();
            // The first 20 ticks are left out of min, so the fade-in does not count as pulsing;
            // the alpha must then swing by more than 0.5.
            min = t < 20 ? 1 : Math.min(min, fly.alpha());
            max = Math.max(max, fly.alpha());
        }
        assertTrue(fly.isAlive() && max - min > 0.5);
    }

    /** Draws of one frame after the aurora's eased strength has settled. */
    static int draws(class_2338 at, long time, boolean rain) {
        var level = TestGame.server().level();
        client().player().method_14251(level, at.method_10263(), at.method_10264(), at.method_10260(), 0, 0);
        level.method_29199(time);
        level.method_27910(rain ? 0 : 6000, rain ? 6000 : 0, rain, false);
        // 400 frames let the eased aurora strength settle before the counted frame.
        for (int i = 0; i < 400; i++) client.frame();
        int before = class_286.draws();
        client.frame();
        return class_286.draws() - before;
    }

    /** A spot 300 high whose biome at the camera is the game's snowy taiga (fully cold for the aurora), or too warm for it. */
    static class_2338 find(boolean cold) {
        for (int i = 0; ; i++) {
            // i * 331 % 4000 - 2000 walks points in [-2000, 2000) on both axes; the loop has no
            // bound and runs until a match is found.
            class_2338 p = new class_2338(i * 331 % 4000 - 2000, 300, i * 577 % 4000 - 2000);
            var chunks = TestGame.server().level().method_14178();
            // Biome lookups take quarter coordinates, so x, y = 301 and z are each shifted right
            // by 2.
            var biome = chunks.method_12129().method_12098().method_38109(p.method_10263() >> 2, 301 >> 2, p.method_10260() >> 2, chunks.method_41248().method_42371());
            if (cold ? biome.method_40230().orElseThrow().method_29177().toString().equals("minecraft:snowy_taiga")
                    : biome.comp_349().method_8712() >= 0.35f) return p;
        }
    }

    @Test
    void auroraDrawsAtMidnightOverColdClearSkiesOnly() {
        class_2338 cold = find(true), warm = find(false);
        assertEquals(1, draws(cold, 18000, false));
        // Three bands of 110 steps, two quads a step, the upper one fading out at the top; the state is restored.
        var v = class_286.lastDrawn().vertices();
        // 3 bands × 110 steps × 2 quads × 4 vertices = 2640 vertices.
        assertEquals(2640, v.size());
        // Each step takes 8 vertices, and the last two, the upper quad's top edge, must have a
        // zero seventh component.
        for (int i = 0; i < v.size(); i += 8) assertTrue(v.get(i + 6)[6] == 0 && v.get(i + 7)[6] == 0);
        assertTrue(!RenderSystem.blend && RenderSystem.depthMask && RenderSystem.cull);
        // Noon, a warm biome, or rain must each leave the frame with no aurora draw.
        assertEquals(0, draws(cold, 6000, false));
        assertEquals(0, draws(warm, 18000, false));
        assertEquals(0, draws(cold, 18000, true));
    }

    @Test
    void tourMovesThePlayerToEachSpotShootsAndQuits() throws Exception {
        List<Path> shots = List.of(Path.of("screenshots/calvatec_night.png"), Path.of("screenshots/calvatec_gui_day.png"),
                Path.of("screenshots/calvatec_last.png"));
        // Old screenshots are deleted first, so their existence afterwards proves this run wrote
        // them.
        for (Path s : shots) Files.deleteIfExists(s);
        TestGame.start();
        Client c = new Client(new Server(7), "Tourist", "en_us", false);
        var spots = new LinkedHashSet<List<Double>>();
        // The run stops when the client starts stopping or after 2000 ticks, whichever comes
        // first.
        for (int i = 0; i < 2000 && !c.isStopping(); i++) {
            c.tick();
            spots.add(List.of(c.player().getX(), c.player().getY(), c.player().getZ()));
        }
        assertTrue(c.isStopping());
        // The set keeps first-seen order and drops repeated positions; dropping the starting spot
        // must leave exactly the three full tour lines, so the short line is not visited.
        assertEquals(List.of(List.of(40.0, 140.0, 40.0), List.of(-200.0, 150.0, 300.0), List.of(500.0, 160.0, -500.0)),
                List.copyOf(spots).subList(1, spots.size()));
        assertTrue(shots.stream().allMatch(Files::exists));
    }

    private static JsonObject json(String path) {
        return JsonParser.parseReader(new InputStreamReader(ClientTest.class.getResourceAsStream("/assets/calvatec/" + path + ".json"))).getAsJsonObject();
    }

    private static void texture(String id) throws Exception {
        // Every texture must exist and be 16 pixels wide.
        assertEquals(16, ImageIO.read(ClientTest.class.getResource("/assets/calvatec/textures/" + id.replace("calvatec:", "") + ".png")).getWidth());
    }

    /** A model's textures exist, and so do its parents of the mod. */
    private static void model(String id) throws Exception {
        JsonObject m = json("models/" + id.replace("calvatec:", ""));
        if (m.has("textures")) for (var t : m.getAsJsonObject("textures").entrySet()) texture(t.getValue().getAsString());
        // Only parents in the mod's namespace are followed, recursively; every model must name a
        // parent.
        if (m.get("parent").getAsString().startsWith("calvatec:")) model(m.get("parent").getAsString());
    }

    @Test
    void blocksHaveStatesModelsTexturesNamesAndParticlesSprites() throws Exception {
        for (String id : "red_maple_leaves orange_maple_leaves golden_leaves luminous_leaves lavender thermal_vent".split(" ")) {
            // Each blockstate's single "" variant names the block model that is checked.
            model(json("blockstates/" + id).getAsJsonObject("variants").getAsJsonObject("").get("model").getAsString());
            model("item/" + id);
            assertTrue(json("lang/en_us").has("block.calvatec." + id));
        }
        for (String p : new String[]{"falling_leaf", "firefly"}) {
            var sprites = json("particles/" + p).getAsJsonArray("textures");
            // The firefly has one sprite and the falling leaf has four.
            assertEquals(p.equals("firefly") ? 1 : 4, sprites.size());
            for (var s : sprites) texture("particle/" + s.getAsString());
        }
    }

    @Test
    void leavesPickOneOfFourSpritesAndShadeTheirColourFirefliesGlowOnPastDawn() {
        var sprites = new HashSet<>();
        for (int i = 0; i < 60; i++) {
            class_703 leaf = spawn(class_9381.method_58256(CalvatecParticles.FALLING_LEAF, 0xFF80C040), 0, 300, 0);
            sprites.add(((class_4003) leaf).sprite().id().method_12832());
            float[] c = leaf.color();
            float shade = c[0] / (0x80 / 255f);
            // shade is the red channel over the base red 0x80; it must lie between 0.82 and 1, and
            // green and blue must be the base scaled by the same shade.
            assertTrue(shade > 0.8199f && shade < 1.0001f && Math.abs(c[1] - shade * 0xC0 / 255f) + Math.abs(c[2] - shade * 0x40 / 255f) < 1e-5);
        }
        // Sixty spawns must use all four leaf sprites.
        assertEquals(java.util.Set.of("falling_leaf_0", "falling_leaf_1", "falling_leaf_2", "falling_leaf_3"), sprites);

        var level = TestGame.server().level();
        level.method_29199(23000);
        class_703 fly = spawn(CalvatecParticles.FIREFLY, 0, 300, 0);
        for (int i = 0; i < 10; i++) {
            client().particles().tick();
            // Each tick sets the time to 1000, after dawn, on a firefly spawned at 23000.
            level.method_29199(1000);
        }
        // 0xF000F0 is the packed light value with both light levels at 15, so the firefly still
        // glows at full brightness.
        assertTrue(fly.isAlive() && fly.method_3068(0) == 0xF000F0);
    }
}
