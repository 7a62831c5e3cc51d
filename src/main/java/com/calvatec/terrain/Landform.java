/*
 * Fixed integer ids for terrain landforms, paired with lowercase names.
 */
package com.calvatec.terrain;

/** Landform identifiers; {@link #NAMES} is indexed by id. */
public final class Landform {
    private Landform() {}

    public static final int PLAINS = 0, HILLS = 1, MOUNTAINS = 2, PLATEAU = 3, MESA = 4, KARST = 5,
            VOLCANO = 6, FJORD = 7, BEACH = 8, CLIFF_COAST = 9, SEA_STACKS = 10, OCEAN = 11,
            DEEP_OCEAN = 12, SWAMP = 13, DUNES = 14, ISLAND = 15, COUNT = 16;

    /**
     * Names must stay in id order, one per id below COUNT, because the ids index this array
     * directly.
     */
    public static final String[] NAMES = {"plains", "hills", "mountains", "plateau", "mesa", "karst",
            "volcano", "fjord", "beach", "cliff_coast", "sea_stacks", "ocean", "deep_ocean", "swamp",
            "dunes", "island"};
}
