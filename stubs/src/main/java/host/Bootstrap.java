// Part of the stand-in host (the game's bootstrap): registers the vanilla types that the mod's data names,
// each in its plainest form, before any mod is initialised.
package host;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_2246;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3612;
import net.minecraft.class_7923;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void init() {
        if (done) return;
        done = true;
        // Loading these classes registers the vanilla blocks, fluids and particles.
        class_2246.field_10124.method_9564();
        class_3612.field_15906.getDefaultState();
        class_2398.field_11238.getType();
        class_2378.method_10230(class_7923.field_41160, class_2960.method_60654("max"), Densities.Max.CODEC);
        SurfaceRules.register();
        VanillaFeatures.register();
    }

    /** A codec that dispatches on "type" through a registry of map codecs, as the game's data does. */
    public static <T> Codec<T> dispatch(class_2378<MapCodec<? extends T>> types, java.util.function.Function<T, MapCodec<? extends T>> codecOf) {
        return Codec.STRING.<T>dispatch("type", t -> types.getId(codecOf.apply(t)).toString(), id -> {
            MapCodec<? extends T> c = types.get(class_2960.method_60654(id));
            if (c == null) throw new IllegalArgumentException("Unknown type " + id + " in " + types.key().method_29177());
            return c;
        });
    }

    static <T> DataResult<T> orError(T value, String message) {
        return value != null ? DataResult.success(value) : DataResult.error(() -> message);
    }
}
