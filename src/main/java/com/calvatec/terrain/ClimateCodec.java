package com.calvatec.terrain;

/**
 * Packs extra terrain data into the vanilla climate parameters: river strength
 * rides the erosion slot, landform and variant ride the weirdness slot, and
 * surface height rides the depth slot.
 */
public final class ClimateCodec {

    public static final double SKY_CODE = 7.0;

    private ClimateCodec() {
    }

    /** Depth slot from surface height and the y being biomed. Exactly reversible in exact arithmetic. */
    public static double encodeDepth(double surface, double y) {
        // Example: surface 80 at y 40 gives 0.3125, and decoding gives back 40 + 40 = 80.
        return (surface - y) / 128.0;
    }

    /** Inverse of {@link #encodeDepth}. */
    public static double decodeSurface(double depth, double y) {
        return y + depth * 128.0;
    }

    /**
     * Erosion and river share one slot, river above erosion. River is rounded
     * to twentieths and stored in multiples of 4; erosion in [-1, 1] fills the
     * remainder.
     */
    public static double encodeErosion(double erosion, double river) {
        // Example: river 0.5 and erosion -0.3 give k = 10 and slot 39.7.
        long k = Math.round(MathUtil.clamp(river, 0, 1) * 20.0);
        return 4 * k + MathUtil.clamp(erosion, -1, 1);
    }

    public static double decodeRiver(double slot) {
        // The +2 centres each block on 4k, so any erosion in [-1, 1] decodes back to k. For 39.7,
        // floor(41.7 / 4) = 10, giving river 0.5.
        return Math.floor((slot + 2.0) / 4) / 20.0;
    }

    public static double decodeErosion(double slot) {
        // For 39.7: 39.7 - 40 = -0.3.
        return slot - 4 * Math.floor((slot + 2.0) / 4);
    }

    /**
     * Landform and variant both ride the weirdness slot: the landform picks the
     * block of four, the variant offsets within it around the block's centre.
     */
    public static double encodeWeirdness(int landform, double variant) {
        // A variant in [-1, 1] lands 0.5 to 3.5 into the block, never crossing into the next.
        // Example: landform 5 with variant 0.4 gives 22.6.
        return 4.0 * landform + 2.0 + 1.5 * MathUtil.clamp(variant, -1, 1);
    }

    public static int decodeLandform(double slot) {
        // Landforms outside 0..15 come back clamped to that range.
        return (int) MathUtil.clamp(Math.floor(slot / 4), 0, Landform.COUNT - 1);
    }

    public static double decodeVariant(double slot) {
        return MathUtil.clamp((slot - 4 * Math.floor(slot / 4) - 2) / 1.5, -1, 1);
    }
}
