// Stand-in for Minecraft's net.minecraft.block.BlockState (class_2680): one block with one set of
// property values. A block hands out one instance per set, so states compare by identity.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;

public final class class_2680 {
    /** {"Name": "minecraft:stone", "Properties": {"axis": "y"}}, as the game's data writes states. */
    public static final Codec<class_2680> field_24734 = Codec.of(class_2680::decode, (ops, state) -> DataResult.success(state.encode()));

    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> values;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block.settings.air; }

    public boolean method_45474() { return block.settings.replaceable; }

    public boolean method_51367() { return block.settings.solid; }

    public boolean method_51176() { return block.settings.liquid; }

    public boolean method_27852(class_2248 b) { return block == b; }

    public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }

    public class_3610 method_26227() {
        if (values.get(class_2741.field_12508) == Boolean.TRUE) return class_3612.field_15910.getDefaultState();
        return block.settings.fluid.getDefaultState();
    }

    public class_3620 method_26205(class_1922 world, class_2338 pos) { return block.settings.mapColor; }

    /**
     * Only a full cube or nothing: a solid, full block gives the cube and any other block gives
     * nothing, whatever the world and position; the game's shape can be partial, such as a slab.
     */
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.settings.solid && block.settings.fullCube ? class_265.FULL : class_265.EMPTY;
    }

    public int getLuminance() { return block.settings.luminance(this); }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Object v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) v;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.values().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<class_2769<?>, Comparable<?>> next = new HashMap<>(values);
        next.put(property, value);
        return block.state(next);
    }

    public Map<class_2769<?>, Comparable<?>> values() { return values; }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private JsonElement encode() {
        JsonObject o = new JsonObject();
        o.addProperty("Name", class_7923.field_41175.getId(block).toString());
        if (!values.isEmpty()) {
            JsonObject p = new JsonObject();
            values.forEach((k, v) -> p.addProperty(k.name(), ((class_2769) k).asString(v)));
            o.add("Properties", p);
        }
        return o;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static DataResult<class_2680> decode(DynamicOps<JsonElement> ops, JsonElement json) {
        if (!json.isJsonObject() || !json.getAsJsonObject().has("Name")) return DataResult.error(() -> "Not a block state: " + json);
        String name = json.getAsJsonObject().get("Name").getAsString();
        class_2248 block = class_7923.field_41175.get(class_2960.method_60654(name));
        if (block == null) return DataResult.error(() -> "Unknown block: " + name);
        class_2680 state = block.method_9564();
        JsonObject props = json.getAsJsonObject().getAsJsonObject("Properties");
        if (props != null) {
            for (String key : props.keySet()) {
                class_2769 prop = block.properties().stream().filter(p -> p.name().equals(key)).findFirst().orElse(null);
                Comparable value = prop == null ? null : prop.parse(props.get(key).getAsString());
                if (value == null) return DataResult.error(() -> "Bad property " + key + " of " + name);
                state = state.method_11657(prop, value);
            }
        }
        return DataResult.success(state);
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
