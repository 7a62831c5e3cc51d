// Stand-in for Minecraft's net.minecraft.world.biome.source.util.MultiNoiseUtil (class_6544): climate values
// are quantized to longs (x 10000) and read back as floats.
package net.minecraft;

public final class class_6544 {
    private class_6544() {}

    public static long method_38665(float v) {
        return (long) (v * 10000.0F);
    }

    public static float method_38666(long v) {
        return (float) v / 10000.0F;
    }

    /** The six climate channels at one biome cell. */
    public record class_6553(long comp_112, long comp_113, long comp_114, long comp_115, long comp_116, long comp_117) {
    }

    /** Samples the climate channels at biome coordinates. */
    public interface class_6552 {
        class_6553 method_40444(int x, int y, int z);
    }
}
