// Part of the stand-in host: the start, doing what the Fabric loader and the game do. It reads every
// fabric.mod.json on the class path, creates the entrypoint classes and calls them ("main", then for a
// client "client"), then runs a dedicated server or a singleplayer client.
//
//   server <seed>                                    a dedicated server; console commands from standard input
//   client <seed> [--name N] [--lang L] [--remote]   a client, in singleplayer or joined to a dedicated server
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1761;
import net.minecraft.class_5321;
import net.minecraft.class_7704;
import net.minecraft.class_7706;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger("Launcher");

    private Launcher() {}

    public static void main(String[] args) {
        String mode = args.length > 0 ? args[0] : "server";
        long seed = args.length > 1 ? Long.parseLong(args[1]) : new java.util.Random().nextLong();
        String name = "Player", language = "en_us";
        boolean remote = false;
        for (int i = 2; i < args.length; i++) {
            switch (args[i]) {
                case "--name" -> name = args[++i];
                case "--lang" -> language = args[++i];
                case "--remote" -> remote = true;
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        boolean client = mode.equals("client");
        loadMods(client);
        Server server = new Server(seed);
        if (!client) {
            server.runDedicated(System.in);
            return;
        }
        buildTab(class_7706.field_40743);
        new Client(server, name, language, remote).run();
    }

    /** Bootstraps the game, then creates and calls every mod's entrypoints; returns the mod ids. */
    public static List<String> loadMods(boolean client) {
        Bootstrap.init();
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(JsonParser.parseReader(in).getAsJsonObject());
                }
            }
            List<String> ids = new ArrayList<>();
            for (JsonObject mod : mods) {
                ids.add(mod.get("id").getAsString());
                FabricLoader.getInstance().addMod(mod.get("id").getAsString());
            }
            LOGGER.info("Loading {} mods: {}", ids.size(), ids);
            for (JsonObject mod : mods) for (Object e : entrypoints(mod, "main")) ((ModInitializer) e).onInitialize();
            if (client) for (JsonObject mod : mods) for (Object e : entrypoints(mod, "client")) ((ClientModInitializer) e).onInitializeClient();
            return ids;
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException("Could not load the mods", e);
        }
    }

    private static List<Object> entrypoints(JsonObject mod, String kind) throws ReflectiveOperationException {
        List<Object> out = new ArrayList<>();
        JsonObject points = mod.getAsJsonObject("entrypoints");
        if (points == null || !points.has(kind)) return out;
        for (JsonElement e : points.getAsJsonArray(kind)) out.add(Class.forName(e.getAsString()).getConstructor().newInstance());
        return out;
    }

    /** Builds a creative tab as the client does when it first shows it: the mods' additions in order. */
    public static class_7704 buildTab(class_5321<class_1761> tab) {
        class_7704 entries = new class_7704();
        ItemGroupEvents.modifyEntriesEvent(tab).invoker().modifyEntries(entries);
        LOGGER.info("Creative tab {}: {} entries", tab.method_29177(), entries.stacks().size());
        return entries;
    }
}
