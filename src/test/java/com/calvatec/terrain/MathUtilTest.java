/*
 * Pins MathUtil's helpers: smoothstep with its edges in either order, floor on negatives, lerp,
 * the smooth maximum smax, and the integer hashes with their mapping to unit doubles.
 */
package com.calvatec.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class MathUtilTest {

    @Test
    void smoothstepRampsRiseAndFall() {
        // With edges 0.75 then -0.65 the ramp falls: 1 from -0.65 down, 0 from 0.75 up, 0.5 at the
        // midpoint 0.05.
        assertEquals(1.0, MathUtil.smoothstep(0.75, -0.65, -0.65));
        assertEquals(0.0, MathUtil.smoothstep(0.75, -0.65, 0.75));
        assertEquals(1.0, MathUtil.smoothstep(0.75, -0.65, -3));
        assertEquals(0.0, MathUtil.smoothstep(0.75, -0.65, 3));
        assertEquals(0.5, MathUtil.smoothstep(0.75, -0.65, 0.05), 1e-12);
        assertEquals(0.5, MathUtil.smoothstep(0, 1, 0.5), 1e-12);
        assertTrue(MathUtil.smoothstep(0.75, -0.65, 0.2) < MathUtil.smoothstep(0.75, -0.65, 0.1));
    }

    @Test
    void floorRoundsDownForNegatives() {
        // A cast to int would truncate -0.5 to 0; floor gives -1, and 9.5 / 4 = 2.375 floors to 2.
        assertEquals(-1, MathUtil.floor(-0.5));
        assertEquals(-1, MathUtil.floor(-1.0));
        assertEquals(-3, MathUtil.floor(-2.000001));
        assertEquals(2, MathUtil.floor(9.5 / 4)); // StrataRule: band 4, y + w = 9.5
    }

    @Test
    void lerpAndSmax() {
        // The weight comes first: 0 gives 3, 1 gives 7.
        assertEquals(3.0, MathUtil.lerp(0, 3, 7));
        assertEquals(7.0, MathUtil.lerp(1, 3, 7));
        // With inputs 0.4 apart and 0.15 as third argument, smax returns the larger exactly either
        // way round; equal inputs come out above their value.
        assertEquals(0.5, MathUtil.smax(0.5, 0.1, 0.15), 1e-12);
        assertEquals(0.5, MathUtil.smax(0.1, 0.5, 0.15), 1e-12);
        assertTrue(MathUtil.smax(0.3, 0.3, 0.15) > 0.3);
    }

    @Test
    void hashesAreSignedButUsableAfterUnsignedShift() {
        int negative = 0;
        for (int x = -50; x < 50; x++) {
            for (int z = -50; z < 50; z++) {
                int h = MathUtil.hash3(7, x, z, x - z);
                if (h < 0) negative++;
                assertEquals(h, MathUtil.hash3(7, x, z, x - z));
                // The unsigned shift clears the sign bit, so % 48 yields 0 to 47 even from a
                // negative hash.
                int i = (MathUtil.hash2(24283, x, z) >>> 4) % 48;
                assertTrue(i >= 0 && i < 48);
                double u = MathUtil.unit(MathUtil.rehash(h));
                assertTrue(u >= 0 && u < 1);
            }
        }
        // Between 4000 and 6000 of the 10000 hashes must be negative, a roughly even sign bit.
        assertTrue(negative > 4000 && negative < 6000);
        assertTrue(MathUtil.unit(-1) < 1 && MathUtil.unit(0) == 0);
    }
}
