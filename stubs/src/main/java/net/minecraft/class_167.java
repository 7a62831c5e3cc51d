// Stand-in for Minecraft's net.minecraft.advancement.AdvancementProgress (class_167): criteria granted so far.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_167 {
    private final class_8779 advancement;
    final Set<String> granted = new HashSet<>();

    class_167(class_8779 advancement) {
        this.advancement = advancement;
    }

    public boolean method_740() {
        return granted.containsAll(advancement.criteria());
    }
}
