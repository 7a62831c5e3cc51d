// Stand-in for Minecraft's net.minecraft.world.gen.placementmodifier.PlacementModifier (class_6797): turns
// one position into none, one or many.
package net.minecraft;

import java.util.function.Predicate;
import java.util.stream.Stream;

public interface class_6797 {
    Stream<class_2338> positions(class_5281 world, class_5819 random, class_2338 pos, Predicate<class_2338> inBiome);
}
