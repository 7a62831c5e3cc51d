// Stand-in for Minecraft's net.minecraft.world.gen.feature.PlacedFeature (class_6796): a configured feature
// with the placement that spreads it.
package net.minecraft;

public final class class_6796 {
}
