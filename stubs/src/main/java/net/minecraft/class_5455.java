// Stand-in for Minecraft's net.minecraft.registry.DynamicRegistryManager (class_5455): the data-driven
// registries of one server, by key.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5455 {
    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    /**
     * The game's registry manager is fixed once built, but this stub accepts registries later, and
     * a registry with the same key replaces the earlier one.
     */
    public <T> class_2378<T> add(class_2378<T> registry) {
        registries.put(registry.key(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public <T> class_2378<T> method_30530(class_5321<? extends class_2378<? extends T>> key) {
        class_2378<T> r = (class_2378<T>) registries.get(key);
        if (r == null) throw new IllegalStateException("Missing registry: " + key.method_29177());
        return r;
    }
}
