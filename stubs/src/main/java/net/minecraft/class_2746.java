// Stand-in for Minecraft's net.minecraft.state.property.BooleanProperty (class_2746).
package net.minecraft;

import java.util.List;

public final class class_2746 extends class_2769<Boolean> {
    public class_2746(String name) {
        super(name, List.of(true, false));
    }

    @Override
    public String asString(Boolean v) {
        return v.toString();
    }
}
