// Stand-in for DataFixerUpper's com.mojang.datafixers.Products: the field groups returned by
// RecordCodecBuilder.Instance.group, whose apply takes the record's constructor.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.mojang.serialization.codecs.RecordCodecBuilder.Instance;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

import static com.mojang.serialization.codecs.RecordCodecBuilder.build;

/**
 * Each Pn keeps its field builders as a plain list and apply hands them to
 * RecordCodecBuilder.build with slot k of the decoded array cast unchecked to Tk; DataFixerUpper's
 * products hold typed App values instead.
 */
@SuppressWarnings("unchecked")
public interface Products {
    record P1<O, T1>(List<RecordCodecBuilder<O, ?>> fields) {
        /**
         * The Instance argument is ignored here, whereas DataFixerUpper's apply maps through the
         * given instance.
         */
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function<T1, O> f) {
            return build(fields, a -> f.apply((T1) a[0]));
        }
    }

    record P2<O, T1, T2>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, BiFunction<T1, T2, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1]));
        }
    }

    record P3<O, T1, T2, T3>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function3<T1, T2, T3, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2]));
        }
    }

    record P4<O, T1, T2, T3, T4>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function4<T1, T2, T3, T4, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]));
        }
    }

    record P5<O, T1, T2, T3, T4, T5>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function5<T1, T2, T3, T4, T5, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]));
        }
    }

    record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function6<T1, T2, T3, T4, T5, T6, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5]));
        }
    }

    record P7<O, T1, T2, T3, T4, T5, T6, T7>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function7<T1, T2, T3, T4, T5, T6, T7, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]));
        }
    }

    record P8<O, T1, T2, T3, T4, T5, T6, T7, T8>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function8<T1, T2, T3, T4, T5, T6, T7, T8, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]));
        }
    }

    record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8]));
        }
    }

    record P10<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9]));
        }
    }

    record P11<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function11<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10]));
        }
    }

    record P12<O, T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12>(List<RecordCodecBuilder<O, ?>> fields) {
        public RecordCodecBuilder<O, O> apply(Instance<O> i, Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, O> f) {
            return build(fields, a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7], (T9) a[8], (T10) a[9], (T11) a[10], (T12) a[11]));
        }
    }
}
