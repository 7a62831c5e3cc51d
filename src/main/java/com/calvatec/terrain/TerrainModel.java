/*
 * Turns a seed into a height, climate values, a landform code and sky-island bounds for each block
 * column, then into 3-D solid/air densities. forSeed shares one model per seed. sample keeps
 * reusable TerrainSample objects in a per-thread hashed slot table and calls compute on a miss.
 * compute runs a fixed pipeline: domain warp, climate, continent and island fields with
 * approximate coast distances, and base elevation. Feature passes for hills, ranges, plateaus,
 * dunes, swamps, karst, volcanoes, rivers, shores, detail, height compression and sky islands each
 * reshape the running height h before it is classified and stored. volcanoAt and volcanoesIn
 * repeat the volcano cell gate through centreCoast instead of computing whole columns.
 */
package com.calvatec.terrain;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shared, seed-deterministic terrain model.
 *
 * <p>Column samples are cached per thread.
 */
public final class TerrainModel {

    /**
     * Water level: compute treats heights below SEA - 0.5 as wet, and sets beach, swamp, river
     * bed, karst plain and volcano base targets relative to it.
     */
    public static final int SEA = 63;
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 447;
    /**
     * Matches the asymptote of the height compression in compute: 392 + 40 = 432, so compressed
     * heights approach this value but stay below it.
     */
    public static final double TERRAIN_CAP = 432.0;

    /** Scale and bias applied to the raw continentalness noise. */
    private static final double CONT_SCALE = 2.9;
    /**
     * With a raw noise value of 0, cont is 0.10; the coast (cont = 0) lies where the raw
     * continentalness is about -0.10 / 2.9 = -0.034.
     */
    private static final double CONT_BIAS = 0.10;

    // Per-seed model cache, cleared once it holds more than 16 seeds.
    private static final ConcurrentHashMap<Long, TerrainModel> MODELS =
            new ConcurrentHashMap<>();
    /**
     * The size check runs before the insert, so the map can reach 17 entries before the next call
     * empties it. Models for earlier seeds are then rebuilt on demand. computeIfAbsent builds at
     * most one model per key while that key is present.
     */
    public static TerrainModel forSeed(long seed) {
        if (MODELS.size() > 16) MODELS.clear();
        return MODELS.computeIfAbsent(seed, TerrainModel::new);
    }

    private final long seed;

    private final Fbm warpA, warpB;
    private final Fbm temperature, humidity, variantN;
    private final Fbm continents;
    private final Fbm archMask, islandN;
    private final Fbm erosionN, detailA;
    private final Fbm hills;
    private final Fbm rangeAxis, rangeWidth, rangeStrength;
    private final Fbm mountains, peakVar;
    private final Fbm plateauMask, plateauLevel;
    private final Fbm duneWarp;
    private final Fbm swampN;
    private final Fbm karstMask;
    private final Fbm riverNet;
    private final Fbm streamNet, streamMask;
    private final Fbm cliffMask;
    private final Fbm canyonMask;
    private final Fbm skyMask, skyIsle, skyLevel;
    private final Fbm fine;
    private final Fbm glacial, wetMask;

    private final Perlin3 perlin3;
    private final Cells karstCells;
    private final Cells volcanoCells;
    private final Cells stackCells;

    /**
     * Derives one mixed base value s from the seed and gives each noise field and cell set its own
     * offset of s. No two fields share a seed value, and the layout stays fixed for a given seed;
     * changing or reusing an offset alters or couples the terrain.
     */
    public TerrainModel(long seed) {
        this.seed = seed;
        long s = MathUtil.mix64(seed ^ 0x7e4a11b5c0ffeeL);
        warpA = new Fbm(s + 1, 3, 2.0, 0.5);
        warpB = new Fbm(s + 2, 3, 2.0, 0.5);
        temperature = new Fbm(s + 3, 3, 2.0, 0.45);
        humidity = new Fbm(s + 4, 3, 2.0, 0.45);
        variantN = new Fbm(s + 5, 2, 2.0, 0.5);
        continents = new Fbm(s + 6, 6, 2.0, 0.50);
        archMask = new Fbm(s + 7, 2, 2.0, 0.5);
        islandN = new Fbm(s + 8, 4, 2.0, 0.5);
        erosionN = new Fbm(s + 9, 3, 2.0, 0.5);
        detailA = new Fbm(s + 10, 3, 2.0, 0.5);
        hills = new Fbm(s + 11, 5, 2.0, 0.5);
        rangeAxis = new Fbm(s + 12, 3, 2.0, 0.45);
        rangeWidth = new Fbm(s + 13, 2, 2.0, 0.5);
        rangeStrength = new Fbm(s + 14, 2, 2.0, 0.5);
        mountains = new Fbm(s + 15, 7, 2.03, 0.50);
        peakVar = new Fbm(s + 16, 2, 2.0, 0.5);
        plateauMask = new Fbm(s + 17, 4, 2.0, 0.5);
        plateauLevel = new Fbm(s + 18, 2, 2.0, 0.5);
        duneWarp = new Fbm(s + 19, 3, 2.0, 0.5);
        swampN = new Fbm(s + 20, 3, 2.0, 0.5);
        karstMask = new Fbm(s + 21, 2, 2.0, 0.5);
        riverNet = new Fbm(s + 22, 3, 2.0, 0.42);
        streamNet = new Fbm(s + 23, 3, 2.0, 0.45);
        streamMask = new Fbm(s + 24, 2, 2.0, 0.5);
        cliffMask = new Fbm(s + 25, 3, 2.0, 0.5);
        canyonMask = new Fbm(s + 26, 2, 2.0, 0.5);
        skyMask = new Fbm(s + 27, 2, 2.0, 0.5);
        skyIsle = new Fbm(s + 28, 4, 2.0, 0.5);
        skyLevel = new Fbm(s + 29, 2, 2.0, 0.5);
        fine = new Fbm(s + 30, 3, 2.0, 0.5);
        glacial = new Fbm(s + 35, 3, 2.0, 0.45);
        wetMask = new Fbm(s + 36, 2, 2.0, 0.5);

        // Offsets 31 to 34 go to the 3-D noise and the three cell sets, while glacial and wetMask
        // above use 35 and 36.
        perlin3 = new Perlin3(s + 31);
        karstCells = new Cells(s + 32, 34.0, 0.85);
        volcanoCells = new Cells(s + 33, 2600.0, 0.70);
        stackCells = new Cells(s + 34, 30.0, 0.80);
    }

