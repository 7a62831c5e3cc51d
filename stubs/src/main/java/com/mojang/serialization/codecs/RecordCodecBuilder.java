// Stand-in for DataFixerUpper's com.mojang.serialization.codecs.RecordCodecBuilder: one field of a
// record (its MapCodec and its getter); create/mapCodec join the fields into a record codec.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.datafixers.Products.*;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

/**
 * Pairs one record field's MapCodec with its getter, with none of DataFixerUpper's applicative App
 * or Kind types; create and mapCodec apply the builder function to a fresh Instance, and build
 * joins the grouped fields into one record MapCodec.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return mapCodec(builder).codec();
    }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, RecordCodecBuilder<O, O>> builder) {
        return builder.apply(new Instance<>()).codec;
    }

    /** Used by Products: decodes every field in order, then calls the constructor; encodes every field. */
    public static <O> RecordCodecBuilder<O, O> build(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return of(o -> o, MapCodec.of((ops, in) -> {
            DataResult<Object[]> values = DataResult.success(new Object[fields.size()]);
            for (int k = 0; k < fields.size(); k++) {
                int n = k;
                // Decoding stops at the first field that fails and returns only that field's
                // error, with no partial record, whereas the library decodes every field and joins
                // their error messages.
                values = values.flatMap(a -> fields.get(n).codec.decode(ops, in).map(v -> { a[n] = v; return a; }));
            }
            return values.map(constructor);
        }, (o, ops, into) -> {
            DataResult<JsonObject> out = DataResult.success(into);
            // Encoding likewise stops at the first field that fails, where the library reports
            // every field's error.
            for (RecordCodecBuilder<O, ?> field : fields) out = out.flatMap(j -> field.write(o, ops, j));
            return out;
        }));
    }

    private DataResult<JsonObject> write(O o, DynamicOps<JsonElement> ops, JsonObject into) {
        return codec.encode(getter.apply(o), ops, into);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /** The constructor as is (the real library wraps it for its applicative). */
        public <T> T stable(T f) {
            return f;
        }

        public <T1> P1<O, T1> group(RecordCodecBuilder<O, T1> a) {
            return new P1<>(List.of(a));
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b) {
            return new P2<>(List.of(a, b));
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c) {
            return new P3<>(List.of(a, b, c));
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d) {
            return new P4<>(List.of(a, b, c, d));
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e) {
            return new P5<>(List.of(a, b, c, d, e));
        }

        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f) {
            return new P6<>(List.of(a, b, c, d, e, f));
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g) {
            return new P7<>(List.of(a, b, c, d, e, f, g));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8> P8<O, T1, T2, T3, T4, T5, T6, T7, T8> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g, RecordCodecBuilder<O, T8> h) {
            return new P8<>(List.of(a, b, c, d, e, f, g, h));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g, RecordCodecBuilder<O, T8> h, RecordCodecBuilder<O, T9> i) {
            return new P9<>(List.of(a, b, c, d, e, f, g, h, i));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g, RecordCodecBuilder<O, T8> h, RecordCodecBuilder<O, T9> i, RecordCodecBuilder<O, T10> j) {
            return new P10<>(List.of(a, b, c, d, e, f, g, h, i, j));
        }

        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g, RecordCodecBuilder<O, T8> h, RecordCodecBuilder<O, T9> i, RecordCodecBuilder<O, T10> j, RecordCodecBuilder<O, T11> k) {
            return new P11<>(List.of(a, b, c, d, e, f, g, h, i, j, k));
        }

        /**
         * At most twelve fields can be grouped here, where the library's group goes up to sixteen.
         */
        public <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12> group(RecordCodecBuilder<O, T1> a, RecordCodecBuilder<O, T2> b, RecordCodecBuilder<O, T3> c, RecordCodecBuilder<O, T4> d, RecordCodecBuilder<O, T5> e, RecordCodecBuilder<O, T6> f, RecordCodecBuilder<O, T7> g, RecordCodecBuilder<O, T8> h, RecordCodecBuilder<O, T9> i, RecordCodecBuilder<O, T10> j, RecordCodecBuilder<O, T11> k, RecordCodecBuilder<O, T12> l) {
            return new P12<>(List.of(a, b, c, d, e, f, g, h, i, j, k, l));
        }
    }
}
