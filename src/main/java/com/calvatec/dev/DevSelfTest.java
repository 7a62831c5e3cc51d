/*
 * Dev-only world-generation survey driven by system properties. register installs two callbacks
 * that share static state. On server start, the first resolves the centre (method_43126 by
 * default, then the x/z properties, then the first located structure), logs seed and spawn details
 * and requests the chunks around the centre. The end-of-tick callback stays idle while centre is
 * null, then polls until every chunk in the square is present, logs timing, renders and stops the
 * server; done makes that finish run only once. render samples each surface column's height and
 * colour into arrays and draws map.png and diorama.png from them.
 */
package com.calvatec.dev;

import com.calvatec.Calvatec;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3230;
import net.minecraft.class_3620;
import net.minecraft.class_3902;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_6885;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Dev-only: enabled with -Dcalvatec.selftest. Force-loads the chunks around the survey centre,
 * logs generation timing, samples biomes, renders a top-down map and an isometric diorama to
 * selftest/ and then stops the server.
 * -Dcalvatec.selftest is the chunk radius; -Dcalvatec.selftest.x and .z override the centre;
 * -Dcalvatec.selftest.locate takes a comma-separated list of structure ids and recentres the
 * survey on the first one found.
 */
public final class DevSelfTest {
    /**
     * Static-only holder; never instantiated.
     */
    private DevSelfTest() {}

    /**
     * Chunk radius from the property; the survey covers (2 × radius + 1)² chunks.
     */
    private static int radius;
    private static class_1923 centre;
    private static long startNanos;
    /**
     * Tens digit of the last logged percentage; -1 makes the first poll always log.
     */
    private static int lastLogged = -1;
    private static boolean done;

