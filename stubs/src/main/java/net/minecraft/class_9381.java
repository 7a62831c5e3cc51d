// Stand-in for Minecraft's net.minecraft.particle.EntityEffectParticleEffect (class_9381): a particle with
// an ARGB colour.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class class_9381 implements class_2394 {
    private final class_2396<class_9381> type;
    private final int color;

    private class_9381(class_2396<class_9381> type, int color) {
        this.type = type;
        this.color = color;
    }

    public static class_9381 method_58256(class_2396<class_9381> type, int argb) {
        return new class_9381(type, argb);
    }

    public static MapCodec<class_9381> method_58254(class_2396<class_9381> type) {
        return Codec.INT.fieldOf("color").xmap(c -> new class_9381(type, c), e -> e.color);
    }

    /** The network form: here the colour as an int, as the particle sends it. */
    public static Object method_58261(class_2396<class_9381> type) {
        return method_58254(type);
    }

    @Override
    public class_2396<?> getType() {
        return type;
    }

    public float method_58259() { return (color >> 16 & 0xFF) / 255.0F; }

    public float method_58263() { return (color >> 8 & 0xFF) / 255.0F; }

    public float method_58264() { return (color & 0xFF) / 255.0F; }
}
