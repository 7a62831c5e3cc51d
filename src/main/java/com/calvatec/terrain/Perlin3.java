package com.calvatec.terrain;

/**
 * 3D gradient (improved Perlin) noise with the twelve cube-edge gradients and the quintic fade,
 * plus an fbm sum over it. The 3-D counterpart of {@link Perlin2} and {@link Fbm}.
 */
public final class Perlin3 {
    private final int seed;

    public Perlin3(long rawSeed) {
        long m = MathUtil.mix64(rawSeed);
        // Folded to an int seed the same way as Perlin2.
        this.seed = (int) (m ^ (m >>> 32));
    }

    /**
     * Fractal sum of octaves with lacunarity 2 and gain 0.5, normalised by the summed amplitudes,
     * so it stays in roughly [-1,1]. octaves must be at least 1.
     */
    public double fbm(double x, double y, double z, int octaves) {
        double sum = 0.0, amp = 1.0, total = 0.0;
        for (int i = 0; i < octaves; i++) {
            // Each octave hashes with its own seed and is shifted by an offset in [0, 97), so the
            // octaves' lattice points (where each is zero) do not line up.
            int s = MathUtil.rehash(seed + i);
            double off = MathUtil.unit(s) * 97.0;
            sum += amp * noise(s, x + off, y - off, z + off);
            total += amp;
            amp *= 0.5;
            x *= 2.0;
            y *= 2.0;
            z *= 2.0;
        }
        return sum / total;
    }

    private static double noise(int s, double x, double y, double z) {
        int x0 = MathUtil.floor(x), y0 = MathUtil.floor(y), z0 = MathUtil.floor(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;
        double u = fade(fx), v = fade(fy), w = fade(fz);
        // Trilinear blend of the eight corner contributions: along x, then y, then z.
        double a = MathUtil.lerp(u, grad(s, x0, y0, z0, fx, fy, fz), grad(s, x0 + 1, y0, z0, fx - 1, fy, fz));
        double b = MathUtil.lerp(u, grad(s, x0, y0 + 1, z0, fx, fy - 1, fz), grad(s, x0 + 1, y0 + 1, z0, fx - 1, fy - 1, fz));
        double c = MathUtil.lerp(u, grad(s, x0, y0, z0 + 1, fx, fy, fz - 1), grad(s, x0 + 1, y0, z0 + 1, fx - 1, fy, fz - 1));
        double d = MathUtil.lerp(u, grad(s, x0, y0 + 1, z0 + 1, fx, fy - 1, fz - 1), grad(s, x0 + 1, y0 + 1, z0 + 1, fx - 1, fy - 1, fz - 1));
        return MathUtil.lerp(w, MathUtil.lerp(v, a, b), MathUtil.lerp(v, c, d));
    }

    /** 6t^5 - 15t^4 + 10t^3, as in Perlin2. */
    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    /**
     * Dot product of the corner's gradient with the offset from that corner. The low 4 hash bits
     * pick one of 16 entries: the 12 cube edges, four of them repeated, as in improved noise.
     */
    private static double grad(int s, int cx, int cy, int cz, double dx, double dy, double dz) {
        int h = MathUtil.hash3(s, cx, cy, cz) & 15;
        double a = h < 8 ? dx : dy;
        double b = h < 4 ? dy : h == 12 || h == 14 ? dx : dz;
        return ((h & 1) == 0 ? a : -a) + ((h & 2) == 0 ? b : -b);
    }
}