    public long seed() { return seed; }

    // ---- cached 2-D sampling ----

    private static final int CACHE_BITS = 12;
    /**
     * 4096 slots; masking with CACHE_SIZE - 1 = 4095 keeps the low 12 bits of the hash as the slot
     * index.
     */
    private static final int CACHE_SIZE = 1 << CACHE_BITS;

    /**
     * Each thread gets its own preallocated slot array, so compute can write into a slot without
     * locking and without allocating a new sample.
     */
    private final ThreadLocal<TerrainSample[]> cache = ThreadLocal.withInitial(() -> {
        TerrainSample[] arr = new TerrainSample[CACHE_SIZE];
        for (int i = 0; i < arr.length; i++) arr[i] = new TerrainSample();
        return arr;
    });

    /** Cached, per-thread. */
    public TerrainSample sample(int x, int z) {
        // A slot is recomputed when it is unfilled or holds another column, so two columns hashing
        // to the same slot evict each other. The returned object is the slot itself: a later
        // sample call on this thread may overwrite it, so callers must read what they need before
        // sampling again.
        TerrainSample[] arr = cache.get();
        int idx = MathUtil.hash2(0x5bd1e995, x, z) & (CACHE_SIZE - 1);
        TerrainSample s = arr[idx];
        if (!s.valid || s.x != x || s.z != z) compute(x, z, s);
        return s;
    }

    /** Raw height, cached. */
    public double height(int x, int z) { return sample(x, z).height; }

