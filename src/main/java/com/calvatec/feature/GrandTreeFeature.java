package com.calvatec.feature;

import com.calvatec.shape.TreeShape;
import com.calvatec.shape.TreeStyles;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2541;
import net.minecraft.class_2680;
import net.minecraft.class_2944;
import net.minecraft.class_3031;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_4651;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Large tree: builds a {@link TreeShape}, checks trunk clearance and footing, places it with
 * {@link TreePlacer}, adds trunk vines when the hanging block is a vine and optionally paints
 * the ground around its base.
 */
public class GrandTreeFeature extends class_3031<GrandTreeConfig> {

    public GrandTreeFeature(Codec<GrandTreeConfig> codec) {
        super(codec);
    }

    /**
     * Either of the first two ground checks is always accepted; the last pair counts only when
     * sandOk is set.
     */
    static boolean validGround(class_2680 ground, boolean sandOk) {
        return ground.method_26164(class_3481.field_29822) || ground.method_27852(class_2246.field_10362)
                || (sandOk && (ground.method_26164(class_3481.field_15466)
                || ground.method_27852(class_2246.field_10255)));
    }

    @Override
    public boolean method_13151(class_5821<GrandTreeConfig> context) {
        class_5281 world = context.method_33652();
        class_5819 random = context.method_33654();
        class_2338 pos = context.method_33655();
        GrandTreeConfig config = context.method_33656();

        class_2338 soilPos = pos.method_10074();
        if (!validGround(world.method_8320(soilPos), config.sandOk())) return false;
        if (!class_2944.method_27371(world, pos)) return false;

        // The upper bound is never below minHeight, so a config with maxHeight under minHeight
        // always yields minHeight instead of an inverted range.
        int height = class_3532.method_15395(random, config.minHeight(),
                Math.max(config.minHeight(), config.maxHeight()));
        // Keeps 12 blocks above the trunk height for the crown. For example, base y 100 with
        // height 30 gives 142, which must stay under the world's top y.
        if (pos.method_10264() + height + 12 >= world.method_31600()) return false;

        TreeShape shape = TreeStyles.build(config.style(), random.method_43055(), height,
                config.trunkWidth(), config.crownScale());

        // Clearance: the lower trunk must not clip terrain, and the base layer of the trunk
        // must mostly stand on solid ground.
        class_2338.class_2339 m = new class_2338.class_2339();
        final int[] stats = new int[3]; // [0] blocked trunk cells, [1] base cells, [2] supported base cells
        // Only LOG_Y cells are checked for clipping, in rows 1 to min(6, height / 2). Height 8
        // checks rows 1 to 4. Row 0 is left to the footing check.
        shape.forEach((x, y, z, t) -> {
            if (t == TreeShape.LOG_Y && y >= 1 && y <= Math.min(6, height / 2)) {
                m.method_10103(pos.method_10263() + x, pos.method_10264() + y, pos.method_10260() + z);
                if (!class_2944.method_27371(world, m)
                        && !world.method_8320(m).method_26164(class_3481.field_15475)) stats[0]++;
            }
            // Each LOG_Y cell on the base layer is counted, and it counts as supported when the
            // block one below it is solid.
            if (t == TreeShape.LOG_Y && y == 0) {
                m.method_10103(pos.method_10263() + x, pos.method_10264() - 1, pos.method_10260() + z);
                stats[1]++;
                if (world.method_8320(m).method_51367()) stats[2]++;
            }
        });
        if (stats[0] > 0) return false;
        // at least 60% of the base cells need solid ground beneath
        if (stats[2] * 10 < stats[1] * 6) return false;

        // Each provider is sampled once at the origin, so the whole tree uses one state per role.
        // An empty optional becomes null, which place() treats as absent.
        class_2680 trunk = config.trunk().method_23455(random, pos);
        class_2680 leaves = config.leaves().method_23455(random, pos);
        class_2680 wood = config.wood().map(p -> p.method_23455(random, pos)).orElse(null);
        class_2680 hanging = config.hanging().map(p -> p.method_23455(random, pos)).orElse(null);
        class_2680 accent = config.accent().map(p -> p.method_23455(random, pos)).orElse(null);

        Long2ByteOpenHashMap dist = TreePlacer.leafDistances(shape);
        TreePlacer.place(world, pos, shape, dist, trunk, wood, leaves, hanging, accent, null, false);
        // hangingState returns null for vine blocks, so without this call a vine hanging provider
        // would place nothing.
        if (hanging != null && hanging.method_26204() instanceof class_2541) {
            TreePlacer.trunkVines(world, pos, shape, hanging, null, random.method_43055());
        }

        // The radius grows with trunk width: width 2 gives 2 + 4 = 6.
        config.ground().ifPresent(carpet -> paintGround(world, pos, carpet, random,
                2 + config.trunkWidth() * 2));
        return true;
    }

    /** Scatters the ground provider over soil blocks under and just around the trunk. */
    private static void paintGround(class_5281 world, class_2338 origin, class_4651 carpet,
                                    class_5819 random, int radius) {
        class_2338.class_2339 m = new class_2338.class_2339();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Limits the cover to a disc. Corner cells of the square are skipped.
                if (dx * dx + dz * dz > radius * radius) continue;
                if (random.method_43048(4) == 0) continue; // the cover is sparse
                // Scans from 3 above to 4 below the origin and stops at the first listed soil
                // block. Only that topmost soil block can be painted, and only when the block
                // above it is open.
                for (int dy = 3; dy >= -4; dy--) {
                    m.method_10103(origin.method_10263() + dx, origin.method_10264() + dy, origin.method_10260() + dz);
                    // Stops the whole column at the first position WorldWrite refuses, so nothing
                    // below it is touched.
                    if (!WorldWrite.canWrite(world, m)) break;
                    class_2680 state = world.method_8320(m);
                    if (state.method_27852(class_2246.field_10219) || state.method_27852(class_2246.field_10566)
                            || state.method_27852(class_2246.field_10253) || state.method_27852(class_2246.field_10520)) {
                        if (world.method_8320(m.method_10084()).method_26215()
                                || !world.method_8320(m.method_10084()).method_51367()) {
                            world.method_8652(m, carpet.method_23455(random, m), 2);
                        }
                        break;
                    }
                }
            }
        }
    }
}
