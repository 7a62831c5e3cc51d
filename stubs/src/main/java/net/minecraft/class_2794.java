// Stand-in for Minecraft's net.minecraft.world.gen.chunk.ChunkGenerator (class_2794).
package net.minecraft;

import com.mojang.datafixers.util.Pair;

public abstract class class_2794 {
    public abstract class_1966 method_12098();

    public abstract int method_18028(int x, int z, class_2902.class_2903 type, class_5539 world, class_7138 noise);

    public Pair<class_2338, class_6880<class_3195>> method_12103(class_3218 world, class_6885<class_3195> structures, class_2338 center, int radius, boolean skipReferenced) {
        // Throws here; the game's generator searches for the nearest structure.
        throw new UnsupportedOperationException("structure location comes with the stand-in world");
    }
}
