/*
 * Builds four one-off structures as TreeShape voxel maps relative to an origin at y = 0, using
 * material codes from 20 up so they sit apart from the tree codes. Each builder seeds its own
 * SplittableRandom from the seed XOR a distinct constant, then stamps volumes with set, which
 * overwrites, so later steps win over earlier ones. Surface roughness comes from MathUtil hashes
 * of voxel coordinates rather than from the random stream. The world tree is delegated to
 * TreeStyles and then carved; the arch, crater and spire are stamped from spheres, columns and
 * prisms.
 */
package com.calvatec.shape;

import com.calvatec.terrain.MathUtil;

import java.util.SplittableRandom;

/**
 * Builders for the handful of unique structures: the world tree, a natural
 * rock arch, a fallen star and a crystal spire.
 *
 * <p>Each returns a shape of relative voxel codes.</p>
 */
public final class WonderShapes {

    // ---- materials --------------------------------------------------------
    public static final byte ROCK = 20;
    public static final byte AIR = 30;            // carved void volume
    public static final byte CRATER_FLOOR = 31;
    public static final byte EJECTA = 32;
    public static final byte METEOR_SHELL = 33;
    public static final byte METEOR_CORE = 34;
    public static final byte METEOR_ORE = 35;
    public static final byte CRYSTAL = 40;
    public static final byte CRYSTAL_BASE = 41;
    public static final byte CRYSTAL_GLOW = 42;
    public static final byte CRYSTAL_BUD = 43;
    public static final byte CHEST = 50;
    public static final byte CHAMBER_AIR = 51;
    public static final byte CHAMBER_LIGHT = 52;
    public static final byte CHAMBER_FLOOR = 53;

    private WonderShapes() {
    }

