package com.calvatec.feature;

import com.calvatec.shape.TreeShape;
import com.calvatec.terrain.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongArrayFIFOQueue;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2397;
import net.minecraft.class_2465;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2944;
import net.minecraft.class_3341;
import net.minecraft.class_3481;
import net.minecraft.class_3612;
import net.minecraft.class_5281;
import net.minecraft.class_5778;

import org.jetbrains.annotations.Nullable;

/**
 * Places a {@link TreeShape} as blocks. Leaf distances come from a multi-source BFS out of
 * the wood cells: leaves within 6 steps get that {@code distance} value, farther ones get
 * distance 7 and are made persistent.
 */
public final class TreePlacer {

    private TreePlacer() {}

    public static Long2ByteOpenHashMap leafDistances(TreeShape shape) {
        // Keys never reached read as 7, so leaves cut off from wood default to the far, persistent
        // case.
        Long2ByteOpenHashMap dist = new Long2ByteOpenHashMap(shape.size());
        dist.defaultReturnValue((byte) 7);
        LongArrayFIFOQueue queue = new LongArrayFIFOQueue();
        shape.forEach((x, y, z, type) -> {
            // every cell except leaves, hanging and accent seeds the search
            if (type != TreeShape.LEAF && type != TreeShape.HANG && type != TreeShape.ACCENT) {
                long key = TreeShape.key(x, y, z);
                dist.put(key, (byte) 0);
                queue.enqueue(key);
            }
        });
        int[][] dirs = {{1,0,0},{-1,0,0},{0,1,0},{0,-1,0},{0,0,1},{0,0,-1}};
        while (!queue.isEmpty()) {
            long key = queue.dequeueLong();
            int d = dist.get(key);
            // Cells at 6 do not expand, so the largest stored distance is 6 and anything farther
            // keeps the default 7.
            if (d >= 6) continue; // ≥7 needs no precision
            int x = TreeShape.keyX(key), y = TreeShape.keyY(key), z = TreeShape.keyZ(key);
            for (int[] o : dirs) {
                int nx = x + o[0], ny = y + o[1], nz = z + o[2];
                // Only leaf cells carry the search. A leaf cluster reachable only through hanging
                // cells stays at 7.
                if (shape.get(nx, ny, nz) == TreeShape.LEAF) {
                    long nk = TreeShape.key(nx, ny, nz);
                    // Every step costs 1, so the first value set is already the shortest. The
                    // check only stops re-queuing cells.
                    if (dist.get(nk) > d + 1) {
                        dist.put(nk, (byte) (d + 1));
                        queue.enqueue(nk);
                    }
                }
            }
        }
        return dist;
    }

    public static void place(class_5281 world, class_2338 origin, TreeShape shape, Long2ByteOpenHashMap dist,
                             class_2680 log, @Nullable class_2680 wood, class_2680 leaves,
                             @Nullable class_2680 hanging, @Nullable class_2680 accent,
                             @Nullable class_3341 clip, boolean persistent) {
        class_2338.class_2339 m = new class_2338.class_2339();
        // Logs whose state lacks the axis property are placed unrotated.
        boolean logAxis = log.method_28498(class_2465.field_11459);
        boolean leavesDist = leaves.method_28498(class_2397.field_11199);
        shape.forEach((x, y, z, t) -> {
            m.method_10103(origin.method_10263() + x, origin.method_10264() + y, origin.method_10260() + z);
            if (clip != null && !clip.method_14662(m)) return;
            if (!WorldWrite.canWrite(world, m)) return;
            class_2680 current = world.method_8320(m);
            switch (t) {
                case TreeShape.LOG_Y, TreeShape.LOG_X, TreeShape.LOG_Z, TreeShape.WOOD -> {
                    // Cells at y ≤ 0 may also replace the listed ground tags and blocks, so the
                    // base can sink into soil.
                    boolean root = y <= 0;
                    boolean replaceable = class_2944.method_27371(world, m)
                            || current.method_26164(class_3481.field_15475)
                            || current.method_26164(class_3481.field_15503)
                            || (root && (current.method_26164(class_3481.field_29822)
                            || current.method_26164(class_3481.field_15466)
                            || current.method_27852(class_2246.field_10255)
                            || current.method_27852(class_2246.field_10491)));
                    if (!replaceable) return;
                    class_2680 state;
                    // WOOD uses the wood state only when one is supplied. Otherwise it falls
                    // back to an oriented log.
                    if (t == TreeShape.WOOD && wood != null) {
                        state = wood;
                    } else if (logAxis) {
                        // LOG_X and LOG_Z each get their own axis. LOG_Y and WOOD share the
                        // remaining one.
                        class_2350.class_2351 axis = t == TreeShape.LOG_X ? class_2350.class_2351.field_11048
                                : t == TreeShape.LOG_Z ? class_2350.class_2351.field_11051 : class_2350.class_2351.field_11052;
                        state = log.method_11657(class_2465.field_11459, axis);
                    } else {
                        state = log;
                    }
                    world.method_8652(m, state, 19);
                }
                case TreeShape.LEAF -> {
                    if (!class_2944.method_27371(world, m)) return;
                    class_2680 state = leaves;
                    if (leavesDist) {
                        int d = dist.get(TreeShape.key(x, y, z));
                        if (d <= 6) {
                            // Clamped to at least 1. Reachable leaves take the caller's persistent
                            // flag.
                            state = state.method_11657(class_2397.field_11199, Math.max(1, d))
                                    .method_11657(class_2397.field_11200, persistent);
                        } else {
                            // Unreached leaves are always made persistent, whatever the flag says.
                            state = state.method_11657(class_2397.field_11199, 7)
                                    .method_11657(class_2397.field_11200, true);
                        }
                    }
                    // The waterlogged property follows whether the replaced block held water.
                    if (state.method_28498(class_2741.field_12508)) {
                        state = state.method_11657(class_2741.field_12508,
                                current.method_26227().method_39360(class_3612.field_15910));
                    }
                    world.method_8652(m, state, 19);
                }
                case TreeShape.HANG -> {
                    // Hanging blocks only go into air.
                    if (hanging == null || !current.method_26215()) return;
                    class_2680 state = hangingState(shape, x, y, z, hanging);
                    if (state != null) {
                        world.method_8652(m, state, 19);
                    }
                }
                case TreeShape.ACCENT -> {
                    if (accent == null || !class_2944.method_27371(world, m)) return;
                    world.method_8652(m, accent, 19);
                }
                default -> {}
            }
        });
    }

