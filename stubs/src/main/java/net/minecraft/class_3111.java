// Stand-in for Minecraft's net.minecraft.world.gen.feature.DefaultFeatureConfig (class_3111): no settings.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public final class class_3111 implements class_3037 {
    public static final class_3111 INSTANCE = new class_3111();
    public static final Codec<class_3111> field_24893 = MapCodec.unit(() -> INSTANCE).codec();

    private class_3111() {}
}
