// Stand-in for Minecraft's net.minecraft.world.ChunkRegion (class_3233): the 3x3 chunks around the chunk
// being decorated.
package net.minecraft;

public abstract class class_3233 implements class_5281 {
    public abstract class_1923 method_33561();
}
