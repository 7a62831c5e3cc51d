// Part of the stand-in host (the game's data-pack loading): reads data/<namespace>/<folder>/**.json from
// the class path and decodes each file into a registry under <namespace>:<path>.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.class_2378;
import net.minecraft.class_2960;

/**
 * Gathers JSON files from every data root on the class path into one map ordered by id, and can
 * parse them with a codec into a registry.
 */
public final class DataPacks {
    private DataPacks() {}

    /** Every JSON file under data/<ns>/<folder>/, by id, in id order. */
    public static Map<class_2960, JsonElement> read(String folder) {
        // A later class-path root replaces any id that an earlier root gave. No pack.mcmeta is
        // read and no pack can be turned off, unlike the game's pack loading.
        Map<class_2960, JsonElement> out = new TreeMap<>();
        try {
            Enumeration<URL> roots = DataPacks.class.getClassLoader().getResources("data");
            for (URL url : Collections.list(roots)) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    try (FileSystem fs = FileSystems.newFileSystem(uri, Map.of())) {
                        collect(fs.getPath("data"), folder, out);
                    }
                } else {
                    collect(Path.of(uri), folder, out);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    private static void collect(Path data, String folder, Map<class_2960, JsonElement> out) throws IOException {
        try (Stream<Path> namespaces = Files.list(data)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(folder);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : files.filter(p -> p.toString().endsWith(".json")).toList()) {
                        String path = dir.relativize(f).toString().replace('\\', '/');
                        out.put(class_2960.method_60655(ns.getFileName().toString().replace("/", ""), path.substring(0, path.length() - 5)),
                                JsonParser.parseString(Files.readString(f)));
                    }
                }
            }
        }
    }

    /** Decodes every file of the folder into the registry; a file that fails stops the load with its id. */
    public static <T> class_2378<T> load(class_2378<T> registry, Codec<T> codec, String folder, DynamicOps<JsonElement> ops) {
        read(folder).forEach((id, json) -> {
            DataResult<T> r = codec.parse(ops, json);
            registry.add(id, r.result().orElseThrow(() -> new IllegalStateException(folder + " " + id + ": " + r.error().get().message())));
        });
        return registry;
    }
}
