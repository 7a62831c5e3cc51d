// Part of the stand-in host: a chunk of the stand-in world with its biomes and how far it is made.
package host;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2818;
import net.minecraft.class_5539;
import net.minecraft.class_6880;

public final class Chunk extends class_2818 {
    /** Stages 1 to 4 done (noise, biomes, surface, carving, structure starts); stage 5 (features) done. */
    boolean shaped, decorated;
    class_6880<class_1959>[] biomes;

    Chunk(class_1923 pos, class_5539 limits) {
        super(pos, limits);
    }

    public class_6880<class_1959> biome(int x, int y, int z) {
        int qy = Math.max(0, Math.min((method_31600() - method_31607() >> 2) - 1, (y - method_31607()) >> 2));
        return biomes[(qy * 4 + ((z >> 2) & 3)) * 4 + ((x >> 2) & 3)];
    }

    public boolean decorated() {
        return decorated;
    }
}
