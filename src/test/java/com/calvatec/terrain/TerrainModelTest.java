/*
 * Samples 400 grid points of TerrainModel.height and checks that the same seed repeats each height
 * exactly, seed 777 differs at more than 300 points, every height lies in [MIN_Y, TERRAIN_CAP),
 * and land and sea each take more than 40 points.
 */
package com.calvatec.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TerrainModelTest {

    @Test
    void heightsAreDeterministicPerSeedAndBounded() {
        TerrainModel a = new TerrainModel(12345L), b = new TerrainModel(12345L), c = new TerrainModel(777L);
        int land = 0, sea = 0, differ = 0;
        for (int i = 0; i < 400; i++) {
            // A 20 by 20 grid: i = 0 gives x = -12370, z = -11930, and i = 399 gives x = 11133, z
            // = 10737.
            int x = (i % 20 - 10) * 1237, z = (i / 20 - 10) * 1193;
            double h = a.height(x, z);
            assertEquals(h, b.height(x, z));
            assertTrue(h >= TerrainModel.MIN_Y && h < TerrainModel.TERRAIN_CAP, "height " + h);
            if (h != c.height(x, z)) differ++;
            if (h < TerrainModel.SEA) sea++; else land++;
        }
        assertTrue(land > 40 && sea > 40, land + " land, " + sea + " sea");
        assertTrue(differ > 300);
    }
}
