// Stand-in for Minecraft's net.minecraft.util.math.noise.DoublePerlinNoiseSampler (class_5216) and its
// NoiseParameters (class_5487): octaves of improved Perlin noise, summed twice at offset scales, seeded
// from a random source.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

public final class class_5216 {
    private final List<Octave> first = new ArrayList<>(), second = new ArrayList<>();
    private final double norm;

    private class_5216(class_5819 random, class_5487 params) {
        double sum = 0;
        for (int i = 0; i < params.amplitudes().size(); i++) {
            double amp = params.amplitudes().get(i);
            if (amp == 0) continue;
            double freq = Math.pow(2, params.firstOctave() + i);
            first.add(new Octave(random, freq, amp));
            second.add(new Octave(random, freq * 1.0181268882175227, amp));
            sum += Math.abs(amp);
        }
        // Scaled by the summed absolute amplitudes; the game scales instead by the span between
        // the first and last nonzero octaves.
        this.norm = sum == 0 ? 0 : 1.0 / (2 * sum);
    }

    public static class_5216 create(class_5819 random, class_5487 params) {
        return new class_5216(random, params);
    }

    public double method_27406(double x, double y, double z) {
        double v = 0;
        // Octaves are summed at their raw amplitudes; the game also weights each by a persistence
        // that halves per octave.
        for (Octave o : first) v += o.sample(x, y, z);
        for (Octave o : second) v += o.sample(x, y, z);
        return v * norm * 1.6;
    }

    public record class_5487(int firstOctave, List<Double> amplitudes) {
        public static final Codec<class_5487> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("firstOctave").forGetter(class_5487::firstOctave),
                Codec.DOUBLE.listOf().fieldOf("amplitudes").forGetter(class_5487::amplitudes)
        ).apply(i, class_5487::new));
    }

    /** One octave: improved Perlin noise over a shuffled permutation, with a random offset. */
    private static final class Octave {
        private final int[] perm = new int[512];
        private final double ox, oy, oz, freq, amp;

        Octave(class_5819 random, double freq, double amp) {
            this.ox = random.method_43058() * 256;
            this.oy = random.method_43058() * 256;
            this.oz = random.method_43058() * 256;
            this.freq = freq;
            this.amp = amp;
            for (int i = 0; i < 256; i++) perm[i] = i;
            // Shuffled top down; the game swaps each slot forward from the bottom, so permutations
            // differ.
            for (int i = 255; i > 0; i--) {
                int j = random.method_43048(i + 1), t = perm[i];
                perm[i] = perm[j];
                perm[j] = t;
            }
            System.arraycopy(perm, 0, perm, 256, 256);
        }

        double sample(double x, double y, double z) {
            x = x * freq + ox;
            y = y * freq + oy;
            z = z * freq + oz;
            int X = (int) Math.floor(x), Y = (int) Math.floor(y), Z = (int) Math.floor(z);
            x -= X;
            y -= Y;
            z -= Z;
            X &= 255;
            Y &= 255;
            Z &= 255;
            double u = fade(x), v = fade(y), w = fade(z);
            int a = perm[X] + Y, aa = perm[a] + Z, ab = perm[a + 1] + Z;
            int b = perm[X + 1] + Y, ba = perm[b] + Z, bb = perm[b + 1] + Z;
            double n = lerp(w, lerp(v, lerp(u, grad(perm[aa], x, y, z), grad(perm[ba], x - 1, y, z)),
                            lerp(u, grad(perm[ab], x, y - 1, z), grad(perm[bb], x - 1, y - 1, z))),
                    lerp(v, lerp(u, grad(perm[aa + 1], x, y, z - 1), grad(perm[ba + 1], x - 1, y, z - 1)),
                            lerp(u, grad(perm[ab + 1], x, y - 1, z - 1), grad(perm[bb + 1], x - 1, y - 1, z - 1))));
            return n * amp;
        }

        private static double fade(double t) {
            return t * t * t * (t * (t * 6 - 15) + 10);
        }

        private static double lerp(double t, double a, double b) {
            return a + t * (b - a);
        }

        private static double grad(int hash, double x, double y, double z) {
            int h = hash & 15;
            double u = h < 8 ? x : y, v = h < 4 ? y : h == 12 || h == 14 ? x : z;
            return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
        }
    }
}
