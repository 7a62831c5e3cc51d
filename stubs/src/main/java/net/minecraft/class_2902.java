// Stand-in for Minecraft's net.minecraft.world.Heightmap (class_2902) and its types (class_2903): the
// highest block of a column that a type counts, plus one.
package net.minecraft;

import java.util.function.Predicate;

public final class class_2902 {
    private class_2902() {}

    public enum class_2903 {
        /** Any non-air block. */
        field_13194("WORLD_SURFACE_WG", s -> !s.method_26215()),
        field_13202("WORLD_SURFACE", s -> !s.method_26215()),
        /** Solid blocks only: fluids and plants do not count. */
        field_13195("OCEAN_FLOOR_WG", class_2680::method_51367),
        field_13200("OCEAN_FLOOR", class_2680::method_51367),
        /** Solid blocks and fluids. */
        field_13197("MOTION_BLOCKING", s -> s.method_51367() || !s.method_26227().method_15769()),
        /** Solid blocks and fluids, without leaves. */
        field_13203("MOTION_BLOCKING_NO_LEAVES", s -> (s.method_51367() || !s.method_26227().method_15769()) && !s.method_26164(class_3481.field_15503));

        private final String name;
        private final Predicate<class_2680> counts;

        class_2903(String name, Predicate<class_2680> counts) {
            this.name = name;
            this.counts = counts;
        }

        public static class_2903 byName(String name) {
            for (class_2903 t : values()) if (t.name.equals(name)) return t;
            throw new IllegalArgumentException("Unknown heightmap " + name);
        }

        public boolean counts(class_2680 state) {
            return counts.test(state);
        }
    }
}
