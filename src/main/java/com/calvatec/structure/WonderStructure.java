package com.calvatec.structure;

import com.calvatec.registry.CalvatecStructures;
import com.calvatec.shape.TreeShape;
import com.calvatec.terrain.TerrainModel;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_3195;
import net.minecraft.class_3341;
import net.minecraft.class_5742;
import net.minecraft.class_6880;
import net.minecraft.class_6908;
import net.minecraft.class_7151;

/**
 * The surface wonders: a dry, flat chunk centre receives a single {@link WonderPiece}.
 */
public class WonderStructure extends class_3195 {
    public static final MapCodec<WonderStructure> CODEC = RecordCodecBuilder.mapCodec(instance ->
        instance.group(
            method_42697(instance),
            WonderKind.CODEC.fieldOf("wonder").forGetter(s -> s.kind)
        ).apply(instance, WonderStructure::new)
    );

    private final WonderKind kind;

    public WonderStructure(class_3195.class_7302 config, WonderKind kind) {
        super(config);
        this.kind = kind;
    }

    /** Surface height used for every placement check. */
    private static int ground(class_3195.class_7149 ctx, int x, int z) {
        return ctx.comp_562().method_18028(x, z, class_2902.class_2903.field_13195, ctx.comp_569(), ctx.comp_564());
    }

    @Override
    protected Optional<class_3195.class_7150> method_38676(class_3195.class_7149 ctx) {
        class_1923 chunkPos = ctx.comp_568();
        int x = chunkPos.method_33940();
        int z = chunkPos.method_33942();
        int y = ground(ctx, x, z);

        // Demand dry land above sea level
        // The centre must be at least 64, one above the fixed sea level of 63; the ring points
        // below only need to reach 63.
        if (y < TerrainModel.SEA + 1) {
            return Optional.empty();
        }

        long seed = ctx.comp_566().method_43055();
        // Ring radius in blocks per kind; 0 skips the flatness ring entirely.
        int radius = switch (this.kind) {
            case WORLD_TREE -> 12;
            case FALLEN_STAR -> 14;
            case CRYSTAL_SPIRE -> 7;
            case STONE_ARCH -> 0; // centre only: the feet are checked below
        };

        // Flatness: eight points on a ring around the centre must sit near its height
        int flatnessTolerance = this.kind == WonderKind.CRYSTAL_SPIRE ? 12 : 7;
        for (int i = 0; i < 8; i++) {
            if (radius <= 0) break;
            // Points every 45 degrees. The int cast truncates toward zero, so at radius 12 the
            // diagonal offset is 8 rather than 8.485.
            double a = i * Math.PI / 4;
            int edge = ground(ctx,
                x + (int) (Math.cos(a) * radius), z + (int) (Math.sin(a) * radius));
            if (Math.abs(edge - y) > flatnessTolerance || edge < TerrainModel.SEA) {
                return Optional.empty();
            }
        }

        // Arch stone follows the local biome
        int palette = WonderPiece.PALETTE_STONE;
        if (this.kind == WonderKind.STONE_ARCH) {
            palette = paletteFor(ctx, x, y, z);
            // Both feet must stand on dry ground at a similar height
            TreeShape shape = this.kind.shape(seed);
            int[] feet = archFeet(shape);
            int ha = ground(ctx, x + feet[0], z + feet[1]);
            int hb = ground(ctx, x + feet[2], z + feet[3]);
            // Each foot must be at least 64 and the two within 12 blocks of each other.
            if (ha < TerrainModel.SEA + 1 || hb < TerrainModel.SEA + 1 || Math.abs(ha - hb) > 12) {
                return Optional.empty();
            }

            // One block below the lower foot
            y = Math.min(ha, hb) - 1;
        }

        // World Tree variant comes from the seed
        if (this.kind == WonderKind.WORLD_TREE) {
            // seed >>> 7 is never negative, so this is a plain mod 4 picking one of the four World
            // Tree variants.
            palette = Math.floorMod(seed >>> 7, 4);
        }

        class_2338 origin = new class_2338(x, y, z);
        TreeShape shape = this.kind.shape(seed);
        // Shape extent plus a one-block margin on each side; the top is clamped to one below the
        // height accessor's limit.
        class_3341 bounds = new class_3341(
            x + shape.minX() - 1, y + shape.minY() - 1, z + shape.minZ() - 1,
            x + shape.maxX() + 1, Math.min(ctx.comp_569().method_31600() - 1, y + shape.maxY() + 1), z + shape.maxZ() + 1
        );

        int pal = palette;
        return Optional.of(new class_3195.class_7150(origin, builder ->
            builder.method_35462(new WonderPiece(this.kind, seed, origin, pal, bounds))
        ));
    }

    /** The feet are the widest-spread pair of points on the base plane: the point farthest from
     *  the centre, then the point farthest from that one. */
    static int[] archFeet(TreeShape shape) {
        // best holds foot A (x, z) then foot B (x, z); far holds their squared distances. Starting
        // at -1 lets the first y == 0 cell always win. With no y == 0 cells both feet stay at (0,
        // 0).
        final int[] best = {0, 0, 0, 0};
        final double[] far = {-1, -1};
        shape.forEach((x, y, z, t) -> {
            double d = x * x + z * z;
            if (y == 0 && d > far[0]) { far[0] = d; best[0] = x; best[1] = z; }
        });
        shape.forEach((x, y, z, t) -> {
            double d = (x - best[0]) * (x - best[0]) + (z - best[1]) * (z - best[1]);
            if (y == 0 && d > far[1]) { far[1] = d; best[2] = x; best[3] = z; }
        });
        return best;
    }

    /** Stone palette by biome: badlands read terracotta, desert and dune sandstone, savanna and
     *  steppe granite, everything else the stone default. */
    private static int paletteFor(class_3195.class_7149 ctx, int x, int y, int z) {
        class_6880<class_1959> biome = ctx.comp_563().method_38109(
            class_5742.method_33100(x), class_5742.method_33100(y), class_5742.method_33100(z),
            ctx.comp_564().method_42371()
        );
        // The tag check comes first, so it wins over the name matches below.
        if (biome.method_40220(class_6908.field_36513)) {
            return WonderPiece.PALETTE_TERRACOTTA;
        }
        // Substring match on the biome key path; a biome without a key yields an empty path and
        // falls through to stone.
        String path = biome.method_40230().map(k -> k.method_29177().method_12832()).orElse("");
        if (path.contains("desert") || path.contains("dune")) {
            return WonderPiece.PALETTE_SANDSTONE;
        }
        if (path.contains("savanna") || path.contains("steppe")) {
            return WonderPiece.PALETTE_GRANITE;
        }
        return WonderPiece.PALETTE_STONE;
    }

    @Override
    public class_7151<?> method_41618() {
        return CalvatecStructures.WONDER;
    }
}
