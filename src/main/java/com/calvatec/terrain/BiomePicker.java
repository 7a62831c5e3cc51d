/*
 * Turns one sample of climate and terrain values into a biome id string, as a pure static function
 * with no shared state. pick checks the sky marker first, then, for blocks more than 22 below the
 * surface, tries the underground rules in cave; when none applies it falls back to surface, which
 * ignores y. surface settles rivers and water before branching on the landform code, and hands
 * mountains, oceans and ordinary land to the helpers mountain, ocean and lowland. mountain itself
 * falls through to lowland below its slope heights. Each rule returns at its first match, so the
 * order of tests decides which biome wins.
 */
package com.calvatec.terrain;

import java.util.List;

/**
 * The biome decision in one place. Inputs are the climate values plus the
 * landform, variant and surface height; outputs are vanilla biome ids (and,
 * for a few regions, Calvatec additions).
 */
public final class BiomePicker {

    /**
     * Ids in the minecraft namespace, from here down to DEEP_DARK; every value pick can return is
     * one of the constants listed in ALL.
     */
    public static final String OCEAN = "minecraft:ocean";
    public static final String DEEP_OCEAN = "minecraft:deep_ocean";
    public static final String COLD_OCEAN = "minecraft:cold_ocean";
    public static final String DEEP_COLD_OCEAN = "minecraft:deep_cold_ocean";
    public static final String FROZEN_OCEAN = "minecraft:frozen_ocean";
    public static final String DEEP_FROZEN_OCEAN = "minecraft:deep_frozen_ocean";
    public static final String LUKEWARM_OCEAN = "minecraft:lukewarm_ocean";
    public static final String DEEP_LUKEWARM_OCEAN = "minecraft:deep_lukewarm_ocean";
    public static final String WARM_OCEAN = "minecraft:warm_ocean";
    public static final String RIVER = "minecraft:river";
    public static final String FROZEN_RIVER = "minecraft:frozen_river";
    public static final String BEACH = "minecraft:beach";
    public static final String SNOWY_BEACH = "minecraft:snowy_beach";
    public static final String STONY_SHORE = "minecraft:stony_shore";
    public static final String PLAINS = "minecraft:plains";
    public static final String SUNFLOWER_PLAINS = "minecraft:sunflower_plains";
    public static final String MEADOW = "minecraft:meadow";
    public static final String FOREST = "minecraft:forest";
    public static final String FLOWER_FOREST = "minecraft:flower_forest";
    public static final String BIRCH_FOREST = "minecraft:birch_forest";
    public static final String OLD_GROWTH_BIRCH_FOREST = "minecraft:old_growth_birch_forest";
    public static final String DARK_FOREST = "minecraft:dark_forest";
    public static final String SWAMP = "minecraft:swamp";
    public static final String MANGROVE_SWAMP = "minecraft:mangrove_swamp";
    public static final String CHERRY_GROVE = "minecraft:cherry_grove";
    public static final String TAIGA = "minecraft:taiga";
    public static final String SNOWY_TAIGA = "minecraft:snowy_taiga";
    public static final String OLD_GROWTH_PINE_TAIGA = "minecraft:old_growth_pine_taiga";
    public static final String OLD_GROWTH_SPRUCE_TAIGA = "minecraft:old_growth_spruce_taiga";
    public static final String SNOWY_PLAINS = "minecraft:snowy_plains";
    public static final String ICE_SPIKES = "minecraft:ice_spikes";
    public static final String GROVE = "minecraft:grove";
    public static final String SNOWY_SLOPES = "minecraft:snowy_slopes";
    public static final String FROZEN_PEAKS = "minecraft:frozen_peaks";
    public static final String JAGGED_PEAKS = "minecraft:jagged_peaks";
    public static final String STONY_PEAKS = "minecraft:stony_peaks";
    public static final String WINDSWEPT_HILLS = "minecraft:windswept_hills";
    public static final String WINDSWEPT_FOREST = "minecraft:windswept_forest";
    public static final String WINDSWEPT_GRAVELLY_HILLS = "minecraft:windswept_gravelly_hills";
    public static final String DESERT = "minecraft:desert";
    public static final String SAVANNA = "minecraft:savanna";
    public static final String SAVANNA_PLATEAU = "minecraft:savanna_plateau";
    public static final String WINDSWEPT_SAVANNA = "minecraft:windswept_savanna";
    public static final String BADLANDS = "minecraft:badlands";
    public static final String WOODED_BADLANDS = "minecraft:wooded_badlands";
    public static final String ERODED_BADLANDS = "minecraft:eroded_badlands";
    public static final String JUNGLE = "minecraft:jungle";
    public static final String SPARSE_JUNGLE = "minecraft:sparse_jungle";
    public static final String BAMBOO_JUNGLE = "minecraft:bamboo_jungle";
    public static final String MUSHROOM_FIELDS = "minecraft:mushroom_fields";
    public static final String LUSH_CAVES = "minecraft:lush_caves";
    public static final String DRIPSTONE_CAVES = "minecraft:dripstone_caves";
    public static final String DEEP_DARK = "minecraft:deep_dark";

