// Stand-in for Minecraft's net.minecraft.world.HeightLimitView (class_5539): the vertical range of a world.
package net.minecraft;

public interface class_5539 {
    int method_31607();

    /** One above the highest block. */
    int method_31600();
}
