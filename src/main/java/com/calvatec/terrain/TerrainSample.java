/*
 * Holds the per-column channels of one terrain evaluation as public mutable fields that are filled
 * in place.
 */
package com.calvatec.terrain;

/** Mutable per-column result of one model evaluation. */
public final class TerrainSample {
    public int x, z;
    public boolean valid;

    public double height;            // y of the top surface
    public double continentalness;   // land minus sea
    public double erosion;
    public double temperature;
    public double humidity;
    public double variant;           // biome-diversity token
    public double coastDist;         // distance to the coastline
    public double uplift;
    public double river;
    public int landform;
    public double overhang;
    public double sky, skyTop, skyBottom, crater;

    /**
     * Copies every field by value; any field added to the class must also be copied here, or
     * copies keep the target's old value.
     */
    public void copyFrom(TerrainSample o) {
        x = o.x;
        z = o.z;
        valid = o.valid;
        height = o.height;
        continentalness = o.continentalness;
        erosion = o.erosion;
        temperature = o.temperature;
        humidity = o.humidity;
        variant = o.variant;
        coastDist = o.coastDist;
        uplift = o.uplift;
        river = o.river;
        landform = o.landform;
        overhang = o.overhang;
        sky = o.sky;
        skyTop = o.skyTop;
        skyBottom = o.skyBottom;
        crater = o.crater;
    }
}
