// Stand-in for Minecraft's net.minecraft.world.gen.feature.FeatureConfig (class_3037).
package net.minecraft;

public interface class_3037 {
}
