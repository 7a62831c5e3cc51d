package com.calvatec.structure;

import com.calvatec.Calvatec;
import com.calvatec.feature.TreePlacer;
import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecStructures;
import com.calvatec.shape.TreeShape;
import com.calvatec.shape.WonderShapes;
import com.calvatec.terrain.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;

import net.minecraft.class_1923;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_3341;
import net.minecraft.class_3443;
import net.minecraft.class_3481;
import net.minecraft.class_5138;
import net.minecraft.class_52;
import net.minecraft.class_5281;
import net.minecraft.class_5321;
import net.minecraft.class_5542;
import net.minecraft.class_5819;
import net.minecraft.class_6625;
import net.minecraft.class_7924;

/**
 * The physical body of a mystery wonder: rasterizes its shape (relative to an origin) into the
 * blocks of whatever chunk piece generation is carving, but only those that fall inside the chunk.
 *
 * <p>Rooted codes near the base continue downward onto the first solid support, up to 12 blocks,
 * so the wonder rises out of the ground instead of floating.
 */
public class WonderPiece extends class_3443 {
    public static final int PALETTE_STONE = 0;
    public static final int PALETTE_SANDSTONE = 1;
    public static final int PALETTE_TERRACOTTA = 2;
    public static final int PALETTE_GRANITE = 3;

    private static final class_5321<class_52> WORLD_TREE_LOOT = class_5321.method_29179(class_7924.field_50079, Calvatec.id("chests/world_tree"));

    private final WonderKind kind;
    private final long seed;
    private final class_2338 origin;
    private final int palette;

    public WonderPiece(WonderKind kind, long seed, class_2338 origin, int palette, class_3341 box) {
        super(CalvatecStructures.WONDER_PIECE, 0, box);
        this.kind = kind;
        this.seed = seed;
        this.origin = origin;
        this.palette = palette;
    }

    public WonderPiece(class_6625 ctx, class_2487 nbt) {
        super(CalvatecStructures.WONDER_PIECE, nbt);
        // Kind is stored by ordinal; floorMod maps an out-of-range saved value back into the enum
        // instead of throwing, e.g. 5 loads as index 1.
        this.kind = WonderKind.values()[Math.floorMod(nbt.method_10550("Kind"), WonderKind.values().length)];
        this.seed = nbt.method_10537("Seed");
        this.origin = new class_2338(nbt.method_10550("OX"), nbt.method_10550("OY"), nbt.method_10550("OZ"));
        this.palette = nbt.method_10550("Palette");
    }

    @Override
    protected void method_14943(class_6625 ctx, class_2487 nbt) {
        // Writes exactly the keys the NBT constructor reads; renaming one here means changing it
        // there too.
        nbt.method_10569("Kind", this.kind.ordinal());
        nbt.method_10544("Seed", this.seed);
        nbt.method_10569("OX", this.origin.method_10263());
        nbt.method_10569("OY", this.origin.method_10264());
        nbt.method_10569("OZ", this.origin.method_10260());
        nbt.method_10569("Palette", this.palette);
    }

    public WonderKind kind() {
        return this.kind;
    }

