/*
 * Carves a round pool into ground whose sampled surface heights differ by no more than 4 blocks. A
 * first pass reads surface heights over a disc one block wider than the pool and takes the lowest
 * one as the water level. A second pass covers a square two blocks wider than the pool. It sorts
 * each column by a jittered distance into basin, rim band or outer scatter, and every write is
 * made relative to that water level. The vent counter is shared across the whole second pass, so
 * vents land in the first qualifying cells in iteration order.
 */
package com.calvatec.feature;

import com.calvatec.registry.CalvatecBlocks;
import com.mojang.serialization.Codec;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3532;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Hot spring pool: a bowl of water sunk into fairly level ground, ringed by a stone rim,
 * with up to four thermal vents on its floor.
 */
public class HotSpringFeature extends class_3031<class_3111> {

    public HotSpringFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> ctx) {
        class_5281 world = ctx.method_33652();
        class_5819 random = ctx.method_33654();
        class_2338 pos = ctx.method_33655();

        // The radius is drawn from 3 to 5, and later loops reach radius + 2, so with radius 5 they
        // touch columns up to 7 blocks out.
        int radius = class_3532.method_15395(random, 3, 5);

        // Level the pool against the lowest nearby surface.
        int minFloor = Integer.MAX_VALUE;
        int maxFloor = Integer.MIN_VALUE;
        for (int dx = -radius - 1; dx <= radius + 1; dx++) {
            for (int dz = -radius - 1; dz <= radius + 1; dz++) {
                // Only columns inside a circle of radius + 1 are sampled, and one below the
                // heightmap value is the column's top block.
                if (dx * dx + dz * dz > (radius + 1) * (radius + 1)) continue;
                int floor = world.method_8624(class_2902.class_2903.field_13195, pos.method_10263() + dx,
                        pos.method_10260() + dz) - 1;
                minFloor = Math.min(minFloor, floor);
                maxFloor = Math.max(maxFloor, floor);
            }
        }
        // The ground is too uneven when the spread exceeds 4; for example, floors from 62 to 67
        // give a spread of 5 and the pool is rejected.
        if (maxFloor - minFloor > 4) return false;
        // The pool is also abandoned when the block just above the lowest floor, in the center
        // column, passes this state check.
        if (world.method_8320(new class_2338(pos.method_10263(), minFloor + 1, pos.method_10260())).method_51176()) {
            return false;
        }

        int level = minFloor;
        class_2338.class_2339 m = new class_2338.class_2339();
        // The field_27114 state appears twice, so random picks from this array choose it two times
        // in five.
        class_2680[] rim = {class_2246.field_27114.method_9564(), class_2246.field_27114.method_9564(),
                class_2246.field_27165.method_9564(), class_2246.field_29032.method_9564(),
                class_2246.field_28049.method_9564()};
        int vents = 0;

        for (int dx = -radius - 2; dx <= radius + 2; dx++) {
            for (int dz = -radius - 2; dz <= radius + 2; dz++) {
                // The distance gets up to 0.6 of random jitter, so the basin and rim edges come
                // out ragged instead of as exact circles.
                double d = Math.sqrt(dx * dx + dz * dz) + random.method_43058() * 0.6;
                int wx = pos.method_10263() + dx;
                int wz = pos.method_10260() + dz;
                m.method_10103(wx, level, wz);
                // A column is skipped entirely when its cell at the water level cannot be written.
                if (!WorldWrite.canWrite(world, m)) continue;
                int col = world.method_8624(class_2902.class_2903.field_13195, wx, wz) - 1;
                if (d <= radius) {
                    // Carve the basin: bowl depth falls off from the center.
                    int depth = 1 + (int) Math.round(2.2 * (1.0 - d / radius));
                    // Clearing starts three above the higher of the column surface and the water
                    // level and stops just above the water level.
                    for (int y = Math.max(col, level) + 3; y > level; y--) {
                        world.method_8652(m.method_10103(wx, y, wz), class_2246.field_10124.method_9564(), 2);
                    }
                    for (int y = level; y > level - depth; y--) {
                        world.method_8652(m.method_10103(wx, y, wz), class_2246.field_10382.method_9564(), 2);
                    }
                    // The floor block sits directly under the deepest fill block.
                    int floorY = level - depth;
                    // Vents can appear only within 45% of the radius, with at most four of them
                    // and a one-in-three chance per eligible cell. Other floor cells take
                    // field_10460 one time in three and a random rim block otherwise.
                    boolean ventHere = d < radius * 0.45 && vents < 4 && random.method_43048(3) == 0;
                    class_2680 floor = ventHere ? CalvatecBlocks.THERMAL_VENT.method_9564()
                            : random.method_43048(3) == 0 ? class_2246.field_10460.method_9564()
                            : rim[random.method_43048(rim.length)];
                    world.method_8652(m.method_10103(wx, floorY, wz), floor, 2);
                    if (ventHere) {
                        vents++;
                        // Each vent gets field_10092 directly beneath it.
                        world.method_8652(m.method_10103(wx, floorY - 1, wz), class_2246.field_10092.method_9564(), 2);
                    }
                } else if (d <= radius + 1.6) {
                    // Rim: a stone ring around the pool, with loose cover above it cleared away.
                    for (int y = level; y > level - 3; y--) {
                        world.method_8652(m.method_10103(wx, y, wz), rim[random.method_43048(rim.length)], 2);
                    }
                    // The scan runs from above the water level to two above the column surface,
                    // and m stays at each y, so the write below replaces that same cell.
                    for (int y = level + 1; y <= col + 2; y++) {
                        class_2680 above = world.method_8320(m.method_10103(wx, y, wz));
                        if (!above.method_26215() && (above.method_45474() || above.method_27852(class_2246.field_10477))) {
                            world.method_8652(m, class_2246.field_10124.method_9564(), 2);
                        }
                    }
                } else if (random.method_43048(3) == 0 && col <= level + 2 && col >= level - 2) {
                    // Outside the rim, one column in three whose surface lies within 2 of the
                    // water level has its top block swapped for one of two blocks by coin flip.
                    world.method_8652(m.method_10103(wx, col, wz),
                            random.method_43056() ? class_2246.field_27114.method_9564()
                                    : class_2246.field_37556.method_9564(),
                            2);
                }
            }
        }
        // The method returns true whenever the two early checks pass, even if every column was
        // skipped.
        return true;
    }
}
