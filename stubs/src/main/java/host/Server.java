// Part of the stand-in host (the game's server, dedicated or integrated): loads the data packs into the
// registries, builds the overworld from the dimension entry, and ticks it back to back.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1132;
import net.minecraft.class_1959;
import net.minecraft.class_1966;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_3195;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5216;
import net.minecraft.class_5455;
import net.minecraft.class_52;
import net.minecraft.class_6796;
import net.minecraft.class_6903;
import net.minecraft.class_7138;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the registries from data packs, then one overworld level and no other; the game's server
 * also makes the nether and the end.
 */
public final class Server extends class_1132 {
    static final Logger LOGGER = LoggerFactory.getLogger("Server");
    static final Codec<class_1966> BIOME_SOURCES = Bootstrap.dispatch(class_7923.field_41156, class_1966::codec);
    private final Level level;
    final com.mojang.brigadier.CommandDispatcher<net.minecraft.class_2168> commands = Commands.dispatcher();

    public Server(long seed) {
        class_5455 regs = new class_5455();
        class_6903 ops = new class_6903(regs);
        class_2378<class_5216.class_5487> noises = DataPacks.load(regs.add(new class_2378<>(class_7924.field_41244)),
                class_5216.class_5487.CODEC, "worldgen/noise", ops);
        class_2378<class_2975<?>> configured = regs.add(new class_2378<>(class_7924.CONFIGURED_FEATURE));
        class_2378<class_6796> placed = regs.add(new class_2378<>(class_7924.field_41245));
        VanillaFeatures.builtIn(configured, placed);
        DataPacks.load(configured, class_2975.CODEC, "worldgen/configured_feature", ops);
        DataPacks.load(placed, Placements.placed(configured), "worldgen/placed_feature", ops);
        class_2378<class_1959> biomes = Biomes.load(regs.add(new class_2378<>(class_7924.field_41236)), placed, ops);
        DataPacks.load(regs.add(new class_2378<>(class_7924.field_41246)), Codec.STRING.<class_3195>dispatch("type",
                s -> class_7923.field_41147.getId(s.method_41618()).toString(), id -> class_7923.field_41147.get(class_2960.method_60654(id)).codec()),
                "worldgen/structure", ops);
        // Every loot table parses to an empty table whatever its JSON holds; the game reads its
        // pools, entries and functions.
        DataPacks.load(regs.add(new class_2378<>(class_7924.field_50079)), Codec.of((o, json) -> DataResult.success(new class_52()),
                (o, t) -> DataResult.error(() -> "Loot tables are not written")), "loot_table", ops);
        JsonObject dimension = file("dimension", "minecraft:overworld");
        JsonObject type = file("dimension_type", dimension.get("type").getAsString());
        JsonObject gen = dimension.getAsJsonObject("generator");
        class_1966 source = BIOME_SOURCES.parse(ops, gen.get("biome_source")).getOrThrow();
        class_7138 noise = new class_7138(seed, noises);
        Generator generator = new Generator(source, file("worldgen/noise_settings", gen.get("settings").getAsString()), noise, ops);
        this.level = new Level(this, seed, regs, noise, generator, type.get("min_y").getAsInt(), type.get("height").getAsInt());
        Advancements.load(method_3851());
        LOGGER.info("Overworld of seed {} with {} biomes, biome source {}", seed, biomes.entries().size(), gen.get("biome_source"));
    }

    private static JsonObject file(String folder, String id) {
        Map<class_2960, JsonElement> files = DataPacks.read(folder);
        JsonElement json = files.get(class_2960.method_60654(id));
        if (json == null) throw new IllegalStateException("Missing data file " + folder + " " + id);
        return json.getAsJsonObject();
    }

    @Override
    public class_3218 method_30002() {
        return level;
    }

    public Level level() {
        return level;
    }

    public void started() {
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    @Override
    protected void tickWorld() {
        level.tick();
        for (class_3222 p : method_3760().method_14571()) p.tick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    /** Runs a command line on the server thread, for a player or (null) the console. */
    public void command(class_3222 player, String line) {
        execute(() -> Commands.run(this, player, line));
    }

    public class_3222 join(String name, String language) {
        var spawn = level.method_43126();
        class_3222 player = new class_3222(this, level, name, language, msg -> LOGGER.info("[to {}] {}", name, msg));
        player.method_14251(level, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, 0, 0);
        method_3760().method_14571().add(player);
        LOGGER.info("{} joined the game at {}", name, spawn);
        return player;
    }

    /** The dedicated server: console lines from the input are run as commands; it runs until stopped. */
    public void runDedicated(InputStream console) {
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(console, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) command(null, line);
            } catch (IOException e) {
                LOGGER.warn("Console closed", e);
            }
        }, "Server console");
        reader.setDaemon(true);
        reader.start();
        started();
        // The ticks below follow each other with no wait, where the game's loop aims at 20 ticks a
        // second, 50 ms apart.
        LOGGER.info("Done: the stand-in dedicated server is running; type \"stop\" to end it");
        while (isRunning()) tick();
        LOGGER.info("Server stopped after {} ticks", method_3780());
    }
}