    @Override
    public void method_14931(class_5281 world, class_5138 structureAccessor, class_2794 chunkGenerator, class_5819 random, class_3341 box, class_1923 chunkPos, class_2338 pivot) {
        // Looked up through the kind's cache, so every chunk this piece touches rasterizes the
        // same shape from the same seed.
        TreeShape shape = this.kind.shape(this.seed);
        // The World Tree goes through the tree placer instead of the plain material pass.
        if (this.kind == WonderKind.WORLD_TREE) {
            placeWorldTree(world, random, box, shape);
            return;
        }

        class_2338.class_2339 p = new class_2338.class_2339();
        // Visits every shape cell but writes only those inside box. Cells outside it are written
        // when the same piece runs for the chunk that contains them.
        shape.forEach((x, y, z, code) -> {
            p.method_10103(
                this.origin.method_10263() + x,
                this.origin.method_10264() + y,
                this.origin.method_10260() + z
            );
            if (!box.method_14662(p)) {
                return;
            }

            // Codes material() does not map come back null and place nothing.
            class_2680 state = this.material(code, p);
            if (state == null) {
                return;
            }

            var current = world.method_8320(p);
            // AIR clears whatever is there (except bedrock), keeping fluids in place
            if (code == WonderShapes.AIR) {
                if (!current.method_26215() && !current.method_27852(class_2246.field_9987)) {
                    world.method_8652(p,
                        current.method_26227().method_15769() ? class_2246.field_10124.method_9564() : current,
                        2
                    );
                }
                return;
            }

            // CRYSTAL_BUD only fills air
            if (code == WonderShapes.CRYSTAL_BUD) {
                if (current.method_26215()) {
                    world.method_8652(p, state, 2);
                }
                return;
            }

            world.method_8652(p, state, 2);

            // Rooted codes at the base extend downward through air, replaceable blocks and
            // fluids until they meet a solid, dry support (at most 12 blocks).
            if ((code == WonderShapes.EJECTA || code == WonderShapes.CRYSTAL_BASE || code == WonderShapes.ROCK) && y <= 1) {
                // A copy one below the cell, so p keeps pointing at the shape cell while q walks
                // down.
                class_2338.class_2339 q = p.method_25503().method_10100(0, -1, 0);
                // Stops after 12 blocks or at the box edge, whichever comes first; every filled
                // block repeats the cell's own state.
                for (int k = 0; k < 12 && box.method_14662(q); k++) {
                    var below = world.method_8320(q);
                    // Only a block that is non-air, not replaceable and holds no fluid ends the
                    // column; anything else is overwritten.
                    if (!below.method_26215() && !below.method_45474() && below.method_26227().method_15769()) {
                        break;
                    }
                    world.method_8652(q, state, 2);
                    q.method_10100(0, -1, 0);
                }
            }
        });
    }

    /**
     * Picks a block for a shape code. The hash depends only on world position and a fixed salt, so
     * a cell gets the same block whichever chunk places it and on every regeneration. The u
     * thresholds are cumulative: for CRATER_FLOOR the first block takes u < 0.35, the second 0.35 to
     * 0.6, and so on.
     */
    private class_2680 material(byte code, class_2338 p) {
        int h = MathUtil.hash3(0x51A7, p.method_10263(), p.method_10264(), p.method_10260());
        double u = MathUtil.unit(h);
        return switch (code) {
            case WonderShapes.ROCK -> {
                // floorMod keeps a negative or oversized palette a valid row index.
                class_2248[] pal = ROCK_PALETTES[Math.floorMod(this.palette, ROCK_PALETTES.length)];
                // Bands keyed to a sine-warped height, so rows never line up around the wonder
                double warp = 3.0 * Math.sin(p.method_10263() * 0.05 + p.method_10260() * 0.037);
                int band = MathUtil.floor((p.method_10264() + warp) / 3.0);
                int sample = MathUtil.hash2(0xBA2D, band, this.palette);
                // Band and palette alone choose the block, so a whole band shares one rock. The
                // unsigned shift drops the low hash bits and keeps the value non-negative before
                // the modulo.
                yield pal[(sample >>> 4) % pal.length].method_9564();
            }
            case WonderShapes.AIR -> class_2246.field_10124.method_9564();
            case WonderShapes.CRATER_FLOOR -> u < 0.35 ? class_2246.field_10253.method_9564()
                : u < 0.6 ? class_2246.field_10255.method_9564()
                : u < 0.8 ? class_2246.field_27165.method_9564()
                : u < 0.93 ? class_2246.field_23869.method_9564()
                : class_2246.field_10092.method_9564();
            case WonderShapes.EJECTA -> u < 0.4 ? class_2246.field_10253.method_9564()
                : u < 0.65 ? class_2246.field_10255.method_9564()
                : u < 0.85 ? class_2246.field_10445.method_9564()
                : class_2246.field_27165.method_9564();
            case WonderShapes.METEOR_SHELL -> u < 0.4 ? class_2246.field_23869.method_9564()
                : u < 0.65 ? class_2246.field_22091.method_9564()
                : u < 0.85 ? class_2246.field_10540.method_9564()
                : class_2246.field_29032.method_9564();
            case WonderShapes.METEOR_CORE -> u < 0.8
                ? class_2246.field_10092.method_9564()
                : class_2246.field_22423.method_9564();
            case WonderShapes.METEOR_ORE -> u < 0.5 ? class_2246.field_33508.method_9564()
                : u < 0.72 ? class_2246.field_22423.method_9564()
                : u < 0.88 ? class_2246.field_33510.method_9564()
                : u < 0.95 ? class_2246.field_27159.method_9564()
                : class_2246.field_22109.method_9564();
            case WonderShapes.CRYSTAL -> {
                if (u < 0.04) yield class_2246.field_27160.method_9564();
                yield class_2246.field_27159.method_9564();
            }
            case WonderShapes.CRYSTAL_BASE -> u < 0.55 ? class_2246.field_27114.method_9564()
                : u < 0.85 ? class_2246.field_29032.method_9564()
                : class_2246.field_27165.method_9564();
            case WonderShapes.CRYSTAL_GLOW -> u < 0.5 ? class_2246.field_37574.method_9564()
                : u < 0.8 ? class_2246.field_37573.method_9564()
                : class_2246.field_10174.method_9564();
            case WonderShapes.CRYSTAL_BUD -> (u < 0.6 ? class_2246.field_27161 : class_2246.field_27162).method_9564()
                .method_11657(class_5542.field_27087, class_2350.field_11036);
            default -> null;
        };
    }

