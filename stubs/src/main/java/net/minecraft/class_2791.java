// Stand-in for Minecraft's net.minecraft.world.chunk.Chunk (class_2791): the blocks of one 16x16 column of
// the world, with its heightmaps computed from the blocks.
package net.minecraft;

import java.util.Arrays;

public class class_2791 implements class_1922, class_5539 {
    private final class_1923 pos;
    private final int bottomY, height;
    private final class_2680[] blocks;

    public class_2791(class_1923 pos, class_5539 limits) {
        this.pos = pos;
        this.bottomY = limits.method_31607();
        this.height = limits.method_31600() - bottomY;
        this.blocks = new class_2680[16 * 16 * height];
        Arrays.fill(blocks, class_2246.field_10124.method_9564());
    }

    public class_1923 getPos() {
        return pos;
    }

    @Override
    public int method_31607() {
        return bottomY;
    }

    @Override
    public int method_31600() {
        return bottomY + height;
    }

    private int index(int x, int y, int z) {
        return ((y - bottomY) * 16 + (z & 15)) * 16 + (x & 15);
    }

    @Override
    public class_2680 method_8320(class_2338 p) {
        int y = p.method_10264();
        if (y < bottomY || y >= bottomY + height) return class_2246.field_10124.method_9564();
        return blocks[index(p.method_10263(), y, p.method_10260())];
    }

    public void setBlockState(class_2338 p, class_2680 state) {
        int y = p.method_10264();
        if (y >= bottomY && y < bottomY + height) blocks[index(p.method_10263(), y, p.method_10260())] = state;
    }

    /** The highest block the type counts in the column at local x, z; one below the bottom if none. */
    public int method_12005(class_2902.class_2903 type, int x, int z) {
        for (int y = bottomY + height - 1; y >= bottomY; y--) {
            if (type.counts(blocks[index(x, y, z)])) return y;
        }
        return bottomY - 1;
    }
}
