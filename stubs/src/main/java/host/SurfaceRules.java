// Part of the stand-in host (the game's surface builder): the vanilla surface-rule and condition types
// that the mod's data uses, in their plainest form, and the codecs that read any registered type.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_6686;
import net.minecraft.class_7243;
import net.minecraft.class_7923;

public final class SurfaceRules {
    public static final Codec<class_6686.class_6708> RULE = Bootstrap.dispatch(class_7923.field_41159, r -> r.method_39061().comp_640());
    public static final Codec<class_6686.class_6693> CONDITION = Bootstrap.dispatch(class_7923.field_41158, c -> c.method_39064().comp_640());

    private SurfaceRules() {}

    static void register() {
        rule("sequence", Sequence.HOLDER);
        rule("condition", Condition.HOLDER);
        rule("block", Block.HOLDER);
        condition("stone_depth", StoneDepth.HOLDER);
        condition("water", Water.HOLDER);
        condition("biome", Biome.HOLDER);
        condition("y_above", YAbove.HOLDER);
        condition("not", Not.HOLDER);
    }

    private static void rule(String id, class_7243<? extends class_6686.class_6708> holder) {
        class_2378.method_10230(class_7923.field_41159, class_2960.method_60654(id), holder.comp_640());
    }

    private static void condition(String id, class_7243<? extends class_6686.class_6693> holder) {
        class_2378.method_10230(class_7923.field_41158, class_2960.method_60654(id), holder.comp_640());
    }

    /** The first rule that gives a state. */
    record Sequence(List<class_6686.class_6708> sequence) implements class_6686.class_6708 {
        static final class_7243<Sequence> HOLDER = class_7243.method_42116(RULE.listOf().fieldOf("sequence").xmap(Sequence::new, Sequence::sequence));

        public class_7243<? extends class_6686.class_6708> method_39061() { return HOLDER; }

        public class_6686.class_6715 apply(class_6686.class_6694 ctx) {
            List<class_6686.class_6715> rules = sequence.stream().map(r -> r.apply(ctx)).toList();
            return (x, y, z) -> {
                for (class_6686.class_6715 r : rules) {
                    class_2680 s = r.tryApply(x, y, z);
                    if (s != null) return s;
                }
                return null;
            };
        }
    }

    record Condition(class_6686.class_6693 ifTrue, class_6686.class_6708 thenRun) implements class_6686.class_6708 {
        static final class_7243<Condition> HOLDER = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
                CONDITION.fieldOf("if_true").forGetter(Condition::ifTrue),
                RULE.fieldOf("then_run").forGetter(Condition::thenRun)).apply(i, Condition::new)));

        public class_7243<? extends class_6686.class_6708> method_39061() { return HOLDER; }

        public class_6686.class_6715 apply(class_6686.class_6694 ctx) {
            class_6686.class_6692 test = ifTrue.apply(ctx);
            class_6686.class_6715 rule = thenRun.apply(ctx);
            return (x, y, z) -> test.method_39069() ? rule.tryApply(x, y, z) : null;
        }
    }

    record Block(class_2680 state) implements class_6686.class_6708 {
        static final class_7243<Block> HOLDER = class_7243.method_42116(class_2680.field_24734.fieldOf("result_state").xmap(Block::new, Block::state));

        public class_7243<? extends class_6686.class_6708> method_39061() { return HOLDER; }

        public class_6686.class_6715 apply(class_6686.class_6694 ctx) {
            return (x, y, z) -> state;
        }
    }

    /** Within offset + 1 blocks of the surface above. */
    record StoneDepth(int offset) implements class_6686.class_6693 {
        static final class_7243<StoneDepth> HOLDER = class_7243.method_42116(Codec.INT.fieldOf("offset").xmap(StoneDepth::new, StoneDepth::offset));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            return () -> ctx.stoneDepthAbove <= 1 + offset;
        }
    }

    /** Above the water over this column, less offset; true where no water stands above. */
    record Water(int offset) implements class_6686.class_6693 {
        static final class_7243<Water> HOLDER = class_7243.method_42116(Codec.INT.fieldOf("offset").xmap(Water::new, Water::offset));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            return () -> ctx.waterHeight == Integer.MIN_VALUE || ctx.blockY + offset >= ctx.waterHeight;
        }
    }

    record Biome(List<String> biomes) implements class_6686.class_6693 {
        static final class_7243<Biome> HOLDER = class_7243.method_42116(Codec.STRING.listOf().fieldOf("biome_is").xmap(Biome::new, Biome::biomes));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            return () -> biomes.contains(ctx.biome.method_40230().orElseThrow().method_29177().toString());
        }
    }

    /** At or above an absolute height. */
    record YAbove(int y) implements class_6686.class_6693 {
        static final class_7243<YAbove> HOLDER = class_7243.method_42116(Codec.INT.fieldOf("absolute").codec().fieldOf("anchor").xmap(YAbove::new, YAbove::y));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            return () -> ctx.blockY >= y;
        }
    }

    record Not(class_6686.class_6693 invert) implements class_6686.class_6693 {
        static final class_7243<Not> HOLDER = class_7243.method_42116(CONDITION.fieldOf("invert").xmap(Not::new, Not::invert));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            class_6686.class_6692 inner = invert.apply(ctx);
            return () -> !inner.method_39069();
        }
    }
}
