// Stand-in for DataFixerUpper's com.mojang.serialization.MapCodec: a codec for some of the keys of a
// JSON object, the building block of record codecs.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public final class MapCodec<A> {
    public interface Decoder<A> { DataResult<A> decode(DynamicOps<JsonElement> ops, JsonObject input); }

    /** Adds the value's keys to into and returns it. */
    public interface Encoder<A> { DataResult<JsonObject> encode(A value, DynamicOps<JsonElement> ops, JsonObject into); }

    private final Decoder<A> decoder;
    private final Encoder<A> encoder;

    private MapCodec(Decoder<A> decoder, Encoder<A> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <A> MapCodec<A> of(Decoder<A> decoder, Encoder<A> encoder) {
        return new MapCodec<>(decoder, encoder);
    }

    /** Reads and writes nothing: decoding gives the supplier's value. */
    public static <A> MapCodec<A> unit(java.util.function.Supplier<A> value) {
        return of((ops, in) -> DataResult.success(value.get()), (v, ops, into) -> DataResult.success(into));
    }

    public <T> DataResult<A> decode(DynamicOps<T> ops, JsonObject input) {
        return decoder.decode(Codec.json(ops), input);
    }

    public <T> DataResult<JsonObject> encode(A value, DynamicOps<T> ops, JsonObject into) {
        return encoder.encode(value, Codec.json(ops), into);
    }

    /** Reads and writes a whole JSON object. */
    public Codec<A> codec() {
        return Codec.of((ops, j) -> j.isJsonObject() ? decode(ops, j.getAsJsonObject())
                        : DataResult.error(() -> "Not a JSON object: " + j),
                (ops, a) -> encode(a, ops, new JsonObject()).map(o -> o));
    }

    public <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return of((ops, in) -> decoder.decode(ops, in).map(to), (b, ops, into) -> encoder.encode(from.apply(b), ops, into));
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
