// Stand-in for Minecraft's net.minecraft.world.gen.feature.ConfiguredFeature (class_2975): a feature type
// with its configuration, read as {"type": <feature id>, "config": {...}}.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public record class_2975<FC extends class_3037>(class_3031<FC> feature, FC config) {
    public static final Codec<class_2975<?>> CODEC = Codec.of((ops, json) -> {
        JsonObject o = json.getAsJsonObject();
        // A missing "type" throws here; the game's codec returns an error.
        class_3031<?> feature = class_7923.field_41144.get(class_2960.method_60654(o.get("type").getAsString()));
        if (feature == null) return DataResult.error(() -> "Unknown feature type " + o.get("type"));
        return decode(feature, ops, o);
    }, (ops, cf) -> DataResult.error(() -> "Configured features are not written"));

    private static <FC extends class_3037> DataResult<class_2975<?>> decode(class_3031<FC> feature, com.mojang.serialization.DynamicOps<com.google.gson.JsonElement> ops, JsonObject o) {
        return feature.codec().fieldOf("config").decode(ops, o).map(c -> new class_2975<>(feature, c));
    }

    public boolean generate(class_5281 world, class_5819 random, class_2338 origin) {
        return feature.method_13151(new class_5821<>(world, random, origin, config));
    }
}