    /**
     * Ids in the calvatec namespace are this project's own biomes; several of them, such as
     * KARST_PEAKS, DUNE_SEA and VOLCANIC_HIGHLANDS, are tied to one landform whatever the climate.
     */
    public static final String AUTUMN_FOREST = "calvatec:autumn_forest";
    public static final String REDWOOD_FOREST = "calvatec:redwood_forest";
    public static final String LAVENDER_FIELDS = "calvatec:lavender_fields";
    public static final String WILLOW_MARSH = "calvatec:willow_marsh";
    public static final String LUMINOUS_FOREST = "calvatec:luminous_forest";
    public static final String ALPINE_MEADOW = "calvatec:alpine_meadow";
    public static final String GLACIER = "calvatec:glacier";
    public static final String RED_CANYON = "calvatec:red_canyon";
    public static final String DUNE_SEA = "calvatec:dune_sea";
    public static final String BAOBAB_SAVANNA = "calvatec:baobab_savanna";
    public static final String GOLDEN_STEPPE = "calvatec:golden_steppe";
    public static final String KARST_PEAKS = "calvatec:karst_peaks";
    public static final String VOLCANIC_HIGHLANDS = "calvatec:volcanic_highlands";
    public static final String TROPICAL_LAGOON = "calvatec:tropical_lagoon";
    public static final String PALM_BEACH = "calvatec:palm_beach";
    public static final String MISTY_FJORD = "calvatec:misty_fjord";
    public static final String SKY_ISLES = "calvatec:sky_isles";
    public static final String CRYSTAL_CAVERNS = "calvatec:crystal_caverns";

    /** All biome ids known to this picker. */
    public static final List<String> ALL = List.of(
            OCEAN, DEEP_OCEAN, COLD_OCEAN, DEEP_COLD_OCEAN, FROZEN_OCEAN, DEEP_FROZEN_OCEAN,
            LUKEWARM_OCEAN, DEEP_LUKEWARM_OCEAN, WARM_OCEAN, RIVER, FROZEN_RIVER,
            BEACH, SNOWY_BEACH, STONY_SHORE,
            PLAINS, SUNFLOWER_PLAINS, MEADOW, FOREST, FLOWER_FOREST, BIRCH_FOREST,
            OLD_GROWTH_BIRCH_FOREST, DARK_FOREST, SWAMP, MANGROVE_SWAMP, CHERRY_GROVE,
            TAIGA, SNOWY_TAIGA, OLD_GROWTH_PINE_TAIGA, OLD_GROWTH_SPRUCE_TAIGA,
            SNOWY_PLAINS, ICE_SPIKES, GROVE, SNOWY_SLOPES, FROZEN_PEAKS,
            JAGGED_PEAKS, STONY_PEAKS, WINDSWEPT_HILLS, WINDSWEPT_FOREST,
            WINDSWEPT_GRAVELLY_HILLS, DESERT, SAVANNA, SAVANNA_PLATEAU, WINDSWEPT_SAVANNA,
            BADLANDS, WOODED_BADLANDS, ERODED_BADLANDS, JUNGLE, SPARSE_JUNGLE, BAMBOO_JUNGLE,
            MUSHROOM_FIELDS, LUSH_CAVES, DRIPSTONE_CAVES, DEEP_DARK,
            AUTUMN_FOREST, REDWOOD_FOREST, LAVENDER_FIELDS, WILLOW_MARSH,
            LUMINOUS_FOREST, ALPINE_MEADOW, GLACIER, RED_CANYON, DUNE_SEA,
            BAOBAB_SAVANNA, GOLDEN_STEPPE, KARST_PEAKS, VOLCANIC_HIGHLANDS,
            TROPICAL_LAGOON, PALM_BEACH, MISTY_FJORD, SKY_ISLES, CRYSTAL_CAVERNS);

