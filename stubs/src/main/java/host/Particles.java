// Part of the stand-in host (the game's particle manager): makes each spawned particle with the factory
// registered for its type, giving each factory the sprites of the particle's definition, and ticks the
// particles until they are removed. Vanilla types get a plain particle.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1058;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_3999;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;
import net.minecraft.class_7923;

/**
 * Particles come from per-type cached factories and stay in one uncapped list; the game's manager
 * keeps at most 16384 per render type and drops the oldest.
 */
public final class Particles {
    private final Map<class_2396<?>, class_707<?>> factories = new HashMap<>();
    private final List<class_703> live = new ArrayList<>();
    private int spawned;

    @SuppressWarnings("unchecked")
    public <T extends class_2394> class_703 add(T effect, class_638 world, double x, double y, double z, double vx, double vy, double vz) {
        class_707<T> factory = (class_707<T>) factories.computeIfAbsent(effect.getType(), this::factory);
        class_703 p = factory.method_3090(effect, world, x, y, z, vx, vy, vz);
        if (p != null) {
            live.add(p);
            spawned++;
        }
        return p;
    }

    private class_707<?> factory(class_2396<?> type) {
        ParticleFactoryRegistry.PendingParticleFactory<?> pending = ParticleFactoryRegistry.getInstance().get(type);
        if (pending != null) return pending.create(sprites(class_7923.field_41180.getId(type)));
        return (effect, world, x, y, z, vx, vy, vz) -> new Plain(world, x, y, z, vx, vy, vz);
    }

    /** The sprites that assets/<ns>/particles/<path>.json lists, first to last. */
    static class_4002 sprites(class_2960 id) {
        String file = "assets/" + id.method_12836() + "/particles/" + id.method_12832() + ".json";
        List<class_1058> sprites = new ArrayList<>();
        try (InputStream in = Particles.class.getClassLoader().getResourceAsStream(file)) {
            if (in == null) throw new IllegalStateException("Missing particle definition " + file);
            for (JsonElement t : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("textures")) {
                sprites.add(new class_1058(class_2960.method_60654(t.getAsString())));
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // A max age of 0 gives the first sprite here, where the game divides by zero and throws;
        // with 3 sprites, age 5 of 10 picks 5*2/10 = 1.
        return (age, maxAge) -> sprites.get(age * (sprites.size() - 1) / Math.max(1, maxAge));
    }

    public void tick() {
        for (class_703 p : List.copyOf(live)) p.method_3070();
        live.removeIf(p -> !p.isAlive());
    }

    public List<class_703> live() {
        return live;
    }

    public int spawned() {
        return spawned;
    }

    /** A vanilla particle: it drifts with its velocity until its age runs out. */
    static final class Plain extends class_703 {
        Plain(class_638 world, double x, double y, double z, double vx, double vy, double vz) {
            super(world, x, y, z);
            this.field_3852 = vx;
            this.field_3869 = vy;
            this.field_3850 = vz;
        }

        @Override
        public class_3999 method_18122() {
            return class_3999.PARTICLE_SHEET_OPAQUE;
        }
    }
}
