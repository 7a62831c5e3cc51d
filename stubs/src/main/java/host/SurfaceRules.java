// Part of the stand-in host (the game's surface builder): the vanilla surface-rule and condition types
// that the mod's data uses, in their plainest form, and the codecs that read any registered type.
package host;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5539;
import net.minecraft.class_5819;
import net.minecraft.class_6686;
import net.minecraft.class_7243;
import net.minecraft.class_7923;

/**
 * Reads and evaluates surface rules and conditions through the registered codecs, with fewer
 * fields per type than the game reads.
 */
public final class SurfaceRules {
    public static final Codec<class_6686.class_6708> RULE = Bootstrap.dispatch(class_7923.field_41159, r -> r.method_39061().comp_640());
    public static final Codec<class_6686.class_6693> CONDITION = Bootstrap.dispatch(class_7923.field_41158, c -> c.method_39064().comp_640());

    private SurfaceRules() {}

    /**
     * Three rules and six conditions are registered; the game's noise_threshold, steep, hole,
     * temperature, above_preliminary_surface and bandlands types are not.
     */
    static void register() {
        rule("sequence", Sequence.HOLDER);
        rule("condition", Condition.HOLDER);
        rule("block", Block.HOLDER);
        condition("stone_depth", StoneDepth.HOLDER);
        condition("water", Water.HOLDER);
        condition("biome", Biome.HOLDER);
        condition("y_above", YAbove.HOLDER);
        condition("not", Not.HOLDER);
        condition("vertical_gradient", VerticalGradient.HOLDER);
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
            // Only offset is read; add_surface_depth, secondary_depth_range and surface_type are
            // ignored, as if false, 0 and floor, so offset 2 holds wherever stoneDepthAbove is at
            // most 3.
            return () -> ctx.stoneDepthAbove <= 1 + offset;
        }
    }

    /** Above the water over this column, less offset; true where no water stands above. */
    record Water(int offset) implements class_6686.class_6693 {
        static final class_7243<Water> HOLDER = class_7243.method_42116(Codec.INT.fieldOf("offset").xmap(Water::new, Water::offset));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            // surface_depth_multiplier and add_stone_depth are ignored here, as if both were off.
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

    /** A height: {"absolute": y}, {"above_bottom": n} or {"below_top": n}, resolved in the world's limits. */
    record Anchor(String kind, int value) {
        static final Codec<Anchor> CODEC = Codec.of((ops, json) -> {
            var e = json.getAsJsonObject().entrySet().iterator().next();
            return Bootstrap.orError(switch (e.getKey()) {
                case "absolute", "above_bottom", "below_top" -> new Anchor(e.getKey(), e.getValue().getAsInt());
                default -> null;
            }, "Unknown vertical anchor " + json);
        }, (ops, a) -> {
            JsonObject o = new JsonObject();
            o.addProperty(a.kind, a.value);
            return DataResult.success(o);
        });

        int resolve(class_5539 world) {
            return switch (kind) {
                case "above_bottom" -> world.method_31607() + value;
                case "below_top" -> world.method_31600() - 1 - value;
                default -> value;
            };
        }
    }

    /** At or above a height. */
    record YAbove(Anchor anchor) implements class_6686.class_6693 {
        static final class_7243<YAbove> HOLDER = class_7243.method_42116(Anchor.CODEC.fieldOf("anchor").xmap(YAbove::new, YAbove::anchor));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            int y = anchor.resolve(ctx.field_35605);
            // surface_depth_multiplier and add_stone_depth are not read here either, so the test
            // uses the anchor alone.
            return () -> ctx.blockY >= y;
        }
    }

    /** True at and below one height, false at and above the other; between them true with a chance that falls
     *  linearly, drawn from a random of the world seed, the name and the position. */
    record VerticalGradient(String randomName, Anchor trueAtAndBelow, Anchor falseAtAndAbove) implements class_6686.class_6693 {
        static final class_7243<VerticalGradient> HOLDER = class_7243.method_42116(RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.fieldOf("random_name").forGetter(VerticalGradient::randomName),
                Anchor.CODEC.fieldOf("true_at_and_below").forGetter(VerticalGradient::trueAtAndBelow),
                Anchor.CODEC.fieldOf("false_at_and_above").forGetter(VerticalGradient::falseAtAndAbove)).apply(i, VerticalGradient::new)));

        public class_7243<? extends class_6686.class_6693> method_39064() { return HOLDER; }

        public class_6686.class_6692 apply(class_6686.class_6694 ctx) {
            int low = trueAtAndBelow.resolve(ctx.field_35605), high = falseAtAndAbove.resolve(ctx.field_35605);
            long salt = ctx.seed ^ randomName.hashCode() * 0x9E3779B97F4A7C15L;
            return () -> {
                int y = ctx.blockY;
                if (y <= low) return true;
                if (y >= high) return false;
                long h = ctx.field_35609 * 3129871L ^ ctx.field_35610 * 116129781L ^ y;
                // The draw comes from a hash of its own, so results differ from the game's
                // per-position random, though the chance is the same: low 0, high 5, y 2 passes
                // with 3/5 = 0.6.
                return class_5819.method_43049(salt ^ h * h * 42317861L + h * 11L).method_43057() < (double) (high - y) / (high - low);
            };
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