    /**
     * All members are static, so no instance is ever needed.
     */
    private BiomePicker() {
    }

    /**
     * @param t temperature (low is cold)
     * @param h humidity
     * @param c continentalness
     * @param e erosion
     * @param river river strength, 0..1
     * @param lf Landform code
     * @param v Variant
     * @param surf surface height
     * @param y the block y being biomed
     */
    public static String pick(double t, double h, double c, double e, double river,
                              int lf, double v, double surf, int y) {
        // A humidity above 6.0 returns SKY_ISLES before depth, caves or landform are looked at, so
        // it overrides every other rule.
        if (h > 6.0) {
            return SKY_ISLES;
        }
        // below is how many blocks the sampled y lies under the surface; it is negative above
        // ground, which keeps open air out of the cave branch.
        double below = surf - y;
        // Example: surf 70 with y 40 gives below 30, so the cave rules run; surf 70 with y 60
        // gives 10 and goes straight to the surface biome.
        if (below > 22.0) {
            String cave = cave(t, h, c, e, v, below, y, lf);
            // A null from cave means no underground rule matched, so the column's surface biome is
            // used underground as well.
            if (cave != null) {
                return cave;
            }
        }
        return surface(t, h, c, e, river, lf, v, surf);
    }

    private static String cave(double t, double h, double c, double e, double v, double below,
                               int y, int lf) {
        // Ocean and deep ocean landforms exclude deep dark and lush caves, but crystal caverns and
        // dripstone can still form under the sea.
        boolean landish = lf != Landform.OCEAN && lf != Landform.DEEP_OCEAN;
        // Deep dark is tested first and is the narrowest rule: a low absolute y, more than 100
        // blocks of cover and low erosion together.
        if (y < -6 && below > 100.0 && e < -0.25 && landish) {
            return DEEP_DARK;
        }
        // Crystal caverns need a high variant below y 36, whatever the temperature or humidity.
        if (y < 36 && v > 0.62 && below > 30.0) {
            return CRYSTAL_CAVERNS;
        }
        // Lush caves are tried before dripstone, so a humid, highly continental spot on land
        // becomes lush.
        if (h > 0.42 && below > 26.0 && landish) {
            return LUSH_CAVES;
        }
        // Lush and dripstone need more than 26 blocks of cover and the earlier rules need more
        // still, so a point more than 22 but at most 26 below the surface always gets null and
        // keeps its surface biome.
        if (c > 0.7 && below > 26.0) {
            return DRIPSTONE_CAVES;
        }
        return null;
    }