    /** Fill {@code out} by sampling at block coordinate (bx, bz). */
    public void compute(int bx, int bz, TerrainSample out) {
        // d is gradient scratch: each gradient-returning sample call overwrites d[0] and d[1], so
        // every gradient is read out right after its own call.
        double x = bx, z = bz;
        double[] d = new double[2];
        out.x = bx; out.z = bz; out.valid = true;

        // ---- domain warp ----
        double warpScale = 1500, warpAmp = 420;
        double wa = warpA.sample(x / warpScale, z / warpScale, d);
        double waX = d[0] / warpScale, waZ = d[1] / warpScale;
        double wb = warpB.sample(x / warpScale + 41.3, z / warpScale - 17.9, d);
        double wbX = d[0] / warpScale, wbZ = d[1] / warpScale;
        // World coordinates shift by warpAmp times the warp noise; wa = 0.5 moves the column 210
        // blocks in x before the warped fields are read.
        double wx = x + warpAmp * wa;
        double wz = z + warpAmp * wb;
        // jacobian of warped->world for chain-ruled unwarped gradients
        double j11 = 1 + warpAmp * waX, j12 = warpAmp * waZ;
        double j21 = warpAmp * wbX, j22 = 1 + warpAmp * wbZ;

        // ---- climate ----
        double temp = MathUtil.clamp(temperature.sample(wx / 10800.0, wz / 10800.0) * 2.1, -1, 1);
        double hum = MathUtil.clamp(humidity.sample(wx / 8700.0 + 13.1, wz / 8700.0 + 7.7) * 2.1, -1, 1);
        double variant = MathUtil.clamp(variantN.sample(x / 3150.0, z / 3150.0) * 2.4, -1, 1);

        // ---- continentalness (the macro land/ocean field) ----
        double cn = continents.sample(wx / 5600.0, wz / 5600.0, d);
        double cgx = d[0] / 5600.0, cgz = d[1] / 5600.0;
        double cont = cn * CONT_SCALE + CONT_BIAS;

        // unwarped gradient -> approximate distance-to-zero-crossing (coast distance, blocks)
        double dCx = CONT_SCALE * (cgx * j11 + cgz * j21);
        double dCz = CONT_SCALE * (cgx * j12 + cgz * j22);
        // First-order distance: the field value divided by its world-space gradient length,
        // positive on land and negative at sea. For example, cont = 0.2 with a gradient of 0.001
        // per block gives 200 blocks. The 1e-7 prevents division by zero on flat fields, and the
        // clamp bounds the blow-up near flat spots.
        double coastDist = cont / (Math.sqrt(dCx * dCx + dCz * dCz) + 1e-7);
        coastDist = MathUtil.clamp(coastDist, -4000, 4000);

        // ---- archipelago mask: islands in ocean belts ----
        double arch = MathUtil.smoothstep(0.00, 0.30, archMask.sample(x / 4200.0, z / 4200.0))
                * MathUtil.smoothstep(-1.05, -0.40, cont)
                * MathUtil.smoothstep(0.10, -0.12, cont);
        double islandDist = -4000.0, islandV = 0;
        // Island noise is sampled only where the archipelago weight is noticeable; elsewhere
        // islandDist stays at -4000 and can never exceed coastDist below.
        if (arch > 0.001) {
            islandV = islandN.sample(x / 460.0, z / 460.0, d);
            // Stronger archipelago weight lowers the threshold: arch = 1 gives 0.31, arch = 0
            // gives 0.58, so more of the island noise counts as land deep inside a belt.
            double thr = 0.58 - 0.27 * arch;
            double g = Math.sqrt(d[0] * d[0] + d[1] * d[1]) / 460.0 + 1e-7;
            islandDist = MathUtil.clamp((islandV - thr) / g, -4000, 4000);
        }
        // Marks land that comes from the island field; later passes use it to raise minimum hill
        // height, to zero mountain uplift, and to label ISLAND.
        boolean islandDominant = islandDist > coastDist;
        double cd = Math.max(coastDist, islandDist); // signed distance to land

        // ---- erosion (roughness) ----
        double ero = MathUtil.clamp(erosionN.sample(wx / 2300.0, wz / 2300.0) * 2.1, -1, 1);
        double rough = MathUtil.smoothstep(0.75, -0.65, ero); // 1 = rugged, 0 = eroded flat
        double landF = MathUtil.smoothstep(-25.0, 70.0, cd);

        // ---- base elevation ----
        double offshore = MathUtil.smoothstep(0.0, -220.0, cd);
        double oceanDepth = 11.0 * MathUtil.smoothstep(0.0, -150.0, cd)   // shelf
                + (22.0 * MathUtil.smoothstep(-0.10, -0.60, cont)          // basins
                + 18.0 * MathUtil.smoothstep(-0.60, -1.20, cont)) * offshore
                + 4.0 * detailA.sample(x / 170.0, z / 170.0) * offshore;
        double inland = MathUtil.smoothstep(0.02, 1.25, cont);
        double landRise = 1.5 + 4.0 * MathUtil.smoothstep(0.0, 90.0, cd) + 34.0 * inland;
        // landF blends between a sea floor oceanDepth below SEA and land landRise above it;
        // landRise reaches at most 1.5 + 4 + 34 = 39.5 when both inland ramps are full.
        double h = SEA + MathUtil.lerp(landF, -oceanDepth, landRise);

        // ---- hill bands amplified by erosion ----
        double hv = hills.eroded(x / 900.0, z / 900.0, 0.30);
        double coastalCalm = MathUtil.smoothstep(0.0, 140.0, cd);
        // Hill amplitude runs from 5 on eroded ground to 67 on rugged ground, damped at sea by
        // landF and near the coast by coastalCalm. Island-dominant columns get at least 26 scaled
        // by island strength, so islands keep relief close to shore.
        double hillAmp = (5.0 + 62.0 * rough) * landF * coastalCalm;
        if (islandDominant)
            hillAmp = Math.max(hillAmp, 26.0 * MathUtil.smoothstep(0.0, 120.0, islandDist) * (0.5 + 0.5 * islandV));
        // With hv in -1..1 the factor lies in 0..1, so hills only raise the ground.
        h += hillAmp * (0.5 + 0.5 * hv);

        // ---- mountain ranges (spine within range belts; feather toward the coast) ----
        double ra = rangeAxis.sample(wx / 3100.0, wz / 3100.0, d);
        double rgx = d[0] / 3100.0, rgz = d[1] / 3100.0;
        double rdx = rgx * j11 + rgz * j21, rdz = rgx * j12 + rgz * j22;
        // Same distance method as coastDist: |ra| over the chain-ruled gradient length gives
        // blocks from the range spine, and the absolute value makes both sides of the spine
        // symmetric.
        double axisDist = Math.abs(ra) / (Math.sqrt(rdx * rdx + rdz * rdz) + 1e-7);

        // halfWidth spans 270 to 730 blocks when rangeWidth lies in -1..1.
        double halfWidth = 500.0 + 230.0 * rangeWidth.sample(x / 2500.0, z / 2500.0);
        double onAxis = MathUtil.smoothstep(halfWidth, 0.0, axisDist);
        double strength = MathUtil.smoothstep(-0.50, 0.05, rangeStrength.sample(x / 7200.0, z / 7200.0));
        // Ranges fade out toward the coast; in cold fjord zones they are allowed to reach
        // much closer to the shore.
        boolean cold = temp < -0.3;
        // Nonzero only for cold columns (temp below -0.3) within a coastal band from just offshore
        // to several hundred blocks inland. It overrides coastFade through the max below, and
        // later widens rivers, removes cliff coasts and drives FJORD classification.
        double fjordZone = cold
                ? MathUtil.smoothstep(-0.3, -0.55, temp) * MathUtil.smoothstep(900, 250, cd)
                         * MathUtil.smoothstep(-40, 10, cd)
                : 0.0;
        double coastFade = MathUtil.smoothstep(-10.0, 330.0, cd);
        coastFade = Math.max(coastFade, fjordZone);
        double uplift = onAxis * strength * coastFade * (0.55 + 0.45 * MathUtil.smoothstep(0.85, -0.20, ero));
        // Standalone massifs: rugged terrain far from the coast rises without a range.
        double massif = MathUtil.smoothstep(-0.35, -0.90, ero) * MathUtil.smoothstep(120.0, 700.0, cd) * 0.6;
        // smax blends range uplift and massif softly. The next max lets cold coasts carry fjord
        // uplift near the shore, and the clamp keeps uplift in 0..1 for the powers and ramps that
        // follow.
        uplift = MathUtil.smax(uplift, massif, 0.15);
        uplift = Math.max(uplift, fjordZone * 0.62 * MathUtil.smoothstep(15.0, 160.0, cd) * (0.6 + 0.4 * rough));
        uplift = MathUtil.clamp(uplift, 0, 1);
        if (islandDominant) uplift = 0; // no mountains on islands
        double mountainH = 0;
        // Ridged noise and troughs are skipped where uplift is negligible, leaving mountainH at 0.
        if (uplift > 0.002) {
            double rid = mountains.ridged(x / 540.0, z / 540.0, 0.35);
            rid = Math.pow(rid, 0.85);
            double peakScale = MathUtil.clamp(0.78 + 0.50 * peakVar.sample(x / 3100.0, z / 3100.0), 0.50, 1.0);
            double core = Math.pow(uplift, 1.2);
            // At full uplift with peakScale 1, the added height runs from 120 (rid = 0) to 420
            // (rid = 1); pow(uplift, 1.2) keeps range feet low.
            mountainH = core * peakScale * (120.0 + 300.0 * rid);

            // Glacial valleys: a low-frequency lineament cuts broad troughs through the ranges.
            double gv = glacial.sample(x / 1500.0, z / 1500.0, d);
            double gDist = Math.abs(gv) / (Math.sqrt(d[0] * d[0] + d[1] * d[1]) / 1500.0 + 1e-7);
            double troughW = 150.0 + 90.0 * rid;
            double trough = 1.0 - MathUtil.smoothstep(troughW * 0.30, troughW, gDist);
            // Troughs remove up to 58% of the mountain height and act only where uplift exceeds
            // about 0.25, so low foothills keep their shape.
            mountainH *= 1.0 - 0.58 * trough * MathUtil.smoothstep(0.25, 0.60, uplift);
            h += mountainH;
        }

        // ---- plateaus: cliffed tables (mesas in dry regions) ----
        double plateauW = 0;
        boolean dry = hum < -0.15 && temp > 0.25;
        // Plateaus need ground more than 60 blocks inland and uplift below 0.6, and fade further
        // as uplift rises from 0.30, so tables and high ranges do not overlap.
        if (cd > 60 && uplift < 0.6) {
            double pm = plateauMask.sample(x / 2700.0, z / 2700.0, d);
            double pg = Math.sqrt(d[0] * d[0] + d[1] * d[1]) / 2700.0 + 1e-7;
            // dry regions use a lower threshold, so plateaus are more common there
            double thr = dry ? 0.18 : 0.34;
            // Signed block distance from the mask contour at thr, positive inside the table;
            // columns more than 90 blocks outside are left untouched.
            double edge = (pm - thr) / pg;
            if (edge > -90) {
                double fade = MathUtil.smoothstep(60, 350, cd) * (1.0 - MathUtil.smoothstep(0.30, 0.60, uplift));
                // plateauLevel = 0 gives 115 + 64 * 0.5 = 147; the factor 1.5 widens the spread of
                // levels around that midpoint.
                double lvl = 115.0 + 64.0 * (0.5 + 0.5 * plateauLevel.sample(x / 1900.0, z / 1900.0) * 1.5);
                double top = lvl + 4.0 * hv;
                double cliff = MathUtil.smoothstep(-3.0, 9.0, edge);
                double talus = MathUtil.smoothstep(-90.0, 0.0, edge) * 0.22;
                // tier2 and tier3 start at contours 0.14 and 0.27 above thr, stacking 22 blocks
                // (34 when dry) and then 26 more on inner parts of the table.
                double tier2 = MathUtil.smoothstep(-2.0, 7.0, (pm - thr - 0.14) / pg) * (dry ? 34.0 : 22.0);
                // Dry plateaus get a third tier.
                double tier3 = dry ? MathUtil.smoothstep(-2.0, 6.0, (pm - thr - 0.27) / pg) * 26.0 : 0.0;
                // target never lowers the ground, and w takes the cliff weight inside the rim or a
                // talus weight of at most 0.22 outside it.
                double target = Math.max(h, top + tier2 + tier3);
                double w = Math.max(cliff, talus) * fade;
                h = MathUtil.lerp(w, h, target);
                // Only the cliff part is recorded, so dunes, karst, rivers and classification
                // react to the table itself, not to its talus apron.
                plateauW = cliff * fade;
            }
        }

        // ---- dune seas: directional crest lines in hot/dry lowlands ----
        // Fades out on plateaus.
        double duneW = MathUtil.smoothstep(0.35, 0.60, temp)
                * MathUtil.smoothstep(-0.2, -0.45, hum)
                * MathUtil.smoothstep(150.0, 450.0, cd)
                * (1.0 - MathUtil.smoothstep(0.1, 0.35, uplift))
                * (1.0 - plateauW);
        if (duneW > 0.001) {
            // directional warp bends the crest lines
            double ang = 0.55 + 0.6 * duneWarp.sample(x / 5000.0, z / 5000.0);
            // Crests run perpendicular to (ux, uz) with 62-block spacing, and the finer duneWarp
            // term shifts the phase to bend them.
            double ux = Math.cos(ang), uz = Math.sin(ang);
            double phase = (x * ux + z * uz) / 62.0 + 2.4 * duneWarp.sample(x / 320.0, z / 320.0);
            double f = phase - Math.floor(phase);
            // Asymmetric profile: height ramps up over 72% of each period and falls over the
            // remaining 28%, giving one gentle and one steep face; squaring below sharpens each
            // crest.
            double crest = f < 0.72 ? MathUtil.smoothstep(0.0, 0.72, f) : MathUtil.smoothstep(1.0, 0.72, f);
            double amp = 9.0 + 12.0 * (0.5 + 0.5 * duneWarp.sample(x / 900.0 + 8.0, z / 900.0));
            h += duneW * amp * crest * crest;
        }

        // ---- swamp: humid, low, eroded lowlands -> waterlogged hollows ----
        double swampW = MathUtil.smoothstep(-0.05, 0.25, hum)
                * MathUtil.smoothstep(-0.25, 0.25, ero)
                * MathUtil.smoothstep(60.0, 220.0, cd)
                * MathUtil.smoothstep(0.12, 0.30, wetMask.sample(x / 2600.0, z / 2600.0))
                * (1.0 - MathUtil.smoothstep(0.15, 0.35, uplift))
                * MathUtil.smoothstep(-0.4, -0.25, temp); // no swamps in cold regions
        if (swampW > 0.001) {
            // flatten toward just around sea level
            double sw = swampN.sample(x / 90.0, z / 90.0);
            // The target sits 0.3 below SEA and moves by 2.6 times the swamp noise, so full swamp
            // weight leaves hollows just under the water line between patches just above it.
            h = MathUtil.lerp(swampW, h, SEA - 0.3 + 2.6 * sw);
        }

        // ---- cockpit karst: flattened plain with limestone towers ----
        double karstW = MathUtil.smoothstep(0.10, 0.35, temp)
                * MathUtil.smoothstep(0.10, 0.35, hum)
                * MathUtil.smoothstep(0.10, 0.40, karstMask.sample(x / 3300.0, z / 3300.0))
                * MathUtil.smoothstep(120.0, 420.0, cd)
                * (1.0 - MathUtil.smoothstep(0.15, 0.40, uplift))
                * (1.0 - plateauW);
        double karstTower = 0;
        if (karstW > 0.001) {
            double baseK = SEA + 2.5 + 3.0 * hv;
            // The plain is pulled at most 85% toward baseK, so some underlying relief survives
            // even at full karstW.
            h = MathUtil.lerp(karstW * 0.85, h, baseK);
            Cells.Result r = new Cells.Result();
            karstCells.sample(x, z, r);
            double u1 = MathUtil.unit(r.hash);
            // Only cells whose hash maps below 0.62 carry a tower. Rehashing that hash gives a
            // radius of 5 to 12 and a height of 28 to 114 times karstW, fixed for every column in
            // the cell.
            if (u1 < 0.62) {
                double u2 = MathUtil.unit(MathUtil.rehash(r.hash));
                double u3 = MathUtil.unit(MathUtil.rehash(r.hash + 7));
                double radius = 5.0 + 7.0 * u2;
                double height = (28.0 + 86.0 * u3 * u3) * karstW;
                // Noise added to the cell distance roughens the tower outline; dome lowers the top
                // by up to 18%, giving 0.82 at dd = radius.
                double dd = r.f1 + 2.2 * fine.sample(x / 7.0, z / 7.0);
                // hard-edged tower with a slightly rounded top
                double body = MathUtil.smoothstep(radius + 2.0, radius - 1.5, dd);
                double dome = 1.0 - 0.18 * MathUtil.sq(MathUtil.clamp(dd / radius, 0, 1));
                karstTower = height * body * dome;
                // max means towers only add height above the karst plain.
                h = Math.max(h, baseK + karstTower);
            }
        }

        double crater = 0;
        double craterBowl = 0;

        // ---- volcanoes: isolated cones, mainland or island ----
        // Placed by cell math in absolute coordinates, so volcanoAt/volcanoesIn can find each
        // cone without scanning the field.
        double volcanoW = 0;
        Cells.Result r = new Cells.Result();
        volcanoCells.sample(x, z, r);
        double u1 = MathUtil.unit(r.hash);
        // A cheap prefilter: the radius below is at most 400, so columns 420 or more from the cell
        // point can never lie on a cone.
        if (u1 < 0.30 && r.f1 < 420) {
            double u2 = MathUtil.unit(MathUtil.rehash(r.hash));
            double u3 = MathUtil.unit(MathUtil.rehash(r.hash + 3));
            double radius = 250.0 + 150.0 * u2;
            if (r.f1 < radius) {
                // Land is judged at the cell point, not at this column, so a whole cone is kept or
                // dropped together.
                double landAtCentre = MathUtil.smoothstep(80.0, 300.0, centreCoast(r.px, r.pz));
                if (landAtCentre > 0) {
                    double peak = 150.0 + 120.0 * u3;
                    double t = r.f1 / radius;
                    // radial gullies on the flanks
                    double angle = Math.atan2(z - r.pz, x - r.px);
                    double gullies = 1.0 + 0.07 * Math.sin(angle * 9.0 + 3.0 * fine.sample(x / 60.0, z / 60.0))
                            * MathUtil.smoothstep(0.05, 0.4, t);
                    // Outside the rim a plain cone; inside, a raised lip dropping into the crater bowl.
                    double craterR = 13.0, rimR = craterR + 7.0;
                    double cone;
                    if (r.f1 < rimR) {
                        // Inside the rim the height is fixed at the cone value for f1 = rimR. A
                        // 2-block Gaussian lip peaking at f1 = 18.5 and a drop of up to 22 blocks
                        // toward f1 = 11 then form the crater.
                        double rimTop = peak * Math.pow(1.0 - rimR / radius, 1.75);
                        double lip = 2.0 * Math.exp(-MathUtil.sq((r.f1 - rimR + 1.5) / 2.5));
                        cone = rimTop + lip - 22.0 * MathUtil.smoothstep(rimR, craterR - 2.0, r.f1);
                        craterBowl = MathUtil.smoothstep(rimR + 2.0, craterR, r.f1);
                    } else {
                        // Example: radius 300, peak 200, t = 0.5 gives 200 * 0.5^1.75 ≈ 59.5
                        // before gullies.
                        cone = peak * Math.pow(1.0 - t, 1.75) * gullies;
                    }
                    crater = MathUtil.smoothstep(craterR + 1.0, craterR - 2.0, r.f1)
                            * landAtCentre;
                    // Cones sit on SEA + 30 = 93 and blend in only over the inner 72% of the
                    // radius, so the outer flank meets the ground gradually.
                    double base = SEA + 30, w = MathUtil.smoothstep(1.0, 0.72, t) * landAtCentre;
                    double target = Math.max(h, base + cone);
                    h = MathUtil.lerp(w, h, target);
                    volcanoW = w;
                    // Raising uplift makes later river strength, micro detail and overhang treat
                    // cone flanks like mountain ground.
                    uplift = Math.max(uplift, 0.45 * w);
                }
            }
        }

        // ---- river network ----
        double river = 0;
        // Rivers are carved only on land and up to 60 blocks offshore.
        if (cd > -60) {
            double rv = riverNet.sample(wx / 2700.0 + 50.0, wz / 2700.0 - 20.0, d);
            double vgx = d[0] / 2700.0, vgz = d[1] / 2700.0;
            double vdx = vgx * j11 + vgz * j21, vdz = vgx * j12 + vgz * j22;
            // Same gradient-distance method as the range spine, on warped coordinates with the
            // Jacobian applied.
            double rDist = Math.abs(rv) / (Math.sqrt(vdx * vdx + vdz * vdz) + 1e-7);
            // gorges: rivers cutting through uplifted canyon country
            double gorge = MathUtil.smoothstep(0.3, 0.5, canyonMask.sample(x / 3000.0, z / 3000.0))
                    * MathUtil.smoothstep(0.0, 0.3, uplift);
            double canyon = Math.max(plateauW, gorge * 0.75);
            // Fjords widen and deepen the channel; plateaus and gorges narrow the valley walls.
            double width = MathUtil.lerp(fjordZone, 5.0 + 9.0 * MathUtil.smoothstep(-0.4, 0.8, ero), 16.0 + 12.0 * rough);
            double depth = MathUtil.lerp(fjordZone, 5.0, 26.0);
            // slope sets how fast valley walls widen per block above SEA: 1.5 on open land, 0.6 in
            // full gorges, 0.28 on plateau cliffs and 0.42 at full fjord weight.
            double slope = MathUtil.lerp(plateauW, MathUtil.lerp(gorge, 1.5, 0.6), 0.28);
            slope = MathUtil.lerp(fjordZone, slope, 0.42);
            // strength: full in lowlands, fading high in the ranges unless canyon or fjord
            double strengthR = 1.0 - MathUtil.smoothstep(0.42, 0.85, uplift) * (1.0 - Math.max(canyon, fjordZone));
            strengthR *= 1.0 - volcanoW;
            strengthR *= 1.0 - karstW * 0.5;
            // The entry test adds a 60-block margin, wider than the 7-block valley edge, so every
            // column the valley reaches is handled. Example: width 10, h = SEA + 40 and slope 1.5
            // give valleyW 77.
            if (strengthR > 0 && rDist < width + 60 + Math.max(0, h - SEA) * slope) {
                double rel = Math.max(0, h - SEA);
                double valleyW = width + 7.0 + rel * slope;
                double t = MathUtil.smoothstep(width, valleyW, rDist);
                double chan = rDist < width ? 1.0 - MathUtil.sq(rDist / width) : 0.0;
                double bed = SEA - 1.6 - depth * chan;
                // min() means rivers only lower ground; the bed lies 1.6 blocks under SEA at the
                // bank and 1.6 + depth on the centreline.
                double target = Math.min(h, MathUtil.lerp(t, bed, h));
                h += (target - h) * strengthR;
                river = (1.0 - MathUtil.smoothstep(width - 1, width + 2.5, rDist)) * strengthR;
            }
            // Smaller streams on low land; shut off completely at height 93 and above.
            double sOn = MathUtil.smoothstep(0.0, 0.35, streamMask.sample(x / 3200.0, z / 3200.0))
                    * MathUtil.smoothstep(-0.3, 0.3, hum)
                    * MathUtil.smoothstep(93.0, 75.0, h)
                    * (1.0 - volcanoW)
                    * MathUtil.smoothstep(20, 120, cd);
            if (sOn > 0) {
                // Streams use unwarped coordinates and the raw gradient, without the Jacobian used
                // for the main rivers.
                double sv = streamNet.sample(x / 1150.0, z / 1150.0, d);
                double sDist = Math.abs(sv) / (Math.sqrt(d[0] * d[0] + d[1] * d[1]) / 1150.0 + 1e-7);
                double sWidth = 2.5 + 2.0 * sOn;
                if (sDist < sWidth + 30) {
                    double rel = Math.max(0, h - SEA);
                    // Stream valleys widen 1.8 blocks per block of height, and beds lie 1.2 to 3.4
                    // blocks under SEA.
                    double valleyW = sWidth + 5.0 + rel * 1.8;
                    double t = MathUtil.smoothstep(sWidth, valleyW, sDist);
                    double chan = sDist < sWidth ? 1.0 - MathUtil.sq(sDist / sWidth) : 0.0;
                    double bed = SEA - 1.2 - 2.2 * chan;
                    double target = Math.min(h, MathUtil.lerp(t, bed, h));
                    h += (target - h) * sOn;
                    river = Math.max(river, (1.0 - MathUtil.smoothstep(sWidth - 0.5, sWidth + 1.5, sDist)) * sOn);
                }
            }
        }

        // ---- shoreline: beaches where flat meets water, cliffs where relief does ----
        double cliffF = MathUtil.smoothstep(0.12, 0.34, cliffMask.sample(x / 1300.0, z / 1300.0)) * (1.0 - fjordZone);
        boolean beach = false, cliffCoast = false, stack = false;
        if (cd > -200 && cd < 400) {
            // Beach width runs 3 to 39 blocks, from a second detailA sample at an offset position.
            double beachW = 3.0 + 36.0 * MathUtil.smoothstep(-0.45, 0.55, detailA.sample(x / 900.0 + 20, z / 900.0));
            double beachT = MathUtil.smoothstep(beachW + 16, beachW, cd) * (1.0 - cliffF)
                    * MathUtil.smoothstep(-30, 0, cd);
            // Beaches only reshape columns above SEA - 4, and min() keeps them from raising
            // ground; the flag then needs a wide, mostly applied, near-water beach away from
            // channels.
            if (beachT > 0 && h > SEA - 4) {
                double beachH = SEA + 0.8 + 2.6 * MathUtil.smoothstep(0.0, beachW, cd);
                h = MathUtil.lerp(beachT, h, Math.min(h, beachH));
                beach = beachW > 7 && beachT > 0.5 && h < SEA + 4.5 && h > SEA - 2.5 && river < 0.5;
            }
            if (cliffF > 0) {
                // Cliff tops range from 75 to 109 when the noise lies in -1..1.
                double cliffTop = 75.0 + 34.0 * (0.5 + 0.5 * cliffMask.sample(x / 400.0 + 3, z / 400.0));
                // ct climbs over the first 9 blocks inland and fades out by 420, so land rises
                // steeply right at the shoreline.
                double ct = MathUtil.smoothstep(0.0, 9.0, cd) * cliffF * MathUtil.smoothstep(420.0, 60.0, cd);
                if (ct > 0 && h < cliffTop) h = MathUtil.lerp(ct, h, Math.max(h, cliffTop));
                cliffCoast = cliffF > 0.4 && cd > -2 && cd < 40 && river < 0.3;
                // sea stacks: thin rocks out in the break zone
                if (cd < -4 && cd > -150) {
                    Cells.Result r1 = new Cells.Result();
                    stackCells.sample(x, z, r1);
                    // At cliffF = 1, cells with hash below 0.33 carry a stack; weaker cliff weight
                    // makes stacks rarer.
                    if (MathUtil.unit(r1.hash) < 0.33 * cliffF) {
                        double radius = 3.5 + 4.0 * MathUtil.unit(MathUtil.rehash(r1.hash));
                        // Stack tops reach SEA + 8 up to SEA + 38 times cliffF.
                        double top = SEA + 8 + 30 * MathUtil.unit(MathUtil.rehash(r1.hash + 5)) * cliffF;
                        double dd = r1.f1 + 1.3 * fine.sample(x / 5.0, z / 5.0);
                        double body = MathUtil.smoothstep(radius + 1.5, radius - 1.0, dd);
                        if (body > 0) {
                            h = Math.max(h, MathUtil.lerp(body, h, top));
                            stack = body > 0.5;
                        }
                    }
                }
            }
        }

        // ---- micro detail ----
        double detail = fine.sample(x / 45.0, z / 45.0);
        // Amplitude runs from 0.8 on low ground to 4.0 in mountains; landF removes it at sea, and
        // craterBowl removes it inside craters.
        h += detail * (0.8 + 3.2 * MathUtil.smoothstep(0.1, 0.6, uplift)) * landF * (1.0 - craterBowl);

        // compress the extreme-height asymptote so peaks top out under the cap
        if (h > 392.0) {
            double over = h - 392.0;
            // Example: h = 432 gives over = 40 and h = 392 + 40 * (1 - e^-1) ≈ 417.3; no input
            // reaches 432.
            h = 392.0 + 40.0 * (1.0 - Math.exp(-over / 40.0));
        }

        // ---- sky islands: floating masses over high inland areas ----
        // The band centre lies around 262 +/- 34; only columns whose ground is well below
        // the band get islands.
        out.sky = 0; out.skyTop = 0; out.skyBottom = 1;
        double skyM = skyMask.sample(x / 3400.0, z / 3400.0);
        if (skyM > 0.42 && cd > 150) {
            double centre = 262.0 + 34.0 * skyLevel.sample(x / 900.0, z / 900.0);
            double sky = MathUtil.smoothstep(0.42, 0.55, skyM)
                    * MathUtil.smoothstep(150, 400, cd)
                    * MathUtil.smoothstep(centre - 70, centre - 120, h);
            if (sky > 0) {
                // Island shape noise drives thickness directly, capped at 60 blocks.
                double isle = skyIsle.sample(x / 190.0, z / 190.0);
                double foot = (isle - 0.2) * sky;
                if (foot > 0) {
                    // Example: isle = 0.5 and sky = 1 give foot 0.3 and thick 45. The island then
                    // spans 9 blocks above centre (plus detail) and 45 to 67.5 below it, depending
                    // on hv.
                    double thick = Math.min(foot * 150.0, 60.0);
                    out.skyTop = centre + thick * 0.2 + 2.0 * detail;
                    out.skyBottom = centre - thick * (1.0 + 0.5 * (0.5 + 0.5 * hv));
                }
                // sky is stored even when foot is not positive, so out.sky can be nonzero for a
                // column without an island.
                out.sky = sky;
            }
        }

        // ---- classify ----
        boolean wet = h < SEA - 0.5;
        int lf;
        // First match wins, so order sets priority: sea stacks over open water, water over coast
        // types, then special features before the generic mountain, hill and plains codes.
        if (stack) lf = Landform.SEA_STACKS;
        else if (wet && cd < -2) {
            // Water codes apply only where cd < -2; DEEP_OCEAN needs cont below -0.55 and h more
            // than 26 under SEA.
            lf = (cont < -0.55 && h < SEA - 26) ? Landform.DEEP_OCEAN : Landform.OCEAN;
        }
        else if (beach) lf = Landform.BEACH;
        else if (cliffCoast) lf = Landform.CLIFF_COAST;
        else if (volcanoW > 0.35) lf = Landform.VOLCANO;
        else if (karstW > 0.45) lf = Landform.KARST;
        else if (fjordZone > 0.35 && (uplift > 0.2 || wet)) lf = Landform.FJORD;
        else if (plateauW > 0.5) lf = dry ? Landform.MESA : Landform.PLATEAU;
        else if (duneW > 0.4) lf = Landform.DUNES;
        else if (swampW > 0.45) lf = Landform.SWAMP;
        else if (islandDominant && cd > 0) lf = Landform.ISLAND;
        else if (uplift > 0.30 || h > SEA + 110) lf = Landform.MOUNTAINS;
        else if (rough > 0.5 || h > SEA + 38) lf = Landform.HILLS;
        else lf = Landform.PLAINS;

        // ---- fill output ----
        out.height = h;
        out.continentalness = cont;
        out.erosion = ero;
        out.temperature = temp;
        out.humidity = hum;
        out.variant = variant;
        out.coastDist = cd;
        out.uplift = uplift;
        out.river = MathUtil.clamp(river, 0, 1);
        out.landform = lf;
        out.crater = crater;
        // Overhang strength: mountains, cliff coasts, plateau walls and karst towers, on land only.
        double over = 0.34 * MathUtil.smoothstep(0.35, 0.80, uplift)
                + 0.22 * cliffF * MathUtil.smoothstep(-5, 30, cd) * MathUtil.smoothstep(120, 30, cd)
                + 0.18 * plateauW
                + 0.20 * MathUtil.smoothstep(0, 20, karstTower);
        // The weights sum to at most 0.94 before landF, and landF removes overhangs at sea.
        out.overhang = over * landF;
    }

