package com.calvatec.terrain;

/**
 * Small numeric helpers shared by the terrain code: clamping, interpolation, smooth steps and
 * integer hashes. The hashes are pure functions of their arguments, so every result is
 * seed-deterministic.
 */
public final class MathUtil {
    private MathUtil() {}

    public static double clamp(double v, double lo, double hi) {
        return v < lo ? lo : v > hi ? hi : v;
    }

    /** Largest int not above x, so floor(-0.5) is -1 where a cast gives 0. */
    public static int floor(double x) {
        int i = (int) x;
        return x < i ? i - 1 : i;
    }

    /** a at t = 0, b at t = 1; t is not clamped. */
    public static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /**
     * Cubic Hermite ramp: 0 at edge0, 1 at edge1, clamped outside. edge0 may exceed edge1, which
     * gives a falling ramp: smoothstep(0.75, -0.65, x) is 1 at x = -0.65 and 0 at x = 0.75.
     */
    public static double smoothstep(double edge0, double edge1, double x) {
        double t = clamp((x - edge0) / (edge1 - edge0), 0.0, 1.0);
        return t * t * (3.0 - 2.0 * t);
    }

    /**
     * Smooth maximum: equals max(a, b) once they differ by k or more, and rounds the corner
     * between them, never falling below max(a, b). At a = b it gives a + k / 4.
     */
    public static double smax(double a, double b, double k) {
        double h = clamp(0.5 + 0.5 * (a - b) / k, 0.0, 1.0);
        return lerp(h, b, a) + k * h * (1.0 - h);
    }

    public static double sq(double x) {
        return x * x;
    }

    /** SplitMix64 finaliser: a bijective 64-bit mix in which every input bit reaches every output bit. */
    public static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    /** Murmur3's 32-bit finaliser: a bijective mix of all 32 bits. The result may be negative. */
    public static int rehash(int h) {
        h ^= h >>> 16;
        h *= 0x85EBCA6B;
        h ^= h >>> 13;
        h *= 0xC2B2AE35;
        return h ^ (h >>> 16);
    }

    /** Hash of a 2-D lattice point. Low and high bits are both usable; the sign is arbitrary. */
    public static int hash2(int seed, int x, int z) {
        return rehash(rehash(seed + x * 0x9E3779B1) + z * 0x27D4EB2F);
    }

    /** Hash of a 3-D lattice point, in the same form as {@link #hash2}. */
    public static int hash3(int seed, int x, int y, int z) {
        return rehash(hash2(seed, x, y) + z * 0x165667B1);
    }

    /** Maps a hash to [0, 1) from its top 24 bits. */
    public static double unit(int h) {
        return (h >>> 8) * 0x1.0p-24;
    }
}
