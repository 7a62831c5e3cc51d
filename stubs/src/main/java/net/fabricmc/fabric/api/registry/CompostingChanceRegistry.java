// Stand-in for Fabric API's net.fabricmc.fabric.api.registry.CompostingChanceRegistry: compost chance by item.
package net.fabricmc.fabric.api.registry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1935;

public final class CompostingChanceRegistry {
    public static final CompostingChanceRegistry INSTANCE = new CompostingChanceRegistry();
    private final Map<Object, Float> chances = new HashMap<>();

    /**
     * Stored in this map only; Fabric writes into the composter's table.
     */
    public void add(class_1935 item, float chance) {
        chances.put(item.method_8389(), chance);
    }

    public Float get(class_1935 item) {
        return chances.get(item.method_8389());
    }
}
