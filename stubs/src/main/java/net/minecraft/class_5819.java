// Stand-in for Minecraft's net.minecraft.util.math.random.Random (class_5819): a seeded random source.
package net.minecraft;

public interface class_5819 {
    int method_43048(int bound);

    double method_43058();

    float method_43057();

    boolean method_43056();

    long method_43055();

    /** A random source seeded with the given seed. */
    static class_5819 method_43049(long seed) {
        java.util.Random r = new java.util.Random(seed);
        return new class_5819() {
            public int method_43048(int bound) { return r.nextInt(bound); }
            public double method_43058() { return r.nextDouble(); }
            public float method_43057() { return r.nextFloat(); }
            public boolean method_43056() { return r.nextBoolean(); }
            public long method_43055() { return r.nextLong(); }
        };
    }
}
