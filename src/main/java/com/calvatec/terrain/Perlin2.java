/*
 * Builds a per-seed table of 256 unit gradient vectors and evaluates 2D gradient noise by hashing
 * each lattice corner into that table. The value and the optional gradient are computed from the
 * same interpolation terms.
 */
package com.calvatec.terrain;

/**
 * 2D gradient (Perlin/improved) noise with hashed unit gradients and the quintic fade.
 * {@link #sample} is C2 continuous. {@link #sample(double,double,double[])} adds the analytic gradient,
 * which fbm erosion uses.
 */
public final class Perlin2 {
    private final int seed;
    private final double[] gx = new double[256], gy = new double[256];

    private static final double SCALE = 1.41;

    public Perlin2(long rawSeed) {
        long m = MathUtil.mix64(rawSeed);
        // Folds the mixed 64-bit seed into the int used for corner hashing.
        this.seed = (int) (m ^ (m >>> 32));
        double off = MathUtil.unit(MathUtil.rehash(this.seed)) * Math.PI * 2.0;
        for (int i = 0; i < 256; i++) {
            // The gradients are evenly spaced around the circle, all turned by one seed-derived
            // angle.
            double a = off + i * (2.0 * Math.PI / 256.0);
            gx[i] = Math.cos(a);
            gy[i] = Math.sin(a);
        }
    }

    public double sample(double x, double y) {
        return sample(x, y, null);
    }

    /** Returns noise in roughly [-1,1]; writes the analytic gradient into {@code grad} (length 2) if non-null. */
    public double sample(double x, double y, double[] grad) {
        int x0 = MathUtil.floor(x), y0 = MathUtil.floor(y);
        double fx = x - x0, fy = y - y0;

        // Masking with 255 keeps each hash a valid table index, even when the hash is negative.
        int h00 = MathUtil.hash2(seed, x0, y0) & 255;
        int h10 = MathUtil.hash2(seed, x0 + 1, y0) & 255;
        int h01 = MathUtil.hash2(seed, x0, y0 + 1) & 255;
        int h11 = MathUtil.hash2(seed, x0 + 1, y0 + 1) & 255;

        double g00x = gx[h00], g00y = gy[h00];
        double g10x = gx[h10], g10y = gy[h10];
        double g01x = gx[h01], g01y = gy[h01];
        double g11x = gx[h11], g11y = gy[h11];

        double v00 = g00x * fx + g00y * fy;
        double v10 = g10x * (fx - 1) + g10y * fy;
        double v01 = g01x * fx + g01y * (fy - 1);
        double v11 = g11x * (fx - 1) + g11y * (fy - 1);

        // Quintic fade 6t^5 - 15t^4 + 10t^3 is 0 at t = 0 and 1 at t = 1, with zero first and
        // second derivatives at both ends.
        double u = fx * fx * fx * (fx * (fx * 6 - 15) + 10);
        double v = fy * fy * fy * (fy * (fy * 6 - 15) + 10);

        double a = v10 - v00;
        double b = v01 - v00;
        double c = v00 - v10 - v01 + v11;
        double value = v00 + u * a + v * b + u * v * c;

        if (grad != null) {
            double du = 30.0 * fx * fx * (fx * (fx - 2) + 1); // du/dfx
            double dv = 30.0 * fy * fy * (fy * (fy - 2) + 1); // dv/dfy
            // By the product rule, each corner's dot product contributes its gradient directly,
            // plus the fade derivative times the interpolation differences. At a lattice point (fx
            // = fy = 0) this reduces to SCALE times the corner gradient.
            grad[0] = SCALE * (g00x + u * (g10x - g00x) + v * (g01x - g00x) + u * v * (g00x - g10x - g01x + g11x) + du * (a + v * c));
            grad[1] = SCALE * (g00y + u * (g10y - g00y) + v * (g01y - g00y) + u * v * (g00y - g10y - g01y + g11y) + dv * (b + u * c));
        }
        return SCALE * value;
    }
}
