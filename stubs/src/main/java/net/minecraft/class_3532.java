// Stand-in for Minecraft's net.minecraft.util.math.MathHelper (class_3532).
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static double method_15350(double v, double min, double max) {
        return v < min ? min : Math.min(v, max);
    }

    public static float method_15363(float v, float min, float max) {
        return v < min ? min : Math.min(v, max);
    }

    /**
     * Exact sine and cosine here; the game uses a lookup table, values differ slightly.
     */
    public static float method_15374(float a) {
        return (float) Math.sin(a);
    }

    public static float method_15362(float a) {
        return (float) Math.cos(a);
    }

    /** Uniform in [min, max]; min when max is not above it. */
    public static int method_15395(class_5819 random, int min, int max) {
        return min >= max ? min : random.method_43048(max - min + 1) + min;
    }

    public static double method_33723(double v) {
        return v * v;
    }
}