    // ────────────────────────────────────────────────────────────────
    //   The World Tree: wood and canopy via the tree placer, then the
    //   shape's decoration codes, a loot chest and ground cover.
    // ────────────────────────────────────────────────────────────────

    /** Log and wood pair per World Tree variant. */
    private static final class_2248[][] WORLD_TREE_WOOD = {
        {class_2246.field_10010, class_2246.field_10178},
        {class_2246.field_10511, class_2246.field_10307},
        {class_2246.field_42729, class_2246.field_42733},
        {class_2246.field_10010, class_2246.field_10178},
    };

    private void placeWorldTree(class_5281 world, class_5819 random, class_3341 box, TreeShape shape) {
        // Variant 0 to 3 indexes both WORLD_TREE_WOOD and the leaves switch below. Rows 0 and 3
        // share their wood, so variant 3 differs only in leaves and accent. floorMod keeps a
        // negative palette in range.
        int variant = Math.floorMod(this.palette, 4);
        class_2248[] wood = WORLD_TREE_WOOD[variant];
        class_2680 leaves = switch (variant) {
            case 1 -> CalvatecBlocks.GOLDEN_LEAVES.method_9564();
            case 2 -> class_2246.field_42731.method_9564();
            case 3 -> CalvatecBlocks.LUMINOUS_LEAVES.method_9564();
            default -> class_2246.field_10503.method_9564();
        };
        // The property is set once here, and trail reuses this same state.
        leaves = leaves.method_11657(class_2397.field_11200, true);
        class_2680 accent = variant == 3 ? class_2246.field_10174.method_9564() : class_2246.field_22122.method_9564();
        class_2680 trail = leaves;
        // A new map on every call, so nothing TreePlacer records in it carries over between pieces
        // or chunks.
        TreePlacer.place(world, this.origin, shape, new Long2ByteOpenHashMap(),
            wood[0].method_9564(), wood[1].method_9564(), leaves, trail, accent, box, true);

        // Chest and decoration codes from the shape
        class_2338.class_2339 p = new class_2338.class_2339();
        // Runs after TreePlacer, so the chamber codes overwrite whatever the placer left at those
        // cells.
        shape.forEach((lx, ly, lz, code) -> {
            p.method_10103(this.origin.method_10263() + lx, this.origin.method_10264() + ly, this.origin.method_10260() + lz);
            if (!box.method_14662(p)) return;
            switch (code) {
                // The chest goes through the piece's own helper with the World Tree loot table;
                // the position was already checked against box.
                case WonderShapes.CHEST -> this.method_14921(world, box, random, p.method_10062(), WORLD_TREE_LOOT,
                    class_2246.field_10034.method_9564().method_11657(class_2281.field_10768, class_2350.field_11034));
                case WonderShapes.CHAMBER_AIR -> world.method_8652(p, class_2246.field_10124.method_9564(), 2);
                case WonderShapes.CHAMBER_LIGHT -> world.method_8652(p, class_2246.field_22122.method_9564(), 2);
                case WonderShapes.CHAMBER_FLOOR -> world.method_8652(p, class_2246.field_28681.method_9564(), 2);
                default -> {}
            }
        });

        // Ground cover on grass and dirt within 18 blocks of the trunk
        for (int fdx = -18; fdx <= 18; fdx++) {
            for (int fdz = -18; fdz <= 18; fdz++) {
                int ax = this.origin.method_10263() + fdx;
                int az = this.origin.method_10260() + fdz;
                if (fdx * fdx + fdz * fdz > 18 * 18 || !box.method_14662(p.method_10103(ax, this.origin.method_10264(), az))) continue;
                // Scans from 4 above to 4 below origin height and stops at the first matching
                // ground block or at a block in the tag tested below. A column with neither within
                // that range gets no cover.
                for (int fy = 4; fy >= -4; fy--) {
                    class_2680 ground = world.method_8320(p.method_10103(ax, this.origin.method_10264() + fy, az));
                    if (ground.method_27852(class_2246.field_10219) || ground.method_27852(class_2246.field_10566) || ground.method_27852(class_2246.field_10253)) {
                        // Salt 0x77 skips a quarter of columns ((h & 3) == 0); salt 0x78 splits
                        // the rest evenly between the two cover blocks. Both depend only on ax and
                        // az, so the result is the same on regeneration.
                        if ((MathUtil.hash2(0x77, ax, az) & 3) != 0 && world.method_8320(p.method_10084()).method_26215()) {
                            world.method_8652(p, (MathUtil.hash2(0x78, ax, az) & 1) == 0 ? class_2246.field_28681.method_9564() : class_2246.field_10520.method_9564(), 2);
                        }
                        break;
                    }
                    // A block in this tag ends the scan with no cover, so anything beneath it is
                    // never reached.
                    if (ground.method_26164(class_3481.field_15475)) break;
                }
            }
        }
    }

    /**
     * Four palettes: stone, sandstone, terracotta and granite.
     * Bands are wide (3 blocks) and the band boundary wanders with a low-frequency sine so
     * rows never line up around the wonder.
     */
    private static final class_2248[][] ROCK_PALETTES = {
        { class_2246.field_10340, class_2246.field_10115, class_2246.field_10340, class_2246.field_27165,
          class_2246.field_27114, class_2246.field_10340, class_2246.field_10508, class_2246.field_10115 },
        { class_2246.field_9979, class_2246.field_10467, class_2246.field_9979, class_2246.field_10143,
          class_2246.field_9979, class_2246.field_10611, class_2246.field_10415 },
        { class_2246.field_10184, class_2246.field_10415, class_2246.field_10328, class_2246.field_10184,
          class_2246.field_10143, class_2246.field_10611, class_2246.field_10123,
          class_2246.field_10590, class_2246.field_10184 },
        { class_2246.field_10474, class_2246.field_10340, class_2246.field_10474, class_2246.field_10115,
          class_2246.field_10289, class_2246.field_10474, class_2246.field_27165 }
    };
}
