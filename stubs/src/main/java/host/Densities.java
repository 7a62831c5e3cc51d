// Part of the stand-in host: the vanilla density-function types that the mod's data uses, and the codec
// that reads any registered type.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.class_6910;
import net.minecraft.class_7243;
import net.minecraft.class_7923;

/**
 * Decodes density functions by their registered type and provides a max type and a sampler at a
 * block position. Max evaluates both arguments at each point and takes the larger of the two
 * bounds for its range.
 */
public final class Densities {
    public static final Codec<class_6910> CODEC = Bootstrap.dispatch(class_7923.field_41160, f -> f.method_41062().comp_640());

    private Densities() {}

    /** A block position for sampling. */
    public record Pos(int comp_371, int comp_372, int comp_373) implements class_6910.class_6912 {
    }

    public static double sample(class_6910 f, int x, int y, int z) {
        return f.method_40464(new Pos(x, y, z));
    }

    /** minecraft:max, the larger of two functions. */
    public record Max(class_6910 a, class_6910 b) implements class_6910 {
        static final MapCodec<Max> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
                Densities.CODEC.fieldOf("argument1").forGetter(Max::a),
                Densities.CODEC.fieldOf("argument2").forGetter(Max::b)).apply(i, Max::new));
        static final class_7243<Max> HOLDER = class_7243.method_42116(CODEC);

        @Override
        public double method_40464(class_6910.class_6912 pos) {
            return Math.max(a.method_40464(pos), b.method_40464(pos));
        }

        @Override
        public void method_40470(double[] values, class_6910.class_6911 applier) {
            applier.method_40478(values, this);
        }

        @Override
        public class_6910 method_40469(class_6910.class_6915 visitor) {
            return visitor.apply(new Max(a.method_40469(visitor), b.method_40469(visitor)));
        }

        @Override
        public double comp_377() {
            return Math.max(a.comp_377(), b.comp_377());
        }

        @Override
        public double comp_378() {
            return Math.max(a.comp_378(), b.comp_378());
        }

        @Override
        public class_7243<? extends class_6910> method_41062() {
            return HOLDER;
        }
    }
}
