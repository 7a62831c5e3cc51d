// Stand-in for Minecraft's net.minecraft.world.gen.densityfunction.DensityFunction (class_6910) and its
// nested types: a value per block position, with the visitor that binds noises to a world seed.
package net.minecraft;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public interface class_6910 {
    double method_40464(class_6912 pos);

    void method_40470(double[] values, class_6911 applier);

    class_6910 method_40469(class_6915 visitor);

    double comp_377();

    double comp_378();

    class_7243<? extends class_6910> method_41062();

    /** A block position to sample at. */
    interface class_6912 {
        int comp_371();

        int comp_372();

        int comp_373();
    }

    /** Fills an array of values, one per position it knows. */
    interface class_6911 {
        void method_40478(double[] values, class_6910 function);
    }

    /** Rebuilds a function tree, binding noises on the way. */
    interface class_6915 {
        class_6910 apply(class_6910 function);

        class_7270 method_42358(class_7270 noise);
    }

    /** A noise by registry entry, with its sampler once bound (null before). */
    record class_7270(class_6880<class_5216.class_5487> noiseData, class_5216 comp_663) {
        /** A noise id, looked up in the noise registry that the ops carry; unbound until a visitor binds it. */
        public static final Codec<class_7270> field_38248 = Codec.of(
                (ops, json) -> ops instanceof class_6903 r && json.isJsonPrimitive()
                        ? r.registries().method_30530(class_7924.field_41244).getEntry(class_2960.method_60654(json.getAsString()))
                                .<DataResult<class_7270>>map(e -> DataResult.success(new class_7270(e, null)))
                                .orElseGet(() -> DataResult.error(() -> "Unknown noise: " + json))
                        : DataResult.error(() -> "Not a noise id: " + json),
                (ops, n) -> DataResult.success(new JsonPrimitive(n.noiseData.method_40230().orElseThrow().method_29177().toString())));
    }
}
