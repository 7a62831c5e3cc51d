/*
 * Checks that ClimateCodec packs two values into one climate slot and gets both back: erosion with
 * river, landform with variant, and surface height as a depth at a given y.
 */
package com.calvatec.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ClimateCodecTest {

    @Test
    void erosionSlotCarriesRiverAndErosion() {
        // One pinned code, then 21 river steps of 0.05 against five erosions must round-trip.
        assertEquals(39.7, ClimateCodec.encodeErosion(-0.3, 0.5), 1e-12);
        for (int k = 0; k <= 20; k++) {
            for (double ero : new double[]{-1, -0.3, 0, 0.7, 1}) {
                double slot = ClimateCodec.encodeErosion(ero, k / 20.0);
                assertEquals(k / 20.0, ClimateCodec.decodeRiver(slot), 1e-12);
                assertEquals(ero, ClimateCodec.decodeErosion(slot), 1e-9);
            }
        }
        // Out-of-range inputs come back clamped.
        double slot = ClimateCodec.encodeErosion(5, 2);
        // River 2 and erosion 5 both return as 1.0, the top of each range.
        assertEquals(1.0, ClimateCodec.decodeRiver(slot), 1e-12);
        assertEquals(1.0, ClimateCodec.decodeErosion(slot), 1e-9);
    }

    @Test
    void weirdnessSlotCarriesLandformAndVariant() {
        // Each landform below Landform.COUNT must come back exactly, not just close.
        assertEquals(22.6, ClimateCodec.encodeWeirdness(5, 0.4), 1e-12);
        for (int lf = 0; lf < Landform.COUNT; lf++) {
            for (double v : new double[]{-1, -0.4, 0, 0.4, 1}) {
                double slot = ClimateCodec.encodeWeirdness(lf, v);
                assertEquals(lf, ClimateCodec.decodeLandform(slot));
                assertEquals(v, ClimateCodec.decodeVariant(slot), 1e-9);
            }
        }
        assertEquals(1.0, ClimateCodec.decodeVariant(ClimateCodec.encodeWeirdness(3, 7)), 1e-9);
        // Landforms clamp into 0 to 15, and variant 7 into 1.
        assertEquals(15, ClimateCodec.decodeLandform(ClimateCodec.encodeWeirdness(20, 0)));
        assertEquals(0, ClimateCodec.decodeLandform(ClimateCodec.encodeWeirdness(-3, 0)));
    }

    @Test
    void depthSlotGivesBackTheSurface() {
        // decodeSurface needs the y used in encoding to give 137.5 back at each of the four
        // heights.
        assertEquals(0.3125, ClimateCodec.encodeDepth(80, 40), 1e-12);
        for (double y : new double[]{-64, 0, 40, 300})
            assertEquals(137.5, ClimateCodec.decodeSurface(ClimateCodec.encodeDepth(137.5, y), y), 1e-9);
    }
}
