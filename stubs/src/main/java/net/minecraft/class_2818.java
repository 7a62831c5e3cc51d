// Stand-in for Minecraft's net.minecraft.world.chunk.WorldChunk (class_2818): a chunk that is fully
// generated and part of a world.
package net.minecraft;

public class class_2818 extends class_2791 {
    public class_2818(class_1923 pos, class_5539 limits) {
        super(pos, limits);
    }
}
