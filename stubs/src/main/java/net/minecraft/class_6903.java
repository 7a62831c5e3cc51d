// Stand-in for Minecraft's net.minecraft.registry.RegistryOps (class_6903): JSON ops that also carry the
// registries, so codecs can look entries up while decoding.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class class_6903 extends JsonOps {
    private final class_5455 registries;

    public class_6903(class_5455 registries) {
        this.registries = registries;
    }

    public class_5455 registries() {
        return registries;
    }

    /** A field that reads nothing and gives the lookup of this registry from the ops. */
    public static <E, T> RecordCodecBuilder<E, class_7871<T>> method_46636(class_5321<? extends class_2378<? extends T>> key) {
        MapCodec<class_7871<T>> codec = MapCodec.of(
                (ops, in) -> ops instanceof class_6903 r ? DataResult.success(r.registries.<T>method_30530(key))
                        : DataResult.error(() -> "Not a registry ops: " + key.method_29177()),
                (v, ops, into) -> DataResult.success(into));
        return codec.forGetter(e -> null);
    }
}