    /**
     * Surface biome for a column; y plays no part. Rivers are tested before oceans, so a low
     * column with river above 0.5 becomes a river, not an ocean, except on the OCEAN, DEEP_OCEAN
     * and SWAMP landforms.
     */
    public static String surface(double t, double h, double c, double e, double river, int lf, double v, double surf) {
        // wet marks a surface more than half a block below sea level, a submerged column.
        boolean wet = surf < TerrainModel.SEA - 0.5;

        // The river band reaches up to 1.5 above sea level, so banks just above the water still
        // count as river; the frozen choice uses raw t, not the altitude-cooled value.
        if (river > 0.5 && surf < TerrainModel.SEA + 1.5 && lf != Landform.OCEAN
                && lf != Landform.DEEP_OCEAN && lf != Landform.SWAMP) {
            return t < -0.42 ? FROZEN_RIVER : RIVER;
        }

        // underwater columns become ocean, except for swamps and fjords which handle water themselves
        if (lf == Landform.OCEAN || lf == Landform.DEEP_OCEAN
                || (wet && lf != Landform.SWAMP && lf != Landform.FJORD)) {
            // The OCEAN and DEEP_OCEAN landforms reach ocean even when their surface is above
            // water; only DEEP_OCEAN asks for the deep ids.
            return ocean(t, lf == Landform.DEEP_OCEAN, surf);
        }
        // An underwater fjord is always frozen or cold ocean, never a warmer ocean, even at
        // high temperature.
        if (lf == Landform.FJORD && wet) {
            return t < -0.55 ? FROZEN_OCEAN : COLD_OCEAN;
        }

        // temperature cools with altitude above y 112
        double tEff = t - Math.max(0.0, surf - 112.0) / 250.0;

        // Only branches that read tEff are cooled by altitude; beaches, swamps, islands, the
        // fjord taiga check and every lowland() call use raw t. Example: surf 237 gives tEff
        // = t - 125/250 = t - 0.5, while a surf at or below 112 leaves tEff = t.
        switch (lf) {
            case Landform.MOUNTAINS:
                return mountain(t, tEff, h, e, v, surf);
            case Landform.PLATEAU:
                // Plateau tests cold, then warm, then dry. Example: t 0.5 at surf 162 gives tEff
                // 0.5 - 50/250 = 0.3, which misses the warm branch, so h -0.5 with v 0.3 yields
                // LAVENDER_FIELDS.
                if (tEff < -0.4) {
                    return SNOWY_PLAINS;
                }
                if (tEff > 0.45) {
                    return h < 0.0 ? SAVANNA_PLATEAU : SPARSE_JUNGLE;
                }
                if (h < -0.3) {
                    return v > 0.2 ? LAVENDER_FIELDS : GOLDEN_STEPPE;
                }
                return v > 0.1 ? ALPINE_MEADOW : MEADOW;
            case Landform.MESA:
                // Mesa ignores temperature and humidity; the variant alone picks eroded badlands,
                // and woodland also needs a surface more than 70 above sea level.
                if (v < -0.35) {
                    return ERODED_BADLANDS;
                }
                if (v > 0.45 && surf > TerrainModel.SEA + 70) {
                    return WOODED_BADLANDS;
                }
                return RED_CANYON;
            // Karst, volcano and dune landforms each map to one fixed biome regardless of climate.
            case Landform.KARST:
                return KARST_PEAKS;
            case Landform.VOLCANO:
                return VOLCANIC_HIGHLANDS;
            case Landform.FJORD:
                // Above y 213, a fjord becomes slopes or grove, judged on the altitude-cooled
                // temperature.
                if (surf > TerrainModel.SEA + 150) {
                    return tEff < -0.5 ? SNOWY_SLOPES : GROVE;
                }
                // Below the slope height, the snowy taiga test uses raw t, so altitude cooling
                // does not affect it.
                if (t < -0.62) {
                    return SNOWY_TAIGA;
                }
                return MISTY_FJORD;
            case Landform.BEACH:
                // A beach landform reaches this case only when it is neither wet nor claimed by a
                // river; palm beach needs both warmth and some humidity, e.g. t 0.5 with h 0.0.
                if (t < -0.35) {
                    return SNOWY_BEACH;
                }
                return (t > 0.4 && h > -0.25) ? PALM_BEACH : BEACH;
            case Landform.CLIFF_COAST:
            case Landform.SEA_STACKS:
                // Cliff coasts and sea stacks share one rule that turns snowy once the
                // altitude-cooled temperature drops below -0.45.
                return tEff < -0.45 ? SNOWY_SLOPES : STONY_SHORE;
            case Landform.SWAMP:
                // Swamps skip both the river rule and the wet-ocean rule, so submerged swamp
                // columns land here too; t above 0.45 makes mangroves.
                if (t > 0.45) {
                    return MANGROVE_SWAMP;
                }
                return v > 0.15 ? WILLOW_MARSH : SWAMP;
            case Landform.DUNES:
                return DUNE_SEA;
            case Landform.ISLAND:
                // Mushroom fields need a variant above 0.78 within a mild band of t between -0.2
                // and 0.35, and are tested before the warm island rule.
                if (v > 0.78 && t > -0.2 && t < 0.35) {
                    return MUSHROOM_FIELDS;
                }
                if (t > 0.45) {
                    return h > 0.1 ? SPARSE_JUNGLE : PALM_BEACH;
                }
                // Islands are never passed as hilly, so ICE_SPIKES stays possible here.
                return lowland(t, h, e, v, surf, false);
            default:
                // Only HILLS counts as hilly; any other landform not handled above is treated
                // as flat.
                return lowland(t, h, e, v, surf, lf == Landform.HILLS);
        }
    }