    /**
     * The world tree, with a small round chamber carved at its origin.
     */
    public static TreeShape worldTree(long seed) {
        SplittableRandom r = new SplittableRandom(seed ^ 0x57A11E7L);
        int height = 150 + r.nextInt(40);
        double crown = 0.9 + r.nextDouble() * 0.25;
        // height is 150..189 and the crown factor 0.9..1.15; both are passed to TreeStyles.build
        // unchanged.
        TreeShape s = TreeStyles.build(TreeStyle.WORLD_TREE, seed, height, 1, crown);

        // Carve the chamber: a floor at y=0 and air above, lower near the edge.
        for (int y = 0; y <= 6; y++) {
            for (int x = -4; x <= 4; x++) {
                for (int z = -4; z <= 4; z++) {
                    double d = Math.sqrt(x * x + z * z);
                    // A disc of radius 3.4; cells with d over 2.5 get a ceiling one lower, e.g.
                    // (3, 0) with d = 3 gets air only up to y = 4, while the centre reaches y = 5.
                    if (d <= 3.4) {
                        if (y == 0) {
                            // set overwrites unconditionally, so floor and air replace any trunk
                            // wood in these cells.
                            s.set(x, 0, z, CHAMBER_FLOOR);
                        } else if (y <= 5 - (d > 2.5 ? 1 : 0)) {
                            s.set(x, y, z, CHAMBER_AIR);
                        }
                    }
                }
            }
        }
        // Clear a passage out through the wood and leaves along +x.
        for (int x = 3; x <= 16; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 1; y <= 3; y++) {
                    // Only wood, log or leaf cells are replaced, so empty cells outside the tree
                    // stay absent instead of becoming stamped air.
                    if (s.isWood(x, y, z) || s.get(x, y, z) == TreeShape.LEAF) {
                        s.set(x, y, z, CHAMBER_AIR);
                    }
                }
            }
        }
        // The chest inside, and four lights up high.
        s.set(-2, 1, 0, CHEST);
        // At (±2, ±2) d is about 2.83, past 2.5, so air reaches only y = 4 and each light takes
        // the first cell above it.
        s.set(2, 5, 2, CHAMBER_LIGHT);
        s.set(-2, 5, -2, CHAMBER_LIGHT);
        s.set(-2, 5, 2, CHAMBER_LIGHT);
        s.set(2, 5, -2, CHAMBER_LIGHT);
        return s;
    }

    /**
     * A natural rock arch with eroded surfaces and buried feet.
     */
    public static TreeShape arch(long seed) {
        SplittableRandom r = new SplittableRandom(seed ^ 0xA5C4L);
        // Span is 30..57, height 18..37, thickness 3.2..5.6; angle turns the arch axis in the xz
        // plane within half a turn, which covers every direction because the arch is symmetric.
        double span = 30 + r.nextInt(28);
        double height = 18 + r.nextInt(20);
        double thick = 3.2 + r.nextDouble() * 2.4;
        double angle = r.nextDouble() * Math.PI;
        double ca = Math.cos(angle);
        double sa = Math.sin(angle);
        int salt = r.nextInt();

        TreeShape s = new TreeShape(1 << 15);
        // About three spheres per block of span keeps neighbouring spheres overlapping into one
        // solid tube.
        int samples = (int) (span * 3);
        for (int i = 0; i <= samples; i++) {
            double t = (double) i / samples;
            double u = (t - 0.5) * span;
            // The height profile is 0 at t = 0 and 1 and peaks at height at t = 0.5; the 0.72
            // power fills out the top compared with a plain parabola.
            double v = height * Math.pow(Math.max(0, 1 - Math.pow(2 * t - 1, 2)), 0.72);
            // Thinnest at the crown, thickening toward the feet.
            double rad = thick * (1 + 0.9 * Math.pow(1 - Math.sin(Math.PI * t), 2.2));
            double cx = u * ca;
            double cz = u * sa;
            sphere(s, cx, v, cz, rad, salt);
        }
        // Bury both feet into the ground, widening with depth.
        for (int end = -1; end <= 1; end += 2) {
            double fx = end * span * 0.5 * ca;
            double fz = end * span * 0.5 * sa;
            // 1.9 × thick matches the arch radius at t = 0 and 1; the depth factor makes it 1.3
            // times as wide at y = -10 and 0.94 times at y = 2.
            double rad = thick * 1.9;
            for (int y = -10; y <= 2; y++) {
                sphere(s, fx, y, fz, rad * (1 + (-y) * 0.03), salt);
            }
        }
        return s;
    }

    private static void sphere(TreeShape s, double cx, double cy, double cz,
                               double rad, int salt) {
        // The extra cell covers erosion, which can push the surface out by up to 0.65.
        int ri = (int) Math.ceil(rad) + 1;
        int bx = (int) Math.floor(cx);
        int by = (int) Math.floor(cy);
        int bz = (int) Math.floor(cz);
        for (int dx = -ri; dx <= ri; dx++) {
            for (int dy = -ri; dy <= ri; dy++) {
                for (int dz = -ri; dz <= ri; dz++) {
                    int x = bx + dx;
                    int y = by + dy;
                    int z = bz + dz;
                    // Distances are measured to voxel centres, hence the 0.5.
                    double ex = x + 0.5 - cx;
                    double ey = y + 0.5 - cy;
                    double ez = z + 0.5 - cz;
                    double d = Math.sqrt(ex * ex + ey * ey + ez * ez);
                    // Halving the coordinates holds the noise constant over 2×2×2 blocks, giving
                    // chunky erosion in -0.65..0.65; with one salt per arch, overlapping spheres
                    // see the same offset at a voxel.
                    double erosion = (MathUtil.unit(MathUtil.hash3(salt, x >> 1, y >> 1, z >> 1)) - 0.5) * 1.3;
                    if (d <= rad + erosion) {
                        s.set(x, y, z, ROCK);
                    }
                }
            }
        }
    }

    /**
     * A fallen star: a shallow crater volume with a half-buried meteor at its
     * heart and ejecta ringing the rim.
     */
    public static TreeShape fallenStar(long seed) {
        SplittableRandom r = new SplittableRandom(seed ^ 0x57A2L);
        // Radius 10..16; e.g. radius 10 gives depth 5 and rim rise 2.2.
        double radius = 10 + r.nextInt(7);
        double depth = radius * 0.5;
        double rimRise = radius * 0.22;

        TreeShape s = new TreeShape(1 << 15);
        int outer = (int) Math.ceil(radius * 1.7);
        for (int x = -outer; x <= outer; x++) {
            for (int z = -outer; z <= outer; z++) {
                // Distance is jittered by up to ±0.7 from a fixed-salt hash, roughening the crater
                // outline.
                double d = Math.sqrt(x * x + z * z)
                        + (MathUtil.unit(MathUtil.hash2(7, x, z)) - 0.5) * 1.4;
                if (d <= radius) {
                    // floor is about -depth at the centre and rises to rimRise at the edge, where
                    // the Gaussian term peaks: with radius 10, round(-5) = -5 at d = 0 and
                    // round(2.2) = 2 at d = 10.
                    double t = d / radius;
                    // Parabolic crater bowl rising into the rim.
                    int floor = (int) Math.round(-depth * (1 - MathUtil.sq(t))
                            + rimRise * Math.exp(-MathUtil.sq((d - radius) / (0.22 * radius))));
                    // Air up to y = 24 clears whatever lies above the bowl; floor and the cell
                    // below become a two-thick crater floor.
                    for (int y = floor + 1; y <= 24; y++) {
                        s.set(x, y, z, AIR);
                    }
                    s.set(x, floor, z, CRATER_FLOOR);
                    s.set(x, floor - 1, z, CRATER_FLOOR);
                } else if (d <= radius * 1.7) {
                    // The same rim bump, a little wider, decaying outward: with radius 10 at d =
                    // 15 it is about 0.04, so top is 0; top never drops below 0, so every ring
                    // cell gets at least the y = 0 block.
                    double rim = rimRise * Math.exp(-MathUtil.sq((d - radius) / (0.25 * radius)));
                    int top = (int) Math.round(rim);
                    for (int y = 0; y <= top; y++) {
                        s.set(x, y, z, EJECTA);
                    }
                }
            }
        }

        // The meteor, half buried in the crater floor.
        double mr = 2.6 + r.nextDouble() * 1.6;
        // The centre sits 0.45 × mr above the bowl bottom at -depth, so about 0.55 × mr of it lies
        // below that level; stamped after the crater, it replaces the air and floor it overlaps.
        double my = -depth + mr * 0.45;
        int mi = (int) Math.ceil(mr) + 1;
        for (int x = -mi; x <= mi; x++) {
            for (int y = -mi; y <= mi; y++) {
                for (int z = -mi; z <= mi; z++) {
                    double d = Math.sqrt(x * x + (y + 0.5) * (y + 0.5) + z * z)
                            + (MathUtil.unit(MathUtil.hash3(11, x, y, z)) - 0.5) * 0.9;
                    if (d > mr) {
                        continue;
                    }
                    int yy = (int) Math.round(my + y);
                    byte code;
                    // The inner 42% of the radius is core; outside it a fixed-salt hash picks ore
                    // for about 30% of cells and shell for the rest.
                    if (d < mr * 0.42) {
                        code = METEOR_CORE;
                    } else if (MathUtil.unit(MathUtil.hash3(13, x, y, z)) < 0.3) {
                        code = METEOR_ORE;
                    } else {
                        code = METEOR_SHELL;
                    }
                    s.set(x, yy, z, code);
                }
            }
        }
        // Meteor fragments scattered around the crater.
        for (int i = 0; i < 14; i++) {
            double a = r.nextDouble() * Math.PI * 2;
            // Fragments land 1.15 to 2.25 radii out, past the crater edge; the int casts truncate
            // toward zero.
            double d = radius * (1.15 + r.nextDouble() * 1.1);
            int x = (int) (Math.cos(a) * d);
            int z = (int) (Math.sin(a) * d);
            int size = r.nextInt(3);
            for (int dx = -size; dx <= size; dx++) {
                for (int dz = -size; dz <= size; dz++) {
                    for (int dy = 0; dy <= size; dy++) {
                        // Keeps a low dome resting on y = 1: size 0 gives one block, size 1 gives
                        // 9 blocks at y = 1 and a plus of 5 at y = 2.
                        if (dx * dx + dz * dz + dy * dy <= size * size + 1) {
                            // Each block draws from r, so the number of blocks stamped shifts
                            // every later draw from r.
                            s.set(x + dx, dy + 1, z + dz, r.nextInt(4) == 0 ? METEOR_ORE : METEOR_SHELL);
                        }
                    }
                }
            }
        }
        return s;
    }

    /**
     * A crystal spire: a bundle of six-sided prisms on a domed base, some with
     * glowing cores.
     */
    public static TreeShape crystalSpire(long seed) {
        SplittableRandom r = new SplittableRandom(seed ^ 0xC4157L);
        TreeShape s = new TreeShape(1 << 15);
        // 4..7 prisms on a base of radius 7..10.
        int prisms = 4 + r.nextInt(4);
        double baseR = 7 + r.nextInt(4);

        // Base: a low dome, extending below the surface.
        for (int x = -(int) baseR - 1; x <= baseR + 1; x++) {
            for (int z = -(int) baseR - 1; z <= baseR + 1; z++) {
                for (int y = -6; y <= baseR * 0.55; y++) {
                    // Above y = 0 the vertical distance is stretched by 1 / 0.55, so the dome
                    // rises to about 0.55 × baseR; at y ≤ 0 it counts as 0, leaving a full-radius
                    // column down to y = -6.
                    double d = Math.sqrt(x * x + z * z + MathUtil.sq(Math.max(0, y) / 0.55));
                    if (d <= baseR + (MathUtil.unit(MathUtil.hash3(3, x, y, z)) - 0.5)) {
                        s.set(x, y, z, CRYSTAL_BASE);
                    }
                }
            }
        }
        for (int p = 0; p < prisms; p++) {
            // Prism 0 is the central spire: 34..49 long, radius 3.6..4.6, tilted 0..9° at the
            // origin and always glowing; the others are 14..35 long, radius 1.8..3.6, tilted
            // 12..39° and start 2 to 5 blocks out toward az.
            double len = p == 0 ? 34 + r.nextInt(16) : 14 + r.nextInt(22);
            double rad = p == 0 ? 3.6 + r.nextDouble() : 1.8 + r.nextDouble() * 1.8;
            double tilt = Math.toRadians(p == 0 ? r.nextInt(10) : 12 + r.nextInt(28));
            double az = r.nextDouble() * Math.PI * 2;
            double bx = p == 0 ? 0 : Math.cos(az) * (2 + r.nextDouble() * 3);
            double bz = p == 0 ? 0 : Math.sin(az) * (2 + r.nextDouble() * 3);
            // Unit direction of the prism axis: tilted from vertical by tilt and turned by az.
            double dx = Math.sin(tilt) * Math.cos(az);
            double dy = Math.cos(tilt);
            double dz = Math.sin(tilt) * Math.sin(az);
            boolean glow = r.nextInt(2) == 0 || p == 0;
            // Samples the axis every half block from 2 below the base point, so each prism reaches
            // into the dome.
            for (double t = -2; t <= len; t += 0.5) {
                // Full radius up to 72% of len, then a linear taper to a point at len; e.g. len 40
                // starts narrowing at 28.8 and is half-width at 34.4.
                double taper = t > len * 0.72 ? 1 - (t - len * 0.72) / (len * 0.28) : 1;
                double rr = rad * Math.max(0, taper);
                double cx = bx + dx * t;
                double cy = dy * t;
                double cz = bz + dz * t;
                int ri = (int) Math.ceil(rr) + 1;
                for (int ox = -ri; ox <= ri; ox++) {
                    // Only three layers around each sample are stamped; with samples half a block
                    // apart along a mostly vertical axis, neighbouring layers overlap.
                    for (int oy = -1; oy <= 1; oy++) {
                        for (int oz = -ri; oz <= ri; oz++) {
                            int x = (int) Math.floor(cx) + ox;
                            int y = (int) Math.floor(cy) + oy;
                            int z = (int) Math.floor(cz) + oz;
                            // Hexagonal facets: a 6-sided cross-section.
                            double ex = x + 0.5 - cx;
                            double ez = z + 0.5 - cz;
                            // Hexagonal distance in the horizontal plane: the larger of |ex| and
                            // the projection on a facet normal at 60° (0.866 ≈ sin 60°), so cells
                            // with hex ≤ rr form a six-sided section whatever the tilt.
                            double hex = Math.max(Math.abs(ex), Math.abs(ex) * 0.5 + Math.abs(ez) * 0.866);
                            if (hex <= rr) {
                                // Glow fills the inner 38% of the section, only between t = 1 and
                                // 60% of len, so foot and tip stay plain crystal.
                                byte code = glow && hex < rr * 0.38 && t > 1 && t < len * 0.6
                                        ? CRYSTAL_GLOW : CRYSTAL;
                                s.set(x, y, z, code);
                            }
                        }
                    }
                }
            }
        }
        // Budding crystals on exposed tops of the base and the prisms.
        SplittableRandom br = new SplittableRandom(seed);
        // Buds collect in a separate shape while s is scanned, so no insert changes the table
        // under forEach and each emptiness test sees only base and prisms.
        TreeShape buds = new TreeShape(1 << 12);
        s.forEach((x, y, z, code) -> {
            // About 1 in 4 exposed crystal tops and 1 in 9 exposed base tops get a bud; the draw
            // happens only once the cell above is empty.
            if ((code == CRYSTAL || code == CRYSTAL_BASE)
                    && s.get(x, y + 1, z) == TreeShape.EMPTY
                    && br.nextInt(code == CRYSTAL ? 4 : 9) == 0) {
                buds.set(x, y + 1, z, CRYSTAL_BUD);
            }
        });
        buds.forEach((x, y, z, code) -> s.set(x, y, z, code));
        return s;
    }
}
