// Stand-in for Minecraft's net.minecraft.state.property.IntProperty (class_2758).
package net.minecraft;

import java.util.stream.IntStream;

public final class class_2758 extends class_2769<Integer> {
    public class_2758(String name, int min, int max) {
        // No range checks here, unlike the game's.
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    @Override
    public String asString(Integer v) {
        return v.toString();
    }
}
