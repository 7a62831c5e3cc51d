// Stand-in for Fabric API's net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry: keeps the
// factory of each particle type; the host gives each its sprites when it makes it.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_4002;
import net.minecraft.class_707;

/**
 * One factory per particle type: registering a type twice throws, and an unregistered type gives
 * null.
 */
public final class ParticleFactoryRegistry {
    private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();
    private final Map<class_2396<?>, PendingParticleFactory<?>> factories = new HashMap<>();

    public static ParticleFactoryRegistry getInstance() {
        return INSTANCE;
    }

    public <T extends class_2394> void register(class_2396<T> type, PendingParticleFactory<T> factory) {
        if (factories.putIfAbsent(type, factory) != null) throw new IllegalStateException("Particle factory registered twice: " + type);
    }

    public PendingParticleFactory<?> get(class_2396<?> type) {
        return factories.get(type);
    }

    public interface PendingParticleFactory<T extends class_2394> {
        class_707<T> create(class_4002 sprites);
    }
}
