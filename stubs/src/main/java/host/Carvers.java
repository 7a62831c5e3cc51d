// Part of the stand-in host (the game's carvers): the configured carvers that the data names, as plain tunnels
// and rooms. A chunk carves the tunnels started in the chunks around it, each start drawn from a random of the
// world seed and the start chunk, so that a tunnel crosses chunk borders without seams.
package host;

import java.util.List;
import java.util.Map;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3481;
import net.minecraft.class_5819;

final class Carvers {
    /** How far, in chunks, a tunnel may run from its start chunk. */
    private static final int REACH = 8;

    /** The chance that a chunk starts tunnels and how many at most, their start heights, their width, how tall
     *  they are against that width, and whether a tunnel may begin in a room. */
    record Carver(int salt, float chance, int tunnels, int minY, int maxY, float width, float tall, boolean rooms) {
    }

    static final Map<String, Carver> CONFIGURED = Map.of(
            "minecraft:cave", new Carver(1, 0.15F, 3, -56, 180, 2.0F, 0.75F, true),
            "minecraft:cave_extra_underground", new Carver(2, 0.07F, 3, -56, 47, 2.0F, 0.75F, true),
            // A canyon is the same tunnel, level, tall and narrow.
            "minecraft:canyon", new Carver(3, 0.02F, 1, 10, 67, 1.5F, 3.0F, false));

    private Carvers() {}

    /** Stage 3b: the chunk carved by the carvers of its biome at y 0. */
    static void carve(Chunk chunk, long seed, Generator generator) {
        int cx = chunk.getPos().field_9181, cz = chunk.getPos().field_9180;
        List<String> carvers = chunk.biome(cx << 4, 0, cz << 4).comp_349().carvers();
        for (String id : carvers) {
            Carver c = CONFIGURED.get(id);
            for (int sx = cx - REACH; sx <= cx + REACH; sx++) for (int sz = cz - REACH; sz <= cz + REACH; sz++) tunnels(chunk, generator, seed, c, sx, sz);
        }
    }

    /** The tunnels that start in chunk sx, sz: each walk is the same whichever chunk carves it. */
    private static void tunnels(Chunk chunk, Generator generator, long seed, Carver c, int sx, int sz) {
        class_5819 r = class_5819.method_43049(seed ^ sx * 341873128712L ^ sz * 132897987541L ^ c.salt() * 0x9E3779B97F4A7C15L);
        if (r.method_43057() >= c.chance()) return;
        for (int t = 1 + r.method_43048(c.tunnels()); t > 0; t--) {
            double x = (sx << 4) + r.method_43048(16), y = c.minY() + r.method_43048(c.maxY() - c.minY() + 1), z = (sz << 4) + r.method_43048(16);
            if (c.rooms() && r.method_43048(4) == 0) sphere(chunk, generator, x, y, z, 3 + r.method_43057() * 3, 2 + r.method_43057() * 2);
            double yaw = r.method_43057() * Math.PI * 2, pitch = (r.method_43057() - 0.5) * (c.rooms() ? 0.5 : 0.05);
            double width = c.width() * (0.5 + r.method_43057());
            int steps = 60 + r.method_43048(60);
            for (int i = 0; i < steps; i++) {
                double radius = 1.2 + Math.sin(Math.PI * i / steps) * width;
                x += Math.cos(yaw) * Math.cos(pitch);
                y += Math.sin(pitch);
                z += Math.sin(yaw) * Math.cos(pitch);
                yaw += (r.method_43057() - r.method_43057()) * 0.3;
                pitch = pitch * 0.8 + (r.method_43057() - r.method_43057()) * (c.rooms() ? 0.2 : 0.02);
                sphere(chunk, generator, x, y, z, radius, radius * c.tall());
            }
        }
    }

    /** Carves the part of an ellipsoid inside the chunk, unless its box, one block wider, holds a fluid: in this
     *  chunk, or beyond its border as the noise stage left it (carving and the surface move no fluid). */
    private static void sphere(Chunk chunk, Generator generator, double x, double y, double z, double wide, double tall) {
        int x0 = chunk.getPos().getStartX(), z0 = chunk.getPos().getStartZ();
        int fx = (int) Math.floor(x - wide) - 1, tx = (int) Math.floor(x + wide) + 1, fz = (int) Math.floor(z - wide) - 1, tz = (int) Math.floor(z + wide) + 1;
        int ax = Math.max(x0, fx), bx = Math.min(x0 + 15, tx), az = Math.max(z0, fz), bz = Math.min(z0 + 15, tz);
        int ay = Math.max(chunk.method_31607() + 1, (int) Math.floor(y - tall) - 1), by = Math.min(chunk.method_31600() - 1, (int) Math.floor(y + tall) + 1);
        if (ax > bx || az > bz || ay > by) return;
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int i = fx; i <= tx; i++) for (int k = fz; k <= tz; k++) for (int j = ay; j <= by; j++) {
            boolean inside = i >= x0 && i <= x0 + 15 && k >= z0 && k <= z0 + 15;
            if (!inside && j >= generator.seaLevel) break;
            class_2680 s = inside ? chunk.method_8320(p.method_10103(i, j, k)) : generator.stateAt(i, j, k);
            if (!s.method_26227().method_15769()) return;
        }
        for (int i = ax; i <= bx; i++) for (int k = az; k <= bz; k++) for (int j = ay; j <= by; j++) {
            double dx = (i + 0.5 - x) / wide, dy = (j + 0.5 - y) / tall, dz = (k + 0.5 - z) / wide;
            if (dx * dx + dy * dy + dz * dz < 1 && carvable(chunk.method_8320(p.method_10103(i, j, k)))) {
                chunk.setBlockState(p, class_2246.field_10124.method_9564());
            }
        }
    }

    /** Stone-like: the overworld's stones, dirt, terracotta, sand, gravel and sandstone; never bedrock. */
    private static boolean carvable(class_2680 s) {
        return s.method_26164(class_3481.field_25806) || s.method_26164(class_3481.field_29822) || s.method_26164(class_3481.field_36265)
                || s.method_26164(class_3481.field_15466) || s.method_27852(class_2246.field_10255) || s.method_27852(class_2246.field_9979);
    }
}
