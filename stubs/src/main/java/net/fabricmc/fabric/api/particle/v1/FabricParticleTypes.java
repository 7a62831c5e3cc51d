// Stand-in for Fabric API's net.fabricmc.fabric.api.particle.v1.FabricParticleTypes.
package net.fabricmc.fabric.api.particle.v1;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2400;

public final class FabricParticleTypes {
    private FabricParticleTypes() {}

    public static class_2400 simple(boolean alwaysSpawn) {
        return new class_2400(alwaysSpawn);
    }

    /** A particle type whose effects carry data, read and written by the codecs made from the type. */
    public static <T extends class_2394> class_2396<T> complex(boolean alwaysSpawn, Function<class_2396<T>, MapCodec<T>> codec,
                                                                Function<class_2396<T>, ?> packetCodec) {
        return new Complex<>(alwaysSpawn, codec, packetCodec);
    }

    private static final class Complex<T extends class_2394> extends class_2396<T> {
        final MapCodec<T> codec;
        /**
         * Any object is kept here; Fabric's method takes only a function that returns a packet
         * codec.
         */
        final Object packetCodec;

        Complex(boolean alwaysSpawn, Function<class_2396<T>, MapCodec<T>> codec, Function<class_2396<T>, ?> packetCodec) {
            super(alwaysSpawn);
            this.codec = codec.apply(this);
            this.packetCodec = packetCodec.apply(this);
        }
    }
}
