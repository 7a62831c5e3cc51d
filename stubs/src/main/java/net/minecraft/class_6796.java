// Stand-in for Minecraft's net.minecraft.world.gen.feature.PlacedFeature (class_6796): a configured feature
// with the placement modifiers that spread it over a chunk.
package net.minecraft;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

public record class_6796(class_6880<class_2975<?>> feature, List<class_6797> placement) {
    /** Runs the feature at every position the modifiers make from the chunk's origin; true if any placed. */
    public boolean generate(class_5281 world, class_5819 random, class_2338 origin, Predicate<class_2338> inBiome) {
        Stream<class_2338> positions = Stream.of(origin);
        for (class_6797 m : placement) positions = positions.flatMap(p -> m.positions(world, random, p, inBiome));
        boolean any = false;
        for (class_2338 p : positions.toList()) any |= feature.comp_349().generate(world, random, p);
        return any;
    }
}