    /** Volcano site {@code [px, pz, craterRadius, radius]} or null. Cell math only. */
    public double[] volcanoAt(double x, double z) {
        // Uses the same cell hash, rehash and radius formula as compute, so the returned site and
        // radius match the cone compute builds; a change on either side must be mirrored.
        Cells.Result r = new Cells.Result();
        volcanoCells.sample(x, z, r);
        if (MathUtil.unit(r.hash) >= 0.30) return null;
        double radius = 250.0 + 150.0 * MathUtil.unit(MathUtil.rehash(r.hash));
        // Same placement gate as the generator: the cell core must lie on land.
        if (r.f1 >= radius || centreCoast(r.px, r.pz) <= 80) return null;
        // 13.0 is compute's craterR.
        return new double[]{r.px, r.pz, 13.0, radius};
    }

    /** All volcano sites whose cell core falls in a bbox, as {@code [px, pz]}. */
    public List<double[]> volcanoesIn(double x0, double z0, double x1, double z1) {
        List<double[]> out = new ArrayList<>();
        Cells.Result r = new Cells.Result();
        double size = volcanoCells.size();
        // The loops add one ring of cells around the box so points of neighbouring cells are also
        // tested; points outside the box are dropped below.
        for (int cx = MathUtil.floor(x0 / size) - 1; cx <= MathUtil.floor(x1 / size) + 1; cx++)
            for (int cz = MathUtil.floor(z0 / size) - 1; cz <= MathUtil.floor(z1 / size) + 1; cz++) {
                volcanoCells.cellPoint(cx, cz, r);
                // Same placement gate the generator applies.
                if (r.px < x0 || r.pz < z0 || r.px > x1 || r.pz > z1) continue;
                if (MathUtil.unit(r.hash) >= 0.30) continue;
                // No radius test here: only the cell core itself is checked, so a listed site's
                // cone may extend beyond the box.
                if (centreCoast(r.px, r.pz) <= 80) continue;
                out.add(new double[]{r.px, r.pz});
            }
        return out;
    }

