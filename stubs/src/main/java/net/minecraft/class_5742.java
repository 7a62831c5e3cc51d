// Stand-in for Minecraft's net.minecraft.world.biome.source.BiomeCoords (class_5742): biomes are kept per
// 4x4x4 block cell.
package net.minecraft;

public final class class_5742 {
    private class_5742() {}

    public static int method_33100(int block) {
        return block >> 2;
    }

    public static int method_33101(int biome) {
        return biome << 2;
    }
}