    /** Decorative vines hanging down the sides of wood cells above the base layer. */
    public static void trunkVines(class_5281 world, class_2338 origin, TreeShape shape,
                                  class_2680 vine, @Nullable class_3341 clip, long salt) {
        class_2338.class_2339 m = new class_2338.class_2339();
        shape.forEach((x, y, z, t) -> {
            if (y < 1) return; // no vines on the base layer
            if (t != TreeShape.LOG_Y && t != TreeShape.LOG_X && t != TreeShape.LOG_Z && t != TreeShape.WOOD) return;
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                int vx = x + dir.method_10148(), vz = z + dir.method_10165();
                // Only faces whose neighbour cell is empty in the shape can hold a vine.
                if (shape.get(vx, y, vz) != TreeShape.EMPTY) continue;
                // The hash is deterministic in salt and position, so the same salt always gives
                // the same vines. The salt is truncated to its low 32 bits.
                int h = MathUtil.hash3((int) salt, vx * 4 + dir.ordinal(), y, vz);
                // Low 3 bits all zero: about 1 face in 8.
                if ((h & 7) != 0) continue; // ~1 face in 8
                // The next 3 bits give 0 to 7, plus 1. For h = 0b101000, the length is 1 + 5 = 6.
                int len = 1 + ((h >>> 3) & 7); // 1..8 blocks long
                // The vine is attached on the side facing back toward the trunk cell.
                class_2680 hung = vine.method_11657(class_2541.method_10828(dir.method_10153()), true);
                for (int k = 0; k < len; k++) {
                    m.method_10103(origin.method_10263() + vx, origin.method_10264() + y - k, origin.method_10260() + vz);
                    if (clip != null && !clip.method_14662(m)) break;
                    // The vine stops at the first position that is refused or occupied, so it
                    // never overwrites blocks.
                    if (!WorldWrite.canWrite(world, m) || !world.method_8320(m).method_26215()) break;
                    world.method_8652(m, hung, 19);
                }
            }
        });
    }

    @Nullable
    private static class_2680 hangingState(TreeShape shape, int x, int y, int z, class_2680 hanging) {
        // Vine blocks get no state here. They are placed only by trunkVines.
        if (hanging.method_26204() instanceof class_2541) return null; // see trunkVines
        if (hanging.method_26204() instanceof class_5778) {
            // Multiface growth attaches upward to leaves or wood above, otherwise sideways to adjacent wood.
            byte above = shape.get(x, y + 1, z);
            // The block attaches upward when a leaf or wood cell is above. Otherwise it attaches
            // to the first horizontal wood neighbour in order, or to nothing.
            if (above != TreeShape.LEAF && !shape.isWood(x, y + 1, z)) {
                for (class_2350 d : class_2350.class_2353.field_11062) {
                    if (shape.isWood(x + d.method_10148(), y, z + d.method_10165())) {
                        return hanging.method_11657(class_5778.method_33374(d), true);
                    }
                }
                return null;
            }
            return hanging.method_11657(class_5778.method_33374(class_2350.field_11036), true);
        }
        // Other hanging blocks are placed unchanged.
        return hanging;
    }
}
