// Stand-in for Minecraft's net.minecraft.server.ServerAdvancementLoader (class_2989): the loaded
// advancements by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2989 {
    private final Map<class_2960, class_8779> advancements = new HashMap<>();

    public void add(class_8779 advancement) {
        advancements.put(advancement.id(), advancement);
    }

    public class_8779 method_12896(class_2960 id) {
        return advancements.get(id);
    }
}
