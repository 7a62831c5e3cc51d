// Stand-in for Minecraft's net.minecraft.state.property.DirectionProperty (class_2753).
package net.minecraft;

import java.util.List;

public final class class_2753 extends class_2754<class_2350> {
    public class_2753(String name, List<class_2350> values) {
        super(name, values);
    }
}
