package com.calvatec.terrain;

/**
 * Jittered-grid cell field: one deterministically placed feature point per
 * grid cell of side {@code size}.
 */
public final class Cells {

    /**
     * Everything one cell sample tells you about its cell.
     */
    public static final class Result {
        /** Distance to the closest (and second closest) feature point. */
        public double f1, f2;
        /** Closest feature point, in input coordinates. */
        public double px, pz;
        /** The grid coordinates of the closest cell. */
        public int cellX, cellZ;
        /** A hash derived from that cell. */
        public int hash;
    }

    private final int seed;
    private final double size;
    private final double jitter;

    public Cells(long seed, double size, double jitter) {
        // The mixed 64-bit seed is folded to 32 bits by XOR of its high and low halves, so both
        // halves reach every cell hash.
        long m = MathUtil.mix64(seed ^ 0x2545F4914F6CDD1DL);
        this.seed = (int) (m ^ (m >>> 32));
        this.size = size;
        this.jitter = jitter;
    }

    public double size() {
        return size;
    }

    /**
     * Scans the cell holding (x, z) and its eight neighbours. r is overwritten: f1 and f2 always,
     * the point, cell and hash only for the closest of the nine.
     */
    public void sample(double x, double z, Result r) {
        double gx = x / size;
        double gz = z / size;
        int ix = MathUtil.floor(gx);
        int iz = MathUtil.floor(gz);
        double f1 = Double.MAX_VALUE;
        double f2 = Double.MAX_VALUE;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                int cx = ix + dx;
                int cz = iz + dz;
                int h = MathUtil.hash2(seed, cx, cz);
                // Must match cellPoint exactly, or the two would disagree about where a cell's
                // point is.
                double fx = (cx + 0.5 + jitter * (MathUtil.unit(h) - 0.5)) * size;
                double fz = (cz + 0.5 + jitter * (MathUtil.unit(MathUtil.rehash(h)) - 0.5)) * size;
                double ddx = fx - x;
                double ddz = fz - z;
                double dist = Math.sqrt(ddx * ddx + ddz * ddz);
                // A new closest point demotes the previous closest to f2. With nine candidates,
                // both end finite.
                if (dist < f1) {
                    f2 = f1;
                    f1 = dist;
                    r.px = fx;
                    r.pz = fz;
                    r.cellX = cx;
                    r.cellZ = cz;
                    // This extra rehash keeps the reported hash apart from the two values that
                    // placed the point.
                    r.hash = MathUtil.rehash(h ^ 0x6A09E667);
                } else if (dist < f2) {
                    f2 = dist;
                }
            }
        }
        r.f1 = f1;
        r.f2 = f2;
    }

    /**
     * The feature point and hash of a specific cell, the same answer the field
     * gives, without the 3×3 neighbourhood scan.
     */
    public void cellPoint(int cx, int cz, Result r) {
        // f1 and f2 in r are left untouched.
        int h = MathUtil.hash2(seed, cx, cz);
        r.px = (cx + 0.5 + jitter * (MathUtil.unit(h) - 0.5)) * size;
        r.pz = (cz + 0.5 + jitter * (MathUtil.unit(MathUtil.rehash(h)) - 0.5)) * size;
        r.cellX = cx;
        r.cellZ = cz;
        r.hash = MathUtil.rehash(h ^ 0x6A09E667);
    }
}
