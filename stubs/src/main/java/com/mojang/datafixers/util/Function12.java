// Stand-in for DataFixerUpper's com.mojang.datafixers.util.Function12.
package com.mojang.datafixers.util;

public interface Function12<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, T12, R> {
    R apply(T1 a, T2 b, T3 c, T4 d, T5 e, T6 f, T7 g, T8 h, T9 i, T10 j, T11 k, T12 l);
}
