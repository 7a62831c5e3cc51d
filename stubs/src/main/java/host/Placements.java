// Part of the stand-in host: the vanilla placement modifiers that the mods' data uses, in their plainest
// form, and the codecs of placed and configured features.
package host;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_2975;
import net.minecraft.class_6796;
import net.minecraft.class_6797;
import net.minecraft.class_6880;

/**
 * Placement modifiers and placed features are only read from JSON, never written.
 */
final class Placements {
    private Placements() {}

    /** {"type": "minecraft:count", "count": 4} and the other modifiers below. */
    static final Codec<class_6797> MODIFIER = Codec.of((ops, json) -> {
        JsonObject o = json.getAsJsonObject();
        String type = o.get("type").getAsString().replace("minecraft:", "");
        Function<String, Integer> i = k -> o.get(k).getAsInt();
        class_6797 m = switch (type) {
            // count is read as a plain integer only; the game also takes an int provider object
            // here, which getAsInt cannot read.
            case "count" -> (w, r, p, b) -> IntStream.range(0, i.apply("count")).mapToObj(n -> p);
            case "rarity_filter" -> (w, r, p, b) -> r.method_43057() < 1.0F / i.apply("chance") ? Stream.of(p) : Stream.empty();
            case "in_square" -> (w, r, p, b) -> Stream.of(p.method_10069(r.method_43048(16), 0, r.method_43048(16)));
            case "height_range" -> {
                // {"height": {"type": "minecraft:uniform", "min_inclusive": <anchor>, "max_inclusive": <anchor>}}
                JsonObject h = o.getAsJsonObject("height");
                // Only uniform heights are read; the game's trapezoid and other height providers
                // end here in the unknown-modifier error.
                if (!h.get("type").getAsString().replace("minecraft:", "").equals("uniform")) yield null;
                SurfaceRules.Anchor min = SurfaceRules.Anchor.CODEC.parse(ops, h.get("min_inclusive")).getOrThrow();
                SurfaceRules.Anchor max = SurfaceRules.Anchor.CODEC.parse(ops, h.get("max_inclusive")).getOrThrow();
                yield (w, r, p, b) -> Stream.of(new class_2338(p.method_10263(),
                        min.resolve(w) + r.method_43048(max.resolve(w) - min.resolve(w) + 1), p.method_10260()));
            }
            case "heightmap" -> {
                class_2902.class_2903 map = class_2902.class_2903.byName(o.get("heightmap").getAsString());
                yield (w, r, p, b) -> Stream.of(new class_2338(p.method_10263(), w.method_8624(map, p.method_10263(), p.method_10260()), p.method_10260()));
            }
            case "biome" -> (w, r, p, b) -> b.test(p) ? Stream.of(p) : Stream.empty();
            default -> null;
        };
        return Bootstrap.orError(m, "Unknown placement modifier " + type);
    }, (ops, m) -> DataResult.error(() -> "Placement modifiers are not written"));

    /** {"feature": "<configured feature id>", "placement": [modifiers]} */
    static Codec<class_6796> placed(class_2378<class_2975<?>> configured) {
        Codec<class_6880<class_2975<?>>> ref = Codec.STRING.flatXmap(
                id -> Bootstrap.<class_6880<class_2975<?>>>orError(configured.getEntry(class_2960.method_60654(id)).orElse(null), "Unknown configured feature " + id),
                e -> DataResult.success(e.method_40230().orElseThrow().method_29177().toString()));
        return RecordCodecBuilder.create(i -> i.group(
                ref.fieldOf("feature").forGetter(class_6796::feature),
                MODIFIER.listOf().fieldOf("placement").forGetter(class_6796::placement)
        ).apply(i, class_6796::new));
    }
}
