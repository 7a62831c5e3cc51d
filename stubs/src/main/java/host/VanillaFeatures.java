// Part of the stand-in host: the vanilla feature types that the mods' data names, in their plainest form, and
// the game's own features that the biomes place.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2493;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_4651;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_6796;
import net.minecraft.class_7923;

final class VanillaFeatures {
    private VanillaFeatures() {}

    static void register() {
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60654("simple_block"), new SimpleBlock());
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60654("spring_feature"), new Spring());
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60654("freeze_top_layer"), FREEZE_TOP_LAYER);
    }

    private static final FreezeTopLayer FREEZE_TOP_LAYER = new FreezeTopLayer();

    /** The game's own configured and placed features that the data names: minecraft:freeze_top_layer. */
    static void builtIn(class_2378<class_2975<?>> configured, class_2378<class_6796> placed) {
        class_2960 id = class_2960.method_60654("freeze_top_layer");
        placed.add(id, new class_6796(configured.add(id, new class_2975<>(FREEZE_TOP_LAYER, class_3111.INSTANCE)), List.of()));
    }

    /** minecraft:freeze_top_layer: on each column of the chunk whose biome is cold at the top, water at the top
     *  turns to ice, and a solid top that can hold snow takes a snow layer, a snowy-capable block turning snowy. */
    static final class FreezeTopLayer extends class_3031<class_3111> {
        FreezeTopLayer() {
            super(class_3111.field_24893);
        }

        @Override
        public boolean method_13151(class_5821<class_3111> ctx) {
            class_5281 w = ctx.method_33652();
            int x0 = ctx.method_33655().method_10263() & ~15, z0 = ctx.method_33655().method_10260() & ~15;
            boolean changed = false;
            for (int x = x0; x < x0 + 16; x++) for (int z = z0; z < z0 + 16; z++) {
                class_2338 top = new class_2338(x, w.method_8624(class_2902.class_2903.field_13197, x, z), z), under = top.method_10074();
                // Neither branch below checks block light, and any water block freezes, flowing or
                // not; vanilla sets ice and snow only in low block light and freezes only water
                // sources.
                if (!w.method_8410().method_23753(top).comp_349().method_33599(top)) continue;
                class_2680 below = w.method_8320(under);
                if (below.method_27852(class_2246.field_10382)) {
                    changed |= w.method_8652(under, class_2246.ICE.method_9564(), 2);
                } else if (w.method_8320(top).method_26215() && below.method_51367() && !below.method_27852(class_2246.ICE)
                        && !below.method_27852(class_2246.PACKED_ICE)) {
                    changed |= w.method_8652(top, class_2246.field_10477.method_9564(), 2);
                    if (below.method_28498(class_2493.field_11522)) w.method_8652(under, below.method_11657(class_2493.field_11522, true), 2);
                }
            }
            // Vanilla's version returns true whether or not it set a block.
            return changed;
        }
    }

    /** minecraft:simple_block: one block into air; a plant only on dirt. */
    record SimpleConfig(class_4651 toPlace) implements class_3037 {
        static final Codec<SimpleConfig> CODEC = class_4651.field_24937.fieldOf("to_place").xmap(SimpleConfig::new, SimpleConfig::toPlace).codec();
    }

    static final class SimpleBlock extends class_3031<SimpleConfig> {
        SimpleBlock() {
            super(SimpleConfig.CODEC);
        }

        @Override
        public boolean method_13151(class_5821<SimpleConfig> ctx) {
            class_5281 w = ctx.method_33652();
            class_2338 p = ctx.method_33655();
            class_2680 state = ctx.method_33656().toPlace().method_23455(ctx.method_33654(), p);
            // Vanilla's simple_block uses the state's own placement rule instead of these two
            // checks, and also places the upper halves of tall plants.
            if (!w.method_8320(p).method_26215()) return false;
            if (!state.method_51367() && !w.method_8320(p.method_10074()).method_26164(class_3481.field_29822)) return false;
            return w.method_8652(p, state, 2);
        }
    }

    /** minecraft:spring_feature: a fluid source set into rock, with rock_count rock sides and hole_count open ones. */
    record SpringConfig(class_2680 state, boolean requiresBlockBelow, int rockCount, int holeCount, List<String> validBlocks) implements class_3037 {
        /**
         * Here state is a block state and valid_blocks is a list of ids; vanilla reads state as a
         * fluid state and also accepts a tag for valid_blocks.
         */
        static final Codec<SpringConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
                class_2680.field_24734.fieldOf("state").forGetter(SpringConfig::state),
                Codec.BOOL.fieldOf("requires_block_below").forGetter(SpringConfig::requiresBlockBelow),
                Codec.INT.fieldOf("rock_count").forGetter(SpringConfig::rockCount),
                Codec.INT.fieldOf("hole_count").forGetter(SpringConfig::holeCount),
                Codec.STRING.listOf().fieldOf("valid_blocks").forGetter(SpringConfig::validBlocks)
        ).apply(i, SpringConfig::new));

        boolean valid(class_2680 s) {
            return validBlocks.contains(class_7923.field_41175.getId(s.method_26204()).toString());
        }
    }

    static final class Spring extends class_3031<SpringConfig> {
        Spring() {
            super(SpringConfig.CODEC);
        }

        @Override
        public boolean method_13151(class_5821<SpringConfig> ctx) {
            class_5281 w = ctx.method_33652();
            class_2338 p = ctx.method_33655();
            SpringConfig c = ctx.method_33656();
            if (!c.valid(w.method_8320(p.method_10084())) || c.requiresBlockBelow() && !c.valid(w.method_8320(p.method_10074()))) return false;
            class_2680 here = w.method_8320(p);
            if (!here.method_26215() && !c.valid(here)) return false;
            int rock = 0, hole = 0;
            for (class_2350 d : new class_2350[]{class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039, class_2350.field_11033}) {
                class_2680 s = w.method_8320(p.method_10093(d));
                if (c.valid(s)) rock++;
                else if (s.method_26215()) hole++;
            }
            if (rock != c.rockCount() || hole != c.holeCount()) return false;
            w.method_8652(p, c.state(), 2);
            w.method_39281(p, c.state().method_26227().getFluid(), 0);
            return true;
        }
    }
}