    /**
     * deep is true only for the DEEP_OCEAN landform. Bands split at -0.45, -0.15, 0.2 and 0.48, and a value
     * exactly on an edge falls into the warmer band.
     */
    private static String ocean(double t, boolean deep, double surf) {
        if (t < -0.45) {
            return deep ? DEEP_FROZEN_OCEAN : FROZEN_OCEAN;
        }
        if (t < -0.15) {
            return deep ? DEEP_COLD_OCEAN : COLD_OCEAN;
        }
        if (t < 0.2) {
            return deep ? DEEP_OCEAN : OCEAN;
        }
        if (t < 0.48) {
            return deep ? DEEP_LUKEWARM_OCEAN : LUKEWARM_OCEAN;
        }
        // There is no deep warm id, so deep water in the warmest band reuses DEEP_LUKEWARM_OCEAN.
        if (deep) {
            return DEEP_LUKEWARM_OCEAN;
        }
        // Shallow warm water becomes a lagoon when its surface value is above 50. Example: t 0.6
        // with surf 55 gives TROPICAL_LAGOON, and with surf 40 gives WARM_OCEAN.
        return surf > 50.0 ? TROPICAL_LAGOON : WARM_OCEAN;
    }

    private static String mountain(double t, double tEff, double h, double e, double v, double surf) {
        // Peaks start above 300, or above 250 when the altitude-cooled temperature is below -0.55.
        // Example: t -0.2 at surf 270 gives tEff -0.2 - 158/250 = -0.832, so peaks; with h 0.0 the
        // result is FROZEN_PEAKS.
        if (surf > 300.0 || (surf > 250.0 && tEff < -0.55)) {
            if (tEff < -0.3) {
                return h > -0.05 ? FROZEN_PEAKS : JAGGED_PEAKS;
            }
            // Between 250 and 300 this branch is entered only with tEff below -0.55, which already
            // passes the -0.3 test, so STONY_PEAKS needs a surface above 300.
            return STONY_PEAKS;
        }
        // Slopes between 215 and the peak height are split by tEff at -0.3, 0.0 and 0.45, and each
        // band is refined by humidity.
        if (surf > 215.0) {
            if (tEff < -0.3) {
                return SNOWY_SLOPES;
            }
            if (tEff < 0.0) {
                return h > -0.1 ? GROVE : WINDSWEPT_GRAVELLY_HILLS;
            }
            if (tEff > 0.45) {
                return h < 0.0 ? WINDSWEPT_SAVANNA : STONY_PEAKS;
            }
            return h > -0.25 ? ALPINE_MEADOW : WINDSWEPT_HILLS;
        }

        // At or below 215 the mountain falls back to lowland, marked hilly so ice spikes cannot
        // appear, and given raw t, so a mountain surface between 112 and 215 gets no altitude
        // cooling.
        return lowland(t, h, e, v, surf, true);
    }

