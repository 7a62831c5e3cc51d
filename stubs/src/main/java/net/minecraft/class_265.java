// Stand-in for Minecraft's net.minecraft.util.shape.VoxelShape (class_265): here only a full cube or nothing.
package net.minecraft;

public final class class_265 {
    public static final class_265 FULL = new class_265(true);
    public static final class_265 EMPTY = new class_265(false);
    private final boolean full;

    private class_265(boolean full) {
        this.full = full;
    }

    public boolean isFull() {
        return full;
    }
}
