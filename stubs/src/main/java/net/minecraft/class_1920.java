// Stand-in for Minecraft's net.minecraft.world.BlockRenderView (class_1920): a world as the renderer reads it.
package net.minecraft;

public interface class_1920 extends class_1922 {
}
