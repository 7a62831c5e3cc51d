// Part of the stand-in host (the game's server world): blocks kept in memory by chunk, each chunk made in
// the stages of the stand-in world when first read or when a ticket asks for it.
package host;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1923;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2794;
import net.minecraft.class_2818;
import net.minecraft.class_2893;
import net.minecraft.class_5819;
import net.minecraft.class_6796;
import net.minecraft.class_2902;
import net.minecraft.class_3215;
import net.minecraft.class_3230;
import net.minecraft.class_3611;
import net.minecraft.class_5455;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7138;

/**
 * Keeps the server world's chunks in a map keyed by packed position. Reading a chunk shapes it
 * through the generator and carvers, and a full read also shapes its eight neighbours before
 * decorating it. Tickets queue chunks, and each tick makes up to 16 of them in full.
 */
public final class Level extends net.minecraft.class_3218 {
    final Server server;
    private final long seed;
    final class_5455 registries;
    final class_7138 noise;
    final Generator generator;
    private final int minY, height;
    private final Map<Long, Chunk> chunks = new HashMap<>();
    private final ArrayDeque<class_1923> tickets = new ArrayDeque<>();
    /** The loot table recorded on each generated chest. */
    public final Map<class_2338, class_5321<class_52>> lootTables = new HashMap<>();
    final Structures structures;
    /** Scheduled fluid ticks are kept, not run: fluid flow is not simulated. */
    public final List<class_2338> fluidTicks = new ArrayList<>();
    private class_2338 spawn;

    Level(Server server, long seed, class_5455 registries, class_7138 noise, Generator generator, int minY, int height) {
        this.server = server;
        this.seed = seed;
        this.registries = registries;
        this.noise = noise;
        this.generator = generator;
        this.minY = minY;
        this.height = height;
        this.structures = new Structures(this);
        generator.level = this;
    }

    /** The chunk with stages 1 to 4 (and the carving) done, made if need be. */
    public Chunk shaped(int cx, int cz) {
        Chunk c = chunks.computeIfAbsent(new class_1923(cx, cz).toLong(), k -> new Chunk(new class_1923(cx, cz), this));
        if (!c.shaped) {
            c.shaped = true;
            generator.populateNoise(c);
            c.biomes = generator.biomes(c.getPos());
            generator.buildSurface(c);
            Carvers.carve(c, seed, generator);
        }
        return c;
    }

    /** The chunk made in full. */
    public Chunk chunk(int cx, int cz) {
        Chunk c = shaped(cx, cz);
        if (!c.decorated) {
            for (int dx = -1; dx <= 1; dx++) for (int dz = -1; dz <= 1; dz++) shaped(cx + dx, cz + dz);
            c.decorated = true;
            decorate(c);
        }
        return c;
    }

    /** Stage 5: the placed features of the chunk's biomes, step by step, each with its own seeded random. */
    private void decorate(Chunk c) {
        Region region = new Region(this, c.getPos());
        class_2338 origin = new class_2338(c.getPos().getStartX(), minY, c.getPos().getStartZ());
        Set<class_1959> biomes = new LinkedHashSet<>();
        for (class_6880<class_1959> b : c.biomes) biomes.add(b.comp_349());
        for (int step = 0; step < class_2893.class_2895.values().length; step++) {
            Set<class_6880<class_6796>> features = new LinkedHashSet<>();
            for (class_1959 b : biomes) if (step < b.features().size()) features.addAll(b.features().get(step));
            structures.place(region, c.getPos(), step);
            int index = 0;
            for (class_6880<class_6796> f : features) {
                // This seed mix is not the game's population and decorator seeding, so features
                // land in other places than in the game for the same world seed.
                class_5819 random = class_5819.method_43049(seed ^ c.getPos().toLong() * 341873128712L ^ (step * 10007L + index++) * 132897987541L);
                f.comp_349().generate(region, random, origin, p -> shaped(p.method_10263() >> 4, p.method_10260() >> 4)
                        .biome(p.method_10263(), p.method_10264(), p.method_10260()).comp_349().features().stream().anyMatch(l -> l.contains(f)));
            }
        }
    }

    private Chunk chunkAt(class_2338 pos) {
        return chunk(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    void tick() {
        time++;
        timeOfDay++;
        for (int i = 0; i < 16 && !tickets.isEmpty(); i++) {
            class_1923 p = tickets.poll();
            chunk(p.field_9181, p.field_9180);
        }
    }

    @Override
    public int method_31607() {
        return minY;
    }

    @Override
    public int method_31600() {
        return minY + height;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunkAt(pos).method_8320(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored: unlike the game's world, this sends no neighbour updates, does no
        // block-entity handling and does no client sync.
        if (pos.method_10264() < minY || pos.method_10264() >= minY + height) return false;
        chunkAt(pos).setBlockState(pos, state);
        return true;
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The world gives one above the top block, the chunk the top block itself.
        return chunk(x >> 4, z >> 4).method_12005(type, x & 15, z & 15) + 1;
    }

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return chunkAt(pos).biome(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    @Override
    public class_2818 method_8497(int cx, int cz) {
        return chunk(cx, cz);
    }

    @Override
    public class_5455 method_30349() {
        return registries;
    }

    /** On the surface at 0, 0. */
    @Override
    public class_2338 method_43126() {
        if (spawn == null) spawn = new class_2338(0, method_8624(class_2902.class_2903.field_13202, 0, 0), 0);
        return spawn;
    }

    @Override
    public long method_8412() {
        return seed;
    }

    @Override
    public void setLootTable(class_2338 pos, class_5321<class_52> table) {
        lootTables.put(pos.method_10062(), table);
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        fluidTicks.add(pos.method_10062());
    }

    private final class_3215 manager = new class_3215() {
        @Override
        public class_2794 method_12129() {
            return generator;
        }

        @Override
        public class_7138 method_41248() {
            return noise;
        }

        @Override
        public <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument) {
            // Every chunk in the square is queued once, with no ticket levels, expiry or removal,
            // unlike the game's chunk manager.
            for (int dx = -radius; dx <= radius; dx++) for (int dz = -radius; dz <= radius; dz++)
                tickets.add(new class_1923(pos.field_9181 + dx, pos.field_9180 + dz));
        }

        @Override
        public class_2818 method_21730(int x, int z) {
            Chunk c = chunks.get(new class_1923(x, z).toLong());
            return c != null && c.decorated ? c : null;
        }
    };

    @Override
    public class_3215 method_14178() {
        return manager;
    }
}
