// Stand-in for Minecraft's net.minecraft.world.gen.noise.NoiseConfig (class_7138): the noises of one world,
// each seeded from the world seed and its id, and the density functions bound to them.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_7138 {
    private final long seed;
    private final class_2378<class_5216.class_5487> noises;
    private final Map<class_5321<class_5216.class_5487>, class_5216> samplers = new HashMap<>();
    private class_6544.class_6552 multiNoise;

    public class_7138(long seed, class_2378<class_5216.class_5487> noises) {
        this.seed = seed;
        this.noises = noises;
    }

    public long seed() {
        return seed;
    }

    public synchronized class_5216 method_41558(class_5321<class_5216.class_5487> key) {
        return samplers.computeIfAbsent(key, k -> class_5216.create(
                class_5819.method_43049(seed ^ k.method_29177().toString().hashCode() * 0x9E3779B97F4A7C15L),
                noises.method_40290(k).comp_349()));
    }

    /** The function with every noise in it bound to this world's samplers. */
    public class_6910 bind(class_6910 function) {
        return function.method_40469(new class_6910.class_6915() {
            @Override
            public class_6910 apply(class_6910 f) {
                return f;
            }

            @Override
            public class_6910.class_7270 method_42358(class_6910.class_7270 noise) {
                class_5321<class_5216.class_5487> key = noise.noiseData().method_40230().orElseThrow();
                return new class_6910.class_7270(noise.noiseData(), method_41558(key));
            }
        });
    }

    public void setMultiNoiseSampler(class_6544.class_6552 sampler) {
        this.multiNoise = sampler;
    }

    public class_6544.class_6552 method_42371() {
        return multiNoise;
    }
}