    /** Signed coast distance from the continent field alone at an absolute coordinate
        (same warp math as {@link #compute} — the placement gate for volcano cells). */
    private double centreCoast(double x, double z) {
        // Repeats compute's warp, continent and Jacobian steps with the same constants, so the
        // result equals compute's coastDist before clamping and before the island field is merged.
        // Any change to those steps in compute needs the same change here.
        double[] d = new double[2];
        double warpScale = 1500, warpAmp = 420;
        double wa = warpA.sample(x / warpScale, z / warpScale, d);
        double waX = d[0] / warpScale, waZ = d[1] / warpScale;
        double wb = warpB.sample(x / warpScale + 41.3, z / warpScale - 17.9, d);
        double wbX = d[0] / warpScale, wbZ = d[1] / warpScale;
        double wx = x + warpAmp * wa, wz = z + warpAmp * wb;
        double cn = continents.sample(wx / 5600.0, wz / 5600.0, d);
        double cgx = d[0] / 5600.0, cgz = d[1] / 5600.0;
        double cont = cn * CONT_SCALE + CONT_BIAS;
        double j11 = 1 + warpAmp * waX, j21 = warpAmp * wbX,
               j12 = warpAmp * waZ, j22 = 1 + warpAmp * wbZ;
        double dCx = CONT_SCALE * (cgx * j11 + cgz * j21);
        double dCz = CONT_SCALE * (cgx * j12 + cgz * j22);
        return cont / (Math.sqrt(dCx * dCx + dCz * dCz) + 1e-7);
    }