    private static String lowland(double t, double h, double e, double v, double surf, boolean hilly) {
        // Temperature bands split at -0.5, -0.15, 0.2 and 0.5, then by humidity and then by
        // variant; every test is strict, so a value exactly on an edge falls into the warmer band.
        if (t < -0.5) {
            // This is the only place hilly is read: it blocks ice spikes and changes nothing else.
            if (v > 0.62 && !hilly) {
                return ICE_SPIKES;
            }
            // Glacier is the only rule that reads erosion: very cold (below -0.66), somewhat
            // humid, and erosion under 0.1. Example: t -0.7, h 0.2, e 0.0 and v 0.0 skip ice
            // spikes and give GLACIER.
            if (t < -0.66 && h > 0.05 && e < 0.1) {
                return GLACIER;
            }
            return h > 0.15 ? SNOWY_TAIGA : SNOWY_PLAINS;
        }
        if (t < -0.15) {
            if (h < -0.35) {
                return v < -0.35 ? WINDSWEPT_HILLS : PLAINS;
            }
            if (h < 0.0) {
                return TAIGA;
            }
            if (h < 0.35) {
                return v > 0.3 ? OLD_GROWTH_PINE_TAIGA : TAIGA;
            }
            return v > -0.25 ? REDWOOD_FOREST : OLD_GROWTH_SPRUCE_TAIGA;
        }
        // Temperate band. Example: t 0.0, h 0.1 and v 0.3 fall into the humidity band below 0.25
        // with v above 0.12, giving AUTUMN_FOREST.
        if (t < 0.2) {
            if (h < -0.35) {
                if (v > 0.35) {
                    return LAVENDER_FIELDS;
                }
                return v < -0.45 ? SUNFLOWER_PLAINS : PLAINS;
            }
            if (h < -0.05) {
                if (v > 0.5) {
                    return LAVENDER_FIELDS;
                }
                if (v < -0.3) {
                    return MEADOW;
                }
                return PLAINS;
            }
            if (h < 0.25) {
                if (v > 0.55) {
                    return FLOWER_FOREST;
                }
                if (v > 0.12) {
                    return AUTUMN_FOREST;
                }
                return v < -0.45 ? BIRCH_FOREST : FOREST;
            }
            if (h < 0.5) {
                if (v > 0.2) {
                    return AUTUMN_FOREST;
                }
                return v < -0.4
                        ? OLD_GROWTH_BIRCH_FOREST
                        : v < -0.1 ? BIRCH_FOREST : FOREST;
            }
            // Humidity of 0.5 and above gives the densest forests, with luminous forest for high
            // variants.
            if (v > 0.45) {
                return LUMINOUS_FOREST;
            }
            return v < -0.1 ? DARK_FOREST : AUTUMN_FOREST;
        }
        // Warm band, from t 0.2 up to but not including 0.5.
        if (t < 0.5) {
            if (h < -0.3) {
                return v > 0.15 ? GOLDEN_STEPPE : SAVANNA;
            }
            if (h < 0.1) {
                if (v > 0.35) {
                    return BAOBAB_SAVANNA;
                }
                return v < -0.3 ? CHERRY_GROVE : PLAINS;
            }
            if (h < 0.4) {
                if (v > 0.5) {
                    return FLOWER_FOREST;
                }
                return v < -0.35 ? CHERRY_GROVE : FOREST;
            }
            return v > 0.4
                    ? LUMINOUS_FOREST
                    : v < -0.3 ? DARK_FOREST : SPARSE_JUNGLE;
        }
        // Any t of 0.5 or more is hot: the driest columns are desert, then savanna types, then
        // jungles as humidity rises.
        if (h < -0.25) {
            return DESERT;
        }
        if (h < 0.05) {
            if (v > 0.2) {
                return BAOBAB_SAVANNA;
            }
            return v < -0.45 ? GOLDEN_STEPPE : SAVANNA;
        }
        if (h < 0.35) {
            return v > 0.2 ? SPARSE_JUNGLE : SAVANNA;
        }
        return v > 0.4 ? BAMBOO_JUNGLE : JUNGLE;
    }
}
