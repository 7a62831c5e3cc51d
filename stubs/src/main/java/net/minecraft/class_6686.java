// Stand-in for Minecraft's net.minecraft.world.gen.surfacebuilder.MaterialRules (class_6686): surface rules
// and their conditions, applied per block of a chunk.
package net.minecraft;

import java.util.function.Function;

public final class class_6686 {
    private class_6686() {}

    /** A condition type, bound to the context of one chunk. */
    public interface class_6693 extends Function<class_6694, class_6692> {
        class_7243<? extends class_6693> method_39064();
    }

    public interface class_6692 {
        boolean method_39069();
    }

    /** A rule type, bound to the context of one chunk. */
    public interface class_6708 extends Function<class_6694, class_6715> {
        class_7243<? extends class_6708> method_39061();
    }

    /** The state for a block, or null to leave it. */
    public interface class_6715 {
        class_2680 tryApply(int x, int y, int z);
    }

    /** Where the rules are: the chunk and the current column and block. */
    public static class class_6694 {
        public final class_2791 field_35605;
        public int field_35609, field_35610, blockY;
        /** Solid blocks from the surface down to this one, 1 at the top; water's top + 1 above it, or MIN_VALUE. */
        public int stoneDepthAbove, waterHeight;
        public class_6880<class_1959> biome;
        /** The world seed, for the rules that draw a positional random. */
        public long seed;

        public class_6694(class_2791 chunk) {
            this.field_35605 = chunk;
        }
    }
}