    /** Terrain density at a block position. Positive is solid. */
    public double density(int x, int y, int z) {
        // The cached column means a vertical scan within one column computes the sample only once.
        TerrainSample s = sample(x, z);
        double dist = s.height - y;

        // Linear falloff: 10 blocks below the surface gives 1.5 and 10 above gives -1.5.
        double v = dist * 0.15;
        // 3-D noise is added only within 40 blocks of the surface and where overhang is set. Its
        // amplitude of up to 3.2 * overhang can flip sign near steep terrain to form overhangs,
        // while deep rock and open air stay unchanged.
        if (s.overhang > 0.01 && dist > -40 && dist < 40) {
            double n = perlin3.fbm(x / 26.0, y / 17.0, z / 26.0, 2);
            v += n * s.overhang * 3.2;
        }
        return v;
    }

    /** Sky island density at a block position (positive = solid); -1 outside the island band. */
    public double skyDensity(int x, int y, int z) {
        TerrainSample s = sample(x, z);
        // Rejects columns with no island (skyTop <= skyBottom) and heights more than 3 above or 8
        // below the band.
        if (s.skyTop <= s.skyBottom || y > s.skyTop + 3 || y < s.skyBottom - 8) return -1;
        // Vertical taper toward top and bottom.
        double v = Math.min(s.skyTop - y, (y - s.skyBottom) * 0.6) * 0.12;
        v += perlin3.fbm(x / 14.0, y / 11.0, z / 14.0, 2) * 0.45;
        return v;
    }

    /** True if the block lies inside the column's sky band, with some margin. */
    public boolean inSkyBand(int x, int y, int z) {
        TerrainSample s = sample(x, z);
        // Margins here are 6 below and 14 above, wider above than skyDensity's 3.
        return s.skyTop > s.skyBottom && y >= s.skyBottom - 6 && y <= s.skyTop + 14;
    }
}
