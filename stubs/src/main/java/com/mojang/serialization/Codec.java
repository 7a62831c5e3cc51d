// Stand-in for DataFixerUpper's com.mojang.serialization.Codec: decodes values from and encodes them
// to Gson's JSON tree (JSON is the only format, so every DynamicOps here is a DynamicOps<JsonElement>).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Codec is an interface in DataFixerUpper; here it is a final class holding one Decoder and one
 * Encoder.
 */
public final class Codec<A> {
    public interface Decoder<A> { DataResult<A> decode(DynamicOps<JsonElement> ops, JsonElement input); }

    public interface Encoder<A> { DataResult<JsonElement> encode(DynamicOps<JsonElement> ops, A value); }

    public static final Codec<Integer> INT = number(Number::intValue);
    public static final Codec<Double> DOUBLE = number(Number::doubleValue);
    public static final Codec<String> STRING =
            primitive(JsonPrimitive::isString, JsonPrimitive::getAsString, JsonPrimitive::new, "string");
    public static final Codec<Boolean> BOOL =
            primitive(JsonPrimitive::isBoolean, JsonPrimitive::getAsBoolean, JsonPrimitive::new, "boolean");

    private final Decoder<A> decoder;
    private final Encoder<A> encoder;

    private Codec(Decoder<A> decoder, Encoder<A> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    /**
     * Takes the decoder first; DataFixerUpper's Codec.of takes the encoder first.
     */
    public static <A> Codec<A> of(Decoder<A> decoder, Encoder<A> encoder) {
        return new Codec<>(decoder, encoder);
    }

    @SuppressWarnings("unchecked")
    static DynamicOps<JsonElement> json(DynamicOps<?> ops) {
        return (DynamicOps<JsonElement>) ops;
    }

    /** input must be a JsonElement. */
    public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decoder.decode(json(ops), (JsonElement) input);
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encoder.encode(json(ops), value).map(j -> (T) j);
    }

    private static <A> Codec<A> primitive(Predicate<JsonPrimitive> is, Function<JsonPrimitive, A> get,
                                          Function<A, JsonElement> put, String kind) {
        return of((ops, j) -> j.isJsonPrimitive() && is.test(j.getAsJsonPrimitive())
                        ? DataResult.success(get.apply(j.getAsJsonPrimitive()))
                        : DataResult.error(() -> "Not a " + kind + ": " + j),
                (ops, a) -> DataResult.success(put.apply(a)));
    }

    private static <N extends Number> Codec<N> number(Function<Number, N> convert) {
        // Only JSON numbers decode here, and BOOL needs a JSON boolean; DataFixerUpper's JsonOps
        // also reads booleans as 1 or 0 and a nonzero number as true.
        return primitive(JsonPrimitive::isNumber, p -> convert.apply(p.getAsNumber()), JsonPrimitive::new, "number");
    }

    public static Codec<Integer> intRange(int min, int max) {
        return range(INT, min, max);
    }

    public static Codec<Float> floatRange(float min, float max) {
        return range(number(Number::floatValue), min, max);
    }

    public static Codec<Double> doubleRange(double min, double max) {
        return range(DOUBLE, min, max);
    }

    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> codec, N min, N max) {
        Function<N, DataResult<N>> check = v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0
                ? DataResult.success(v)
                : DataResult.error(() -> "Value " + v + " outside of range [" + min + ":" + max + "]");
        return of((ops, j) -> codec.decoder.decode(ops, j).flatMap(check),
                (ops, v) -> check.apply(v).flatMap(x -> codec.encoder.encode(ops, x)));
    }

    public <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((ops, j) -> decoder.decode(ops, j).map(to), (ops, b) -> encoder.encode(ops, from.apply(b)));
    }

    public <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
        return of((ops, j) -> decoder.decode(ops, j).flatMap(a -> to.apply(a).map(b -> (B) b)),
                (ops, b) -> from.apply(b).map(a -> (A) a).flatMap(a -> encoder.encode(ops, a)));
    }

    public Codec<List<A>> listOf() {
        return of((ops, j) -> {
            if (!j.isJsonArray()) return DataResult.error(() -> "Not a list: " + j);
            DataResult<List<A>> list = DataResult.success(new ArrayList<>());
            for (JsonElement e : j.getAsJsonArray()) {
                list = list.flatMap(l -> decoder.decode(ops, e).map(a -> { l.add(a); return l; }));
            }
            return list.map(List::copyOf);
        }, (ops, list) -> {
            DataResult<JsonArray> array = DataResult.success(new JsonArray());
            for (A a : list) {
                array = array.flatMap(arr -> encoder.encode(ops, a).map(e -> { arr.add(e); return arr; }));
            }
            return array.map(arr -> arr);
        });
    }

    /** Absent (or JSON null) reads as empty; a present value that fails to decode is an error. */
    public MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of((ops, in) -> {
            JsonElement v = in.get(name);
            return v == null || v.isJsonNull() ? DataResult.success(Optional.empty())
                    : decoder.decode(ops, v).mapError(m -> name + ": " + m).map(Optional::of);
        }, (value, ops, into) -> value.isEmpty() ? DataResult.success(into)
                : encoder.encode(ops, value.get()).mapError(m -> name + ": " + m).map(j -> { into.add(name, j); return into; }));
    }

    /** A value equal to the default is not written. */
    public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return MapCodec.of((ops, in) -> field.decode(ops, in).map(v -> v.orElse(defaultValue)),
                (value, ops, into) -> field.encode(Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value), ops, into));
    }

    public MapCodec<A> fieldOf(String name) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        return MapCodec.of((ops, in) -> field.decode(ops, in).flatMap(v -> v.isPresent() ? DataResult.success(v.get())
                        : DataResult.error(() -> "No key " + name + " in " + in)),
                (value, ops, into) -> field.encode(Optional.of(value), ops, into));
    }

    /** This codec reads the type under typeKey, the type's MapCodec the rest of the object. */
    @SuppressWarnings("unchecked")
    public <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                 Function<? super A, ? extends MapCodec<? extends E>> codec) {
        MapCodec<A> key = fieldOf(typeKey);
        return MapCodec.<E>of((ops, in) -> key.decode(ops, in).flatMap(k -> {
            // The element codec gets a copy without typeKey; DataFixerUpper passes it the whole
            // map, type key included.
            JsonObject rest = in.deepCopy();
            rest.remove(typeKey);
            return codec.apply(k).decode(ops, rest).map(e -> e);
        }), (value, ops, into) -> {
            A k = type.apply(value);
            return key.encode(k, ops, into).flatMap(o -> ((MapCodec<E>) codec.apply(k)).encode(value, ops, o));
        }).codec();
    }
}