    public static void register() {
        String prop = System.getProperty("calvatec.selftest");
        if (prop == null) {
            return;
        }
        // Integer.parseInt throws NumberFormatException here if the property is not a number.
        radius = Integer.parseInt(prop);
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            class_3218 level = server.method_30002();
            class_2338 spawn = level.method_43126();
            // Only the x property is tested, so z must be set with it: Integer.getInteger returns
            // null for a missing property, and unboxing that null throws.
            if (System.getProperty("calvatec.selftest.x") != null) {
                spawn = new class_2338(Integer.getInteger("calvatec.selftest.x"), 0,
                        Integer.getInteger("calvatec.selftest.z"));
            }
            String locate = System.getProperty("calvatec.selftest.locate");
            class_2338 first = null;
            // With no locate property the loop runs over an empty array and is skipped.
            for (String id : locate == null ? new String[0] : locate.split(",")) {
                class_2378<class_3195> registry = level.method_30349().method_30530(class_7924.field_41246);
                class_6880.class_6883<class_3195> holder =
                        registry.method_40290(class_5321.method_29179(
                                class_7924.field_41246, class_2960.method_60654(id)));
                // Each structure search is timed and logged on its own.
                long t0 = System.nanoTime();
                var found = level.method_14178().method_12129().method_12103(level,
                        class_6885.method_40246(holder), spawn, 100, false);
                Calvatec.LOGGER.info("[selftest] locate {} -> {} ({} ms)", id,
                        found == null ? "none" : found.getFirst(),
                        (System.nanoTime() - t0) / 1_000_000);
                // Only the first hit in list order recentres the survey; later ids are still
                // searched and logged.
                if (found != null && first == null) {
                    first = found.getFirst();
                }
            }
            if (first != null) {
                spawn = first;
            }
            centre = new class_1923(spawn);
            // Biome and height are logged for the spawn point, not for the survey centre.
            class_6880<class_1959> b = level.method_23753(level.method_43126());
            Calvatec.LOGGER.info("[selftest] seed {} spawn {} biome {} surface y {}", level.method_8412(),
                    level.method_43126(), b.method_40230().map(k -> k.method_29177().toString()).orElse("?"),
                    level.method_8624(class_2902.class_2903.field_13202, level.method_43126().method_10263(),
                            level.method_43126().method_10260()));
            // The request uses radius + 1, one ring wider than the square that tick counts.
            level.method_14178().method_17297(class_3230.field_14030, centre, radius + 1, class_3902.field_17274);
            // The timer starts after the structure searches, so their cost is left out of the
            // generation timing.
            startNanos = System.nanoTime();
        });
        ServerTickEvents.END_SERVER_TICK.register(DevSelfTest::tick);
    }

    private static void tick(MinecraftServer server) {
        // Polls only when method_3780 is a multiple of 20.
        if (done || centre == null || server.method_3780() % 20 != 0) {
            return;
        }
        class_3218 level = server.method_30002();
        // Example: radius 8 gives 17 × 17 = 289 chunks.
        int total = (2 * radius + 1) * (2 * radius + 1);
        int loaded = 0;
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Counts the chunks for which method_21730 returns non-null; this loop only checks
                // and does not itself request anything.
                if (level.method_14178().method_21730(centre.field_9181 + dx, centre.field_9180 + dz) != null) {
                    loaded++;
                }
            }
        }
        // Integer percentage; logging happens only when its tens bracket changes, e.g. 150/289
        // gives 51%, bracket 5.
        int pct = loaded * 100 / total;
        if (pct / 10 != lastLogged) {
            lastLogged = pct / 10;
            Calvatec.LOGGER.info("[selftest] {}/{} chunks ({}%) after {}s", loaded, total, pct,
                    (System.nanoTime() - startNanos) / 1_000_000_000);
        }
        if (loaded < total) {
            return;
        }
        // Set before rendering, so a failing render is not retried on later polls.
        done = true;
        double secs = (System.nanoTime() - startNanos) / 1e9;
        Calvatec.LOGGER.info("[selftest] generated {} chunks in {}s ({} ms/chunk)", total,
                String.format("%.1f", secs), String.format("%.1f", secs * 1000 / total));
        // A render failure is only logged; the server is still stopped below.
        try {
            render(level);
        } catch (Exception e) {
            Calvatec.LOGGER.error("[selftest] render failed", e);
        }
        server.method_3747(false);
    }

    private static void render(class_3218 level) throws Exception {
        // Image edge in blocks: radius 8 gives 17 × 16 = 272.
        int size = (2 * radius + 1) * 16;
        // World block coordinates of the square's lowest x and z corner.
        int x0 = (centre.field_9181 - radius) * 16;
        int z0 = (centre.field_9180 - radius) * 16;
        int[] height = new int[size * size];
        int[] color = new int[size * size];
        Map<String, Integer> biomes = new TreeMap<>();
        class_2338.class_2339 p = new class_2338.class_2339();
        int minH = Integer.MAX_VALUE, maxH = Integer.MIN_VALUE;
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                int wx = x0 + x, wz = z0 + z;
                // >> 4 and & 15 floor correctly for negative coordinates: wx = -1 gives chunk -1,
                // column 15.
                class_2818 chunk = level.method_8497(wx >> 4, wz >> 4);
                int y = chunk.method_12005(class_2902.class_2903.field_13202, wx & 15, wz & 15);
                p.method_10103(wx, y, wz);
                class_2680 state = chunk.method_8320(p);
                class_3620 mapColor = state.method_26205(level, p);
                // Columns whose map colour is field_16008 are drawn black; all others use that
                // colour's field_16011 value.
                int col = mapColor == class_3620.field_16008 ? 0x000000 : mapColor.field_16011;
                if (mapColor == class_3620.field_16019) {
                    // Walk down through the water column to shade by depth.
                    int depth = 0;
                    // method_10100 moves p itself, so each check looks one block lower; depth
                    // stops at 40.
                    while (depth < 40 && chunk.method_8320(p.method_10100(0, -1, 0)).method_26227().method_15771()) {
                        depth++;
                    }
                    // Colour reaches the deep end at depth 30; depth 15 is an even mix.
                    col = mix(0x3A6FE0, 0x0A1A60, Math.min(1.0, depth / 30.0));
                }
                height[z * size + x] = y;
                color[z * size + x] = col;
                minH = Math.min(minH, y);
                maxH = Math.max(maxH, y);
                // Biomes are tallied on an 8-block grid, one column in 64.
                if ((x & 7) == 0 && (z & 7) == 0) {
                    // p is reset to the surface because the water walk may have moved it down.
                    String id = level.method_23753(p.method_10103(wx, y, wz)).method_40230()
                            .map(k -> k.method_29177().toString()).orElse("?");
                    biomes.merge(id, 1, Integer::sum);
                }
            }
        }
        // Relative to the server's working directory.
        java.io.File dir =new java.io.File("selftest");
        // Top-down map with cheap hillshading.
        dir.mkdirs();
        BufferedImage map = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        for (int z = 0; z < size; z++) {
            for (int x = 0; x < size; x++) {
                int h = height[z * size + x];
                int hn = z > 0 ? height[(z - 1) * size + x] : h;
                int hw = x > 0 ? height[z * size + x - 1] : h;
                // Slope against the previous row and column: 2 blocks higher than both gives 4 ×
                // 0.06 = 0.24 and a shade of 1.24, clamped to ±0.35. The first row and column see
                // no slope.
                double shade = 1.0 + Math.max(-0.35, Math.min(0.35, (h - hn + (h - hw)) * 0.06));
                map.setRGB(x, z, scale(color[z * size + x], shade));
            }
        }
        ImageIO.write(map, "png", new java.io.File(dir, "map.png"));

        // Isometric diorama: columns rising out of the ground so relief is unmistakable.
        int iso = Math.min(size, 384), ox = (size - iso) / 2;
        int s = 2; // pixel scale per block
        // Width fits the diamond, 2 × iso × s; height adds the relief span plus margins.
        int w = iso * 2 * s + 4, hImg = iso * s + (maxH - minH + 20) * s + 20;
        BufferedImage dio = new BufferedImage(w, hImg, BufferedImage.TYPE_INT_RGB);
        // Fills the background before any columns are drawn.
        for (int i = 0; i < w * hImg; i++) {
            dio.setRGB(i % w, i / w, 0xCFE2F2);
        }
        // Walking diagonals in order of x + z paints back to front, so nearer columns overwrite
        // the ones behind them.
        for (int sum = 0; sum < iso * 2 - 1; sum++) {
            for (int x = Math.max(0, sum - iso + 1); x <= Math.min(iso - 1, sum); x++) {
                int z = sum - x, idx = (z + ox) * size + (x + ox);
                int h = height[idx] - minH, col = color[idx];
                // Neighbours past the window count as height 0, so edge columns are drawn down to
                // the base.
                int right = x + 1 < iso ? height[idx + 1] - minH : 0;
                int front = z + 1 < iso ? height[idx + size] - minH : 0;
                // Only faces that neighbours leave exposed are drawn: h 10, right 7, front 9 draws
                // yy from 6 to 10.
                int bottom = Math.min(h, Math.min(right, front)) - 1;
                int sx = (x - z) * s + iso * s;
                int sy = (x + z) * s / 2 + (maxH - minH + 10) * s;
                for (int yy = bottom; yy <= h; yy++) {
                    int py = sy - yy * s;
                    // The top block gets the full colour; the side blocks get 70%.
                    int c = yy == h ? col : scale(col, 0.7);
                    for (int a = 0; a < 2 * s; a++) {
                        for (int bb = 0; bb < s; bb++) {
                            int X = sx + a, Y = py + bb;
                            if (X >= 0 && Y >= 0 && X < w && Y < hImg) {
                                // The left half of each tile keeps c and the right half is darker,
                                // giving two visible faces.
                                dio.setRGB(X, Y, a < s ? c : scale(c, yy == h ? 0.93 : 0.8));
                            }
                        }
                    }
                }
            }
        }
        ImageIO.write(dio, "png", new java.io.File(dir, "diorama.png"));
        StringBuilder sb = new StringBuilder();
        // The stream sort is stable, so biomes with equal counts keep the TreeMap's alphabetical
        // order.
        biomes.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> sb.append(e.getKey()).append('=').append(e.getValue()).append(' '));
        Calvatec.LOGGER.info("[selftest] heights {}..{}  biomes: {}", minH, maxH, sb);
        Calvatec.LOGGER.info("[selftest] wrote {}", new java.io.File(dir, "map.png").getAbsolutePath());
    }

    /**
     * Per-channel linear blend for t from 0 to 1; fractions are truncated.
     */
    private static int mix(int a, int b, double t) {
        int r = (int) (((a >> 16) & 0xFF) * (1 - t) + ((b >> 16) & 0xFF) * t);
        int g = (int) (((a >> 8) & 0xFF) * (1 - t) + ((b >> 8) & 0xFF) * t);
        int bl = (int) ((a & 0xFF) * (1 - t) + (b & 0xFF) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Clamping each channel to 0..255 keeps factors above 1 from spilling into the neighbouring
     * channel.
     */
    private static int scale(int c, double f) {
        int r = (int) Math.max(0, Math.min(255, ((c >> 16) & 0xFF) * f));
        int g = (int) Math.max(0, Math.min(255, ((c >> 8) & 0xFF) * f));
        int b = (int) Math.max(0, Math.min(255, (c & 0xFF) * f));
        return (r << 16) | (g << 8) | b;
    }
}
