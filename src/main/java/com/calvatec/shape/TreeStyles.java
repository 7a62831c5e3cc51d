package com.calvatec.shape;

import java.util.SplittableRandom;

/**
 * Procedural tree generator: tapered branches woven from overlapping solid crowns, with hangers
 * and accent fruits painted along the way. Crowns are built from several blob lobes instead of
 * one sphere. Deterministic per seed, rooted at the origin.
 */
public final class TreeStyles {
    private TreeStyles() {}

    public static TreeShape build(TreeStyle style, long seed, int height, int width, double crown) {
        // Every random draw in the whole build comes from this one generator in a fixed order.
        // Adding, removing or reordering any r call, even a skipped one, changes every later shape
        // for the same seed.
        SplittableRandom r = new SplittableRandom(seed);
        TreeShape s = new TreeShape(style == TreeStyle.WORLD_TREE ? 1 << 18 : 1 << 11);
        switch (style) {
            case OAK -> oak(s, r, height, width, crown, false);
            // Grand oaks and redwoods are at least 2 wide. Redwood relies on this: only w==2 takes
            // the square trunk.
            case GRAND_OAK -> oak(s, r, height, Math.max(2, width), crown, true);
            case MAPLE -> maple(s, r, height, width, crown);
            case ASPEN -> aspen(s, r, height, crown);
            case REDWOOD -> redwood(s, r, height, Math.max(2, width), crown);
            case PINE -> pine(s, r, height, width, crown);
            case WILLOW -> willow(s, r, height, width, crown);
            case BAOBAB -> baobab(s, r, height, crown);
            case PALM -> palm(s, r, height, crown);
            case LUMINOUS -> luminous(s, r, height, width, crown);
            case SKYROOT -> skyroot(s, r, height, width, crown);
            case WORLD_TREE -> worldTree(s, r, height, crown);
            // Styles without a case return an empty shape.
            default -> { }
        }
        return s;
    }

    // --- primitives -----------------------------------------------------

    /** Which axis a stamped segment runs along, so the log keeps its grain. */
    static byte axis(double dx, double dy, double dz) {
        double ax = Math.abs(dx), ay = Math.abs(dy), az = Math.abs(dz);
        // Ties go to y, then to x over z, so a zero-length or perfectly diagonal segment counts as
        // vertical.
        if (ay >= ax && ay >= az) return TreeShape.LOG_Y;
        return (ax >= az) ? TreeShape.LOG_X : TreeShape.LOG_Z;
    }

