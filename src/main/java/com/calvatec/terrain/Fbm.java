/*
 * Sums independently seeded Perlin2 octaves into fractal noise, each octave reading a rotated,
 * scaled and offset copy of the input point. The constructor fixes per-octave seeds, rotations,
 * offsets and the normaliser. sample, ridged and eroded share the same per-octave transform loop
 * and differ only in how octave values and gradients are combined.
 */
package com.calvatec.terrain;

/** Fractal Brownian motion over {@link Perlin2} with optional analytic derivatives. */
public final class Fbm {
    private final Perlin2[] octaves;
    /**
     * Indexed by octave: cos and sin hold that octave's rotation, and offX and offY a seed-derived
     * shift in [0, 97) applied after scaling.
     */
    private final double[] cos, sin, offX, offY;
    private final double lacunarity, gain, norm;

    public Fbm(long seed, int octaveCount, double lacunarity, double gain) {
        this.octaves = new Perlin2[octaveCount];
        this.cos = new double[octaveCount];
        this.sin = new double[octaveCount];
        this.offX = new double[octaveCount];
        this.offY = new double[octaveCount];
        this.lacunarity = lacunarity;
        this.gain = gain;
        double a = 1.0, sum = 0.0;
        for (int i = 0; i < octaveCount; i++) {
            // Each octave gets its own mixed seed, built from the base seed and the 1-based octave
            // index.
            long s = MathUtil.mix64(seed + -7046029254386353131L * (i + 1L));
            octaves[i] = new Perlin2(s);
            double ang = (i * 1.61803398875 + 0.3) * 2.3999632297; // irrational per-octave rotation
            cos[i] = Math.cos(ang);
            sin[i] = Math.sin(ang);
            // Takes 16 bits of the octave seed (bits 11-26 for x, 29-44 for y), giving a value in
            // [0, 1) that is then scaled to [0, 97).
            offX[i] = ((s >>> 11) & 0xffffL) / 65536.0 * 97.0;
            offY[i] = ((s >>> 29) & 0xffffL) / 65536.0 * 97.0;
            sum += a;
            a *= gain;
        }
        // norm is 1 over the sum of amplitudes: for 3 octaves with gain 0.5 the sum is 1 + 0.5 +
        // 0.25 = 1.75, so norm is about 0.571.
        this.norm = 1.0 / sum;
    }

    public double sample(double x, double y) {
        return sample(x, y, null);
    }

    /** Returns the fbm value in roughly [-1,1] and, if {@code grad} is non-null, its analytic gradient. */
    public double sample(double x, double y, double[] grad) {
        double value = 0.0, amp = 1.0, freq = 1.0, gx = 0.0, gy = 0.0;
        // The octave gradient is only computed when the caller asks for one, and g is reused as
        // scratch by every octave.
        double[] g = grad == null ? null : new double[2];
        for (int i = 0; i < octaves.length; i++) {
            double c = cos[i], s = sin[i];
            double px = (x * c - y * s) * freq + offX[i];
            double py = (x * s + y * c) * freq + offY[i];
            double v = octaves[i].sample(px, py, g);
            value += amp * v;
            if (g != null) {
                // Chain through the octave's rotation+scale (orthogonal, so transpose applies to the gradient).
                gx += amp * freq * (g[0] * c + g[1] * s);
                gy += amp * freq * (-g[0] * s + g[1] * c);
            }
            amp *= gain;
            freq *= lacunarity;
        }
        // Value and gradient are scaled by the same norm, so the gradient stays the derivative of
        // the returned value.
        if (grad != null) {
            grad[0] = gx * norm;
            grad[1] = gy * norm;
        }
        return value * norm;
    }

    /**
     * Ridged-multifractal: ridges sharpened across all octaves, eroded by the accumulated analytic
     * gradient (steep slopes shed value), and weighted by the previous octave's value.
     */
    public double ridged(double x, double y, double erosion) {
        double sum = 0.0, amp = 1.0, freq = 1.0, weight = 1.0, gx = 0.0, gy = 0.0, total = 0.0;
        double[] g = new double[2];
        for (int i = 0; i < octaves.length; i++) {
            double c = cos[i], s = sin[i];
            double px = (x * c - y * s) * freq + offX[i];
            double py = (x * s + y * c) * freq + offY[i];
            double v = octaves[i].sample(px, py, g);
            double ridge = 1.0 - Math.min(Math.abs(v), 1.0);
            // Unlike sample, the accumulated gradient here is weighted by amplitude but not by
            // frequency.
            gx += (g[0] * c + g[1] * s) * amp;
            gy += (-g[0] * s + g[1] * c) * amp;
            // de falls toward 0 as the accumulated slope grows, and stays 1 when erosion is 0.
            double de = 1.0 / (1.0 + erosion * (gx * gx + gy * gy));
            double r = ridge * ridge * weight * de;
            // The next octave is weighted by this one's result: r = 0.5 gives weight 0.8, and any
            // r of 0.625 or more saturates at 1.
            weight = MathUtil.clamp(r * 1.6, 0.0, 1.0);
            sum += r * amp;
            total += amp;
            amp *= gain;
            freq *= lacunarity;
        }
        // total equals the amplitude sum, so this normalises the same way as sample.
        return sum / total;
    }

    /* Fbm erosion: accumulate the analytic derivative, attenuate amplitude where d^2 is large. */
    public double eroded(double x, double y, double erosion) {
        double value = 0.0, amp = 1.0, freq = 1.0;
        double gx = 0.0, gy = 0.0;
        double[] g = new double[2];
        for (int i = 0; i < octaves.length; i++) {
            double c = cos[i], s = sin[i];
            double px = (x * c - y * s) * freq + offX[i];
            double py = (x * s + y * c) * freq + offY[i];
            double v = octaves[i].sample(px, py, g);
            // Here the gradient accumulates with no amplitude or frequency weighting.
            gx += g[0] * c + g[1] * s;
            gy += -g[0] * s + g[1] * c;
            double d2 = gx * gx + gy * gy;
            // With erosion 0 the divisor is 1 and the result equals sample(x, y).
            value += amp * v / (1.0 + erosion * d2);
            amp *= gain;
            freq *= lacunarity;
        }
        return value * norm;
    }
}
