// Stand-in for Minecraft's net.minecraft.world.biome.source.BiomeSource (class_1966).
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.stream.Stream;

public abstract class class_1966 {
    protected abstract MapCodec<? extends class_1966> method_28442();

    protected abstract Stream<class_6880<class_1959>> method_49494();

    public abstract class_6880<class_1959> method_38109(int x, int y, int z, class_6544.class_6552 sampler);

    public void method_38114(List<String> info, class_2338 pos, class_6544.class_6552 sampler) {
    }

    public MapCodec<? extends class_1966> codec() {
        return method_28442();
    }

    /**
     * Streams anew each call; the game caches its biomes as a set.
     */
    public Stream<class_6880<class_1959>> biomes() {
        return method_49494();
    }
}
