// Part of the stand-in host: the vanilla feature types that the mods' data names, in their plainest form.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3031;
import net.minecraft.class_3037;
import net.minecraft.class_3481;
import net.minecraft.class_4651;
import net.minecraft.class_5281;
import net.minecraft.class_5821;
import net.minecraft.class_7923;

final class VanillaFeatures {
    private VanillaFeatures() {}

    static void register() {
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60654("simple_block"), new SimpleBlock());
        class_2378.method_10230(class_7923.field_41144, class_2960.method_60654("spring_feature"), new Spring());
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
            if (!w.method_8320(p).method_26215()) return false;
            if (!state.method_51367() && !w.method_8320(p.method_10074()).method_26164(class_3481.field_29822)) return false;
            return w.method_8652(p, state, 2);
        }
    }

    /** minecraft:spring_feature: a fluid source set into rock, with rock_count rock sides and hole_count open ones. */
    record SpringConfig(class_2680 state, boolean requiresBlockBelow, int rockCount, int holeCount, List<String> validBlocks) implements class_3037 {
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
