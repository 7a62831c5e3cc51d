// Stand-in for Minecraft's net.minecraft.util.dynamic.Codecs (class_5699).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.List;

public final class class_5699 {
    private class_5699() {}

    /** The list codec, refusing an empty list. */
    public static <T> Codec<List<T>> method_36973(Codec<List<T>> codec) {
        return codec.flatXmap(l -> l.isEmpty() ? DataResult.error(() -> "List must have contents") : DataResult.success(l),
                l -> l.isEmpty() ? DataResult.error(() -> "List must have contents") : DataResult.success(l));
    }
}