    /** Straight branch from a to b; radius tapers linearly. */
    static void limb(TreeShape s, double x0, double y0, double z0, double x1, double y1, double z1,
                     double r0, double r1) {
        double dx = x1 - x0, dy = y1 - y0, dz = z1 - z0;
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Sampling is at least every 0.4 blocks, so a length of 4 gives 10 steps. A zero-length
        // limb still stamps its point twice.
        int steps = Math.max(1, (int) Math.ceil(len * 2.5));
        byte ax = axis(dx, dy, dz);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = x0 + dx * t, y = y0 + dy * t, z = z0 + dz * t;
            double rad = r0 + (r1 - r0) * t;
            // Thinner than 0.75, a step stamps only the rounded cell, so radius 0.4 limbs are one
            // cell thick.
            if (rad < 0.75) {
                s.log((int) Math.floor(x + 0.5), (int) Math.floor(y + 0.5), (int) Math.floor(z + 0.5), ax);
                continue;
            }
            int ri = (int) Math.ceil(rad);
            double r2 = rad * rad;
            int cx = (int) Math.floor(x + 0.5), cy = (int) Math.floor(y + 0.5), cz = (int) Math.floor(z + 0.5);
            // The box ri around the rounded centre is enough, because the real point is at most
            // 0.5 from it on each axis.
            for (int ox = -ri; ox <= ri; ox++)
                for (int oy = -ri; oy <= ri; oy++)
                    for (int oz = -ri; oz <= ri; oz++) {
                        double fx = cx + ox - x, fy = cy + oy - y, fz = cz + oz - z;
                        // The +0.25 slack widens thin spheres. At rad 1 with the centre on a cell,
                        // the six face neighbours (distance 1) pass, but edge cells (distance
                        // about 1.41) do not.
                        if (fx * fx + fy * fy + fz * fz <= r2 + 0.25)
                            s.log(cx + ox, cy + oy, cz + oz, ax);
                    }
        }
    }

    /** Branch that bends: quadratic bezier (x0,y0)->(x1,y1) with control (cx,cy), radius tapering.
     *  Built from several short segments so each end takes its own diameter. */
    static void curve(TreeShape s, double x0, double y0, double z0,
                      double cx, double cy, double cz, double x1, double y1, double z1,
                      double r0, double r1) {
        final int segs = 5;
        double px = x0, py = y0, pz = z0;
        for (int i = 1; i <= segs; i++) {
            double t = (double) i / segs;
            double a = (1 - t) * (1 - t), b = 2 * (1 - t) * t, c = t * t;
            double nx = a * x0 + b * cx + c * x1;
            double ny = a * y0 + b * cy + c * y1;
            double nz = a * z0 + b * cz + c * z1;
            double ra = r0 + (r1 - r0) * (i - 1) / segs;
            // Each segment's start radius equals the previous segment's end radius, so the taper
            // has no steps at the joins. With 1.1 to 0.45, the ends run 1.1, 0.97, 0.84, 0.71,
            // 0.58, 0.45.
            double rb = r0 + (r1 - r0) * t;
            limb(s, px, py, pz, nx, ny, nz, ra, rb);
            px = nx; py = ny; pz = nz;
        }
    }

    /**
     * Leaf clod: drops leaves into an ellipsoid around a center, eroding toward the surface with
     * the given density so the silhouette stays ragged instead of perfect.
     */
    static void blob(TreeShape s, SplittableRandom r, double cx, double cy, double cz,
                     double rx, double ry, double rz, double density) {
        int x0 = (int) Math.floor(cx - rx), x1 = (int) Math.ceil(cx + rx);
        int y0 = (int) Math.floor(cy - ry), y1 = (int) Math.ceil(cy + ry);
        int z0 = (int) Math.floor(cz - rz), z1 = (int) Math.ceil(cz + rz);
        for (int x = x0; x <= x1; x++)
            for (int y = y0; y <= y1; y++)
                for (int z = z0; z <= z1; z++) {
                    double dx = (x - cx) / rx, dy = (y - cy) / ry, dz = (z - cz) / rz;
                    double d = dx * dx + dy * dy + dz * dz;
                    if (d > 1) continue;
                    // This only applies in the outer shell, where the squared normalised distance
                    // d is between 0.5 and 1. The skip chance rises from 0 to 1-density at the
                    // surface; with density 0.55, surface cells are dropped 45% of the time. Cells
                    // with d <= 0.5 are always filled. The number of draws therefore depends on
                    // the blob's size.
                    if (d > 0.5 && r.nextDouble() < (d - 0.5) * 2 * (1 - density)) continue;
                    s.leaf(x, y, z);
                }
    }

    /** A vertical square trunk of the given width on the origin column, from y0 to y1. */
    static void trunk(TreeShape s, int width, int y0, int y1) {
        // Width 1 covers column 0 only, width 2 covers 0..1, width 3 covers -1..1, and width 4
        // covers -1..2. Even widths grow toward +x and +z.
        int lo = -((width - 1) / 2), hi = width / 2;
        for (int y = y0; y <= y1; y++)
            for (int x = lo; x <= hi; x++)
                for (int z = lo; z <= hi; z++)
                    s.log(x, y, z, TreeShape.LOG_Y);
    }

    /**
     * Roots fanning out around the trunk base, thickest at the trunk and thinning outward as they
     * slope down into the ground.
     */
    static void roots(TreeShape s, SplittableRandom r, int count, double baseRadius,
                      double length, double thickness) {
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < count; i++) {
            // Roots are evenly spaced from a random start, each jittered by up to ±0.3 rad.
            double a = a0 + i * Math.PI * 2 / count + (r.nextDouble() - 0.5) * 0.6;
            double l = length * (0.7 + 0.5 * r.nextDouble());
            double sx = Math.cos(a) * baseRadius, sz = Math.sin(a) * baseRadius;
            double ex = Math.cos(a) * (baseRadius + l), ez = Math.sin(a) * (baseRadius + l);
            // Each root starts 2.5+thickness above ground at the trunk ring and ends at y=-1, one
            // level below ground.
            limb(s, sx, 2.5 + thickness, sz, ex, -1.0, ez, thickness, 0.4);
        }
    }

    /** A filled horizontal disk of logs of {@code radius} around (cx, cz) on level y. */
    static void disk(TreeShape s, double cx, int y, double cz, double radius) {
        int ri = (int) Math.ceil(radius);
        double r2 = radius * radius;
        int bx = (int) Math.floor(cx), bz = (int) Math.floor(cz);
        // The loop runs one cell past ri on each side because the centre is floored and may sit
        // almost a cell off. Cells are tested at their centres: radius 1.0 around (0.5, 0.5) gives
        // a plus of 5 cells.
        for (int ox = -ri - 1; ox <= ri + 1; ox++)
            for (int oz = -ri - 1; oz <= ri + 1; oz++) {
                double fx = bx + ox + 0.5 - cx, fz = bz + oz + 0.5 - cz;
                if (fx * fx + fz * fz <= r2) s.log(bx + ox, y, bz + oz, TreeShape.LOG_Y);
            }
    }

    /**
     * Hangs strands downward from the underside of the crown inside a box; at most one strand per
     * column, each of random length between minLen and maxLen, stopping at anything solid.
     */
    static void weep(TreeShape s, SplittableRandom r, int x0, int x1, int y0, int y1, int z0, int z1,
                     double chance, int minLen, int maxLen, boolean asLeaves) {
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++) {
                int y = y0;
                while (y <= y1) {
                    // Each column is scanned upward from y0. A strand starts only at a leaf cell
                    // whose cell below is empty. The chance roll is drawn only when both
                    // of those hold, and a failed roll keeps scanning upward. This gives at most
                    // one strand per column, and only within the box.
                    if (s.get(x, y, z) != TreeShape.LEAF || s.get(x, y - 1, z) != TreeShape.EMPTY || !(r.nextDouble() < chance)) {
                        y++;
                        continue;
                    }
                    // nextInt throws if maxLen < minLen, so callers must keep maxLen >= minLen.
                    int len = minLen + r.nextInt(maxLen - minLen + 1);
                    // A strand stops at its length, at the first cell that is not empty, or before
                    // reaching y <= 0.
                    for (int k = 1; k <= len && y - k > 0 && s.get(x, y - k, z) == TreeShape.EMPTY; k++) {
                        if (asLeaves) s.leaf(x, y - k, z);
                        else s.hang(x, y - k, z);
                    }
                    break;
                }
            }
    }

    // --- tree species -----------------------------------------------------

    /** Big round deciduous crown: a straight trunk and several crown lobes (grand = big + roots). */
    private static void oak(TreeShape s, SplittableRandom r, int h, int w, double cn, boolean grand) {
        int trunkTop = (int) (h * (grand ? 0.50 : 0.56));
        trunk(s, w, 0, trunkTop);  // square, solid from the roots up
        if (grand) roots(s, r, 5, w * 0.5, 3.0, 0.9);

        int branches = grand ? 6 + r.nextInt(2) : 3 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        double off = w % 2 == 0 ? 0.5 : 0;  // branches leave from the trunk's center, not its edge
        double maxReach = grand ? 12.5 : 9.0;
        for (int i = 0; i < branches; i++) {
            double a = a0 + i * Math.PI * 2 / branches + (r.nextDouble() - 0.5) * 0.7;
            double elev = Math.toRadians(grand ? (28 + r.nextInt(30)) : (32 + r.nextInt(28)));  // 28-57 / 32-59 deg
            // Grand branches leave anywhere between 34% and 58% of h. Others leave 0 to 2 levels
            // below the trunk top.
            double start = grand ? h * (0.34 + 0.24 * r.nextDouble()) : trunkTop - r.nextInt(3);
            // Branch length scales with height and crown size, capped at maxReach.
            double len = Math.min(maxReach, h * (grand ? 0.42 : 0.46) * (0.80 + 0.4 * r.nextDouble()) * cn);
            double dx = Math.cos(a) * Math.cos(elev), dz = Math.sin(a) * Math.cos(elev), dy = Math.sin(elev);
            double ex = off + dx * len, ez = off + dz * len, ey = start + dy * len + 1.5;  // cap rises above
            // The control point sits 55% out but only 35% up, so the limb runs outward first and
            // then climbs.
            double cx = off + dx * len * 0.55, cz = off + dz * len * 0.55, cy = start + dy * len * 0.35;
            curve(s, off, start, off, cx, cy, cz, ex, ey, ez, grand ? 1.1 : 0.6, 0.45);  // bends out, tapered
            double lr = (grand ? 4.2 : 3.2) + r.nextDouble() * 1.2;                       // big lobes
            blob(s, r, ex, ey + 0.5, ez, lr * cn, lr * 0.62 * cn, lr * cn, 0.55);
            // a smaller sub-limb from the bend for a little off-axis forking
            double ta = a + (r.nextBoolean() ? 0.8 : -0.8);
            // The sub-limb turns 0.8 rad to one side and starts at the bend, not the tip.
            double tx = cx + Math.cos(ta) * len * 0.35, tz = cz + Math.sin(ta) * len * 0.35, ty = cy + len * 0.3;
            limb(s, cx, cy, cz, tx, ty, tz, 0.5, 0.4);
            blob(s, r, tx, ty + 0.5, tz, lr * 0.8, lr * 0.55, lr * 0.8, 0.5);
        }
        double topR = (grand ? 5.0 : 3.6) * cn;
        blob(s, r, off, trunkTop + (grand ? h * 0.35 : 2.5), off, topR, topR * 0.7, topR, 0.6);
    }

    /** Maple: a clean trunk, radial upward branches, and a full rounded crown near the top. */
    private static void maple(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        int trunkTop = (int) (h * 0.45);
        trunk(s, w, 0, trunkTop);
        double off = w % 2 == 0 ? 0.5 : 0;  // the trunk's center
        int branches = 4 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        // Crown radius scales with height and crown size, capped at 8.5.
        double crownR = Math.min(8.5, h * 0.36 * cn);
        for (int i = 0; i < branches; i++) {
            double a = a0 + i * Math.PI * 2 / branches + (r.nextDouble() - 0.5) * 0.5;
            double elev = Math.toRadians(48 + r.nextInt(28));
            double len = h * 0.42 * (0.85 + 0.3 * r.nextDouble());
            double ex = off + Math.cos(a) * Math.cos(elev) * len, ez = off + Math.sin(a) * Math.cos(elev) * len;
            double ey = trunkTop - 1 + Math.sin(elev) * len;
            limb(s, off, trunkTop - 1 - r.nextInt(2), off, ex, ey, ez, 0.55, 0.4);
            double lr = 2.8 + r.nextDouble() * 1.4;
            blob(s, r, ex, ey, ez, lr, lr * 0.85, lr, 0.65);
        }
        // With h=20 and cn=1, crownR is 7.2; with h=30 it would be 10.8, so the cap holds it at
        // 8.5.
        double cy = trunkTop + h * 0.30;
        blob(s, r, off, cy, off, crownR, crownR * 0.82, crownR, 0.75);
        limb(s, off, trunkTop, off, off, cy + 1.0, off, 0.5, 0.4);
    }

    /** Slim birch-like tree: straight trunk (rendered as logs) with stacked crown tiers. */
    private static void aspen(TreeShape s, SplittableRandom r, int h, double cn) {
        trunk(s, 1, 0, h - 1);  // slim one-wide, stacked straight so the segments join
        // Foliage tiers every second level along the upper trunk, widest in the middle.
        int start = (int) (h * 0.45);
        for (int y = start; y <= h; y += 2) {
            double t = (double) (y - start) / (h - start + 1);
            // Once t*1.15 reaches 1 the sine is 0, so the top tiers shrink to 1.6*cn. The widest
            // tier (3.0*cn) is near t 0.43. t stays below 1 because of the +1.
            double rad = (1.6 + 1.4 * Math.sin(Math.PI * Math.min(1.0, t * 1.15))) * cn;
            double ox = (r.nextDouble() - 0.5) * 1.2, oz = (r.nextDouble() - 0.5) * 1.2;
            blob(s, r, ox, y, oz, rad, 1.7, rad, 0.6);
            // occasional short branch barely peeking out of the foliage
            if (r.nextDouble() < 0.35 && y < h - 2) {
                double a = r.nextDouble() * Math.PI * 2;
                limb(s, 0, y, 0, Math.cos(a) * 2.0, y + 1, Math.sin(a) * 2.0, 0.4, 0.4);
            }
        }
        blob(s, r, 0, h + 1, 0, 1.4, 1.4, 1.4, 0.8);
    }

    /** Tall conifer with a tapered trunk, root flare, and layered bushy branches. */
    private static void redwood(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        // Tapered trunk (layered circular disks) with root flare near the ground.
        double baseR = w == 2 ? 1.0 : 1.55;
        for (int y = 0; y <= h; y++) {
            double t = (double) y / h;
            // The flare adds 1.05, 0.70 and 0.35 at levels 0, 1 and 2. For w=3 at y=0, rad is 1.55
            // + 1.05 = 2.6, so the disk radius is 2.85.
            double rad = baseR * (1 - 0.55 * t) + (y < 3 ? (3 - y) * 0.35 : 0);
            // Below 70% of h, width 2 uses the square; above that, it and wider trunks use disks.
            if (w == 2 && t < 0.7) trunkSquare(s, y);
            else disk(s, 0.5, y, 0.5, Math.max(0.5, rad + 0.25));
        }
        // Root flare first; then each tier sends out several radial branches with leaf pads,
        // shorter toward the top.
        roots(s, r, 5 + r.nextInt(3), baseR + 0.5, 2.6 + w * 0.6, 0.75);
        int first = (int) (h * 0.42);
        double a = r.nextDouble() * Math.PI * 2;
        for (int y = first; y < h - 3; y += 2 + r.nextInt(2)) {
            double t = (double) (y - first) / (h - first);
            int n = 2 + r.nextInt(2);
            for (int k = 0; k < n; k++) {
                // The angle carries over across tiers, turning 2.4 to 3.0 rad per branch, so
                // branches spiral up the trunk instead of stacking in one direction.
                a += 2.4 + r.nextDouble() * 0.6;
                double len = (2.5 + 5.5 * (1 - t)) * cn;
                double ex = 0.5 + Math.cos(a) * (len + baseR), ez = 0.5 + Math.sin(a) * (len + baseR);
                double ey = y + (r.nextDouble() - 0.6) * 2;
                limb(s, 0.5, y, 0.5, ex, ey, ez, 0.5, 0.4);
                double lr = (1.8 + 1.1 * (1 - t)) * cn;
                blob(s, r, ex, ey + 0.6, ez, lr, lr * 0.55, lr, 0.6);
                blob(s, r, 0.5 + Math.cos(a) * (len * 0.55 + baseR), ey + 0.4, 0.5 + Math.sin(a) * (len * 0.55 + baseR), lr * 0.8, lr * 0.5, lr * 0.8, 0.5);
            }
        }
        for (int y = h - 6; y <= h + 2; y++) {
            // Spire layers shrink from 3.6*cn at h-6 to 0.6*cn at h+2.
            double rad = Math.max(0.6, (h + 2 - y) * 0.45) * cn;
            blob(s, r, 0.5, y, 0.5, rad, 1.0, rad, 0.7);
        }
    }

    /** A 2x2 square of trunk columns around the trunk axis at height y (square-trunk helper). */
    private static void trunkSquare(TreeShape s, int y) {
        s.log(0, y, 0, TreeShape.LOG_Y); s.log(1, y, 0, TreeShape.LOG_Y);
        s.log(0, y, 1, TreeShape.LOG_Y); s.log(1, y, 1, TreeShape.LOG_Y);
    }

    /** Pine: a trunk that leans past a kink, with a few branches and leaf pads near the top. */
    private static void pine(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        double off = w % 2 == 0 ? 0.5 : 0;  // the trunk's center
        double lean = (r.nextDouble() - 0.5) * 2.0;
        double la = r.nextDouble() * Math.PI * 2;
        int kink = (int) (h * 0.6);
        double kx = off + Math.cos(la) * lean, kz = off + Math.sin(la) * lean;
        if (w > 1) {
            trunk(s, w, 0, kink);  // thick squat trunk, stacked solid
        } else {
            limb(s, 0, 0, 0, kx, kink, kz, 0.4, 0.4);
        }
        // A thick trunk continues from its own centre; a thin one continues from the kink point,
        // so both segments meet.
        limb(s, w > 1 ? off : kx, kink, w > 1 ? off : kz, kx, h, kz, w > 1 ? 0.8 : 0.4, 0.4);
        int n = 5 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < n; i++) {
            double a = a0 + i * Math.PI * 2 / n + (r.nextDouble() - 0.5) * 0.5;
            double y = h * (0.72 + 0.26 * r.nextDouble());
            double len = (3.0 + r.nextDouble() * 3.0) * cn;
            double ex = kx + Math.cos(a) * len, ez = kz + Math.sin(a) * len;
            double ey = y + 1.0 + r.nextDouble() * 1.5;
            limb(s, kx, y, kz, ex, ey, ez, 0.45, 0.4);
            double lr = (2.6 + r.nextDouble()) * cn;
            blob(s, r, ex, ey + 0.4, ez, lr, 1.25, lr, 0.65);
        }
        blob(s, r, kx, h + 0.5, kz, 3.2 * cn, 1.6, 3.2 * cn, 0.7);
    }

    /** Weeping tree: arching branches with drooping tips and hanging leaf strands. */
    private static void willow(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        int top = (int) (h * 0.55);
        trunk(s, w, 0, top);
        double off = w % 2 == 0 ? 0.5 : 0;  // the trunk's center
        int n = 5 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < n; i++) {
            double a = a0 + i * Math.PI * 2 / n + (r.nextDouble() - 0.5) * 0.6;
            double len = (5.0 + r.nextDouble() * 3.0) * cn;
            double sy = top - r.nextInt(2);
            // With len 6 the control sits 3.3 up but the tip only 2.1, so the branch arcs and then
            // droops.
            double cx = off + Math.cos(a) * len * 0.45, cz = off + Math.sin(a) * len * 0.45;
            double cy = sy + len * 0.55;  // arc up then droop
            double ex = off + Math.cos(a) * len, ez = off + Math.sin(a) * len;
            double ey = sy + len * 0.35;
            curve(s, off, sy, off, cx, cy, cz, ex, ey, ez, 0.55, 0.4);
            blob(s, r, ex, ey + 0.5, ez, 3.0, 1.8, 3.0, 0.6);
            blob(s, r, cx, cy + 0.5, cz, 2.6, 1.6, 2.6, 0.6);
        }
        blob(s, r, off, h, off, 3.5 * cn, 2.0, 3.5 * cn, 0.7);
        // Taking at least 3 keeps maxLen above minLen 2 when top is 1 or less.
        weep(s, r, -12, 12, 2, h + 4, -12, 12, 0.72, 2, Math.max(3, top), true);
    }

    /** Squat baobab: a fat barrel trunk and a sparse flat umbrella top. */
    private static void baobab(TreeShape s, SplittableRandom r, int h, double cn) {
        double wobble = r.nextDouble() * Math.PI * 2;
        for (int y = 0; y <= h; y++) {
            double t = (double) y / h;
            // Starting the sine at 0.05 keeps the ground radius near 1.87, not 1.6. The widest
            // level is near mid-height (about 3.0); at the top the formula gives 1.0, and the
            // clamp raises it to 1.2.
            double rad = 1.6 + 1.7 * Math.sin(Math.PI * Math.min(1.0, t * 0.95 + 0.05)) - 0.6 * t;
            // The wobble is ±0.15, repeating about every 9 levels.
            rad += 0.15 * Math.sin(y * 0.7 + wobble);
            disk(s, 0.5, y, 0.5, Math.max(1.2, Math.min(3.4, rad)));
        }
        // A few short stubby branches propping a flat top.
        int n = 4 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < n; i++) {
            double a = a0 + i * Math.PI * 2 / n + (r.nextDouble() - 0.5) * 0.5;
            double elev = Math.toRadians(15 + r.nextInt(25));
            double len = (3.5 + r.nextDouble() * 3.0) * cn;
            double sx = 0.5 + Math.cos(a) * 1.0, sz = 0.5 + Math.sin(a) * 1.0;
            double ex = 0.5 + Math.cos(a) * (len + 1.5), ez = 0.5 + Math.sin(a) * (len + 1.5);
            double ey = h + Math.sin(elev) * len;
            limb(s, sx, h - 1, sz, ex, ey, ez, 0.9, 0.45);
            double lr = (2.6 + r.nextDouble() * 1.0) * cn;
            blob(s, r, ex, ey + 1.0, ez, lr, 1.3, lr, 0.7);
        }
        blob(s, r, 0.5, h + 2, 0.5, 2.6 * cn, 1.2, 2.6 * cn, 0.7);
    }

    /** Palm: a leaning trunk topped with a crown of drooping leaf fronds. */
    private static void palm(TreeShape s, SplittableRandom r, int h, double cn) {
        // The trunk bends further from vertical the higher it gets.
        double la = r.nextDouble() * Math.PI * 2;
        double lean = 0.25 + r.nextDouble() * 0.3;
        double px = 0, pz = 0;
        for (int y = 0; y <= h; y++) {
            double t = (double) y / h;
            // The offset grows with t squared. With h=10 and lean 0.4, the top is shifted 4 blocks
            // but half height only 1, so the bend gathers near the crown.
            double off = lean * t * t * h;
            double x = Math.cos(la) * off, z = Math.sin(la) * off;
            if (y > 0) limb(s, px, y - 1, pz, x, y, z, 0.4, 0.4);
            px = x; pz = z;
        }
        int tx = (int) Math.floor(px + 0.5), tz = (int) Math.floor(pz + 0.5), ty = h;
        // crown: a leaf cap plus a 3x3 leaf hub around the top, then radial fronds
        s.leaf(tx, ty + 1, tz);
        for (int ox = -1; ox <= 1; ox++)
            for (int oz = -1; oz <= 1; oz++)
                s.leaf(tx + ox, ty, tz + oz);
        int fronds = 7 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < fronds; i++) {
            double a = a0 + i * Math.PI * 2 / fronds + (r.nextDouble() - 0.5) * 0.3;
            int len = (int) Math.round((5 + r.nextInt(3)) * cn);
            double px2 = -Math.sin(a), pz2 = Math.cos(a);  // frond's perpendicular (for its width)
            for (int j = 1; j <= len; j++) {
                double fx = tx + Math.cos(a) * j, fz = tz + Math.sin(a) * j;
                // Frond height over the hub by step j: 1.49, 1.72, 1.69, 1.40, 0.85. The tip of a
                // 7-long frond drops to -1.03, below the hub.
                double fy = ty + 1.0 + 0.62 * j - 0.13 * j * j;  // fast initial lift, parabolic drape
                int bx = (int) Math.floor(fx + 0.5);
                int by = (int) Math.floor(fy + 0.5);
                int bz = (int) Math.floor(fz + 0.5);
                s.leaf(bx, by, bz);
                // leaflet barbs off each side of the midrib
                if (j >= 2 && j < len && r.nextDouble() < 0.75) {
                    // Barbs are drawn only from the second step to the one before the tip, so the
                    // number of draws depends on the frond's length.
                    s.leaf((int) Math.floor(fx + px2 + 0.5), by, (int) Math.floor(fz + pz2 + 0.5));
                    s.leaf((int) Math.floor(fx - px2 + 0.5), by, (int) Math.floor(fz - pz2 + 0.5));
                }
                // a doubled tip dropping one lower
                if (j == len) s.leaf(bx, by - 1, bz);
            }
        }
        // optional small fruit cluster under the crown
        if (r.nextDouble() < 0.6) {
            s.accent(tx + 1, ty - 1, tz);
            if (r.nextBoolean()) s.accent(tx, ty - 1, tz - 1);
        }
    }

    /** Fantasy tree: gently twisted trunk, splayed curved branches, accent fruits and hanging strands. */
    private static void luminous(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        double phase = r.nextDouble() * Math.PI * 2;
        double amp = 1.2 + r.nextDouble();
        double px = 0, pz = 0;
        int top = (int) (h * 0.62);
        for (int y = 0; y <= top; y++) {
            // The sway scales with y/top, so the base stays on the origin. Different frequencies
            // on x and z twist the trunk instead of tilting it.
            double x = Math.sin(y * 0.35 + phase) * amp * y / top;
            double z = Math.cos(y * 0.27 + phase) * amp * y / top;
            // The base is always 2x2 wide, whatever w is, and stops at top/2 (integer division).
            if (w > 1 && y < top / 2) trunk(s, 2, y, y);  // 2x2 solid base on the lower half
            if (y > 0) limb(s, px, y - 1, pz, x, y, z, 0.4, 0.4);
            px = x; pz = z;
        }
        int n = 4 + r.nextInt(3);
        double a0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < n; i++) {
            double a = a0 + i * Math.PI * 2 / n + (r.nextDouble() - 0.5) * 0.6;
            double len = (4.0 + r.nextDouble() * 3.0) * cn;
            double cx = px + Math.cos(a) * len * 0.5, cz = pz + Math.sin(a) * len * 0.5, cy = top + len * 0.7;
            double ex = px + Math.cos(a) * len, ez = pz + Math.sin(a) * len, ey = top + len * 0.45;
            curve(s, px, top, pz, cx, cy, cz, ex, ey, ez, 0.5, 0.4);
            double lr = 2.8 + r.nextDouble() * 1.2;
            blob(s, r, ex, ey + 0.5, ez, lr * cn, lr * 0.7, lr * cn, 0.65);
            // This puts the accent about half a block under the blob's lowest point.
            if (r.nextDouble() < 0.5) s.accent((int) Math.floor(ex + 0.5), (int) Math.floor(ey - lr * 0.7), (int) Math.floor(ez + 0.5));
        }
        blob(s, r, px, h, pz, 3.4 * cn, 2.2, 3.4 * cn, 0.7);
        weep(s, r, -13, 13, 3, h + 4, -13, 13, 0.30, 1, 4, false);
    }

    /** An enlarged oak with sparse hanging leaf strands. */
    private static void skyroot(TreeShape s, SplittableRandom r, int h, int w, double cn) {
        oak(s, r, h, w, cn * 1.1, false);
        // Must run after oak, because weep reads the cells already placed.
        weep(s, r, -12, 12, 3, h + 6, -12, 12, 0.18, 1, 3, true);
    }

    /** The World Tree: a huge swollen trunk, long roots, a spiral of boughs and a broad canopy. */
    private static void worldTree(TreeShape s, SplittableRandom r, int h, double cn) {
        // Thick curved trunk that swells again at the base and sways along its height.
        double baseR = 6.5 * cn;
        double lean = r.nextDouble() * Math.PI * 2;
        for (int y = -4; y <= h; y++) {
            // Levels below 0 are clamped to t=0, so the four buried layers copy the ground layer.
            double t = Math.max(0.0, (double) y / h);
            // The swell is 5 at and below ground, about 1.84 at y=5 and 0.68 at y=10. With cn=1
            // the base radius is 11.5, narrowing to about 2.5 at the top.
            double swell = 5.0 * Math.exp(-Math.max(0, y) / 5.0);
            double rad = baseR * (1.0 - 0.62 * Math.pow(t, 0.85)) + swell;
            double sway = 2.2 * Math.sin(t * Math.PI) * cn;
            double cx = Math.cos(lean) * sway, cz = Math.sin(lean) * sway;
            disk(s, cx, y, cz, Math.max(1.5, rad));
        }
        // Long curving roots sloping down into the ground.
        int roots = 9 + r.nextInt(4);
        double ra0 = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < roots; i++) {
            double a = ra0 + i * Math.PI * 2 / roots + (r.nextDouble() - 0.5) * 0.4;
            double len = (16 + r.nextDouble() * 14) * cn;
            double sx = Math.cos(a) * baseR, sz = Math.sin(a) * baseR;
            double mx = Math.cos(a + 0.25) * (baseR + len * 0.5), mz = Math.sin(a + 0.25) * (baseR + len * 0.5);
            double ex = Math.cos(a) * (baseR + len), ez = Math.sin(a) * (baseR + len);
            // The midpoint is turned 0.25 rad, so each root bends sideways while dropping from
            // height 7 to -3.
            curve(s, sx, 7, sz, mx, 1.5, mz, ex, -3, ez, 2.6 * cn, 0.8);
        }
        // A spiral of huge boughs.
        int boughs = 16 + r.nextInt(6);
        double ga = r.nextDouble() * Math.PI * 2;
        for (int i = 0; i < boughs; i++) {
            // Boughs are spread evenly from 38% to 93% of h.
            double t = 0.38 + 0.55 * i / (boughs - 1.0);
            double y = h * t;
            // Each bough turns about 2.4 rad (roughly 137.5 degrees), with up to ±0.15 rad of
            // jitter, so neighbouring boughs do not line up.
            ga += 2.39996 + (r.nextDouble() - 0.5) * 0.3;
            // Bough length peaks at t = 0.675 (48*cn). It is about 30.6*cn at the lowest bough (t
            // 0.38) and 34.5*cn at the highest (t 0.93).
            double len = (22 + 26 * Math.sin(Math.PI * Math.min(1.0, (t - 0.3) / 0.75))) * cn;
            double elev = Math.toRadians(12 + 28 * t + r.nextInt(12));
            double sway = 2.2 * Math.sin(t * Math.PI) * cn;
            double sx = Math.cos(lean) * sway, sz = Math.sin(lean) * sway;
            double ex = sx + Math.cos(ga) * Math.cos(elev) * len, ez = sz + Math.sin(ga) * Math.cos(elev) * len;
            double ey = y + Math.sin(elev) * len;
            double cx = sx + Math.cos(ga) * len * 0.55, cz = sz + Math.sin(ga) * len * 0.55;
            double cy = y + Math.sin(elev) * len * 0.25;
            double r0 = (2.6 - 1.2 * t) * cn;
            curve(s, sx, y, sz, cx, cy, cz, ex, ey, ez, r0, 0.6);
            // A leaf mass at the bough tip and a smaller one above the bend.
            double lr = (7.5 + r.nextDouble() * 3.5) * cn;
            blob(s, r, ex, ey + 2.0, ez, lr, lr * 0.55, lr, 0.72);
            blob(s, r, cx, cy + 3.0, cz, lr * 0.75, lr * 0.45, lr * 0.75, 0.60);
            // Three side twigs along the bough, alternating sides, each with its own leaf mass.
            for (int k = 0; k < 3; k++) {
                double f = 0.35 + 0.2 * k;
                // Twigs sit at 35%, 55% and 75% of the straight line from start to tip, not on the
                // curve itself.
                double bx = sx + (ex - sx) * f, by = y + (ey - y) * f, bz = sz + (ez - sz) * f;
                double ta = ga + (k % 2 == 0 ? 0.9 : -0.9);
                double tl = len * 0.3;
                double tx = bx + Math.cos(ta) * tl, tz = bz + Math.sin(ta) * tl, ty = by + tl * 0.35;
                limb(s, bx, by, bz, tx, ty, tz, 0.9 * cn, 0.45);
                blob(s, r, tx, ty + 1.5, tz, lr * 0.62, lr * 0.40, lr * 0.62, 0.62);
            }
        }
        // Flat mega-canopy with hanging tendrils.
        double topR = 13.0 * cn;
        double sx = Math.cos(lean) * 0.5, sz = Math.sin(lean) * 0.5;
        blob(s, r, sx, h + 4, sz, topR, topR * 0.5, topR, 0.80);
        weep(s, r, -70, 70, (int) (h * 0.4), h + 20, -70, 70, 0.07, 3, 12, false);

        // Accents hung under the canopy at random spots: scan down to the first underside.
        for (int i = 0; i < 90; i++) {
            double a = r.nextDouble() * Math.PI * 2;
            double d = 8 + r.nextDouble() * 40 * cn;
            int x = (int) (Math.cos(a) * d), z = (int) (Math.sin(a) * d);
            // The first matching underside from h+12 down takes the accent; a miss places nothing.
            // (int) truncates toward zero, so positions lean toward the axis.
            for (int y = h + 12; y > h * 0.4; y--) {
                if (s.get(x, y, z) == TreeShape.LEAF && s.get(x, y - 1, z) == TreeShape.EMPTY) {
                    s.accent(x, y - 1, z);
                    break;
                }
            }
        }
    }
}
