// Stand-in for Minecraft's net.minecraft.world.gen.structure.Structure (class_3195) and its Config,
// Context and StructurePosition.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;
import java.util.function.Consumer;

public abstract class class_3195 {
    /**
     * Only biome ids and step are read here, without the game's spawn overrides and terrain
     * adaptation.
     */
    private static final RecordCodecBuilder<class_3195, class_7302> CONFIG = RecordCodecBuilder.<class_7302>mapCodec(i -> i.group(
            Codec.STRING.listOf().fieldOf("biomes").forGetter(class_7302::biomes),
            class_2893.class_2895.CODEC.fieldOf("step").forGetter(class_7302::step)).apply(i, class_7302::new)).forGetter(s -> s.config);
    protected final class_7302 config;

    protected class_3195(class_7302 config) {
        this.config = config;
    }

    @SuppressWarnings("unchecked")
    public static <S extends class_3195> RecordCodecBuilder<S, class_7302> method_42697(RecordCodecBuilder.Instance<S> instance) {
        return (RecordCodecBuilder<S, class_7302>) (RecordCodecBuilder<?, class_7302>) CONFIG;
    }

    public class_7302 config() {
        return config;
    }

    protected abstract Optional<class_7150> method_38676(class_7149 context);

    public abstract class_7151<?> method_41618();

    public Optional<class_7150> getStructurePosition(class_7149 context) {
        return method_38676(context);
    }

    /** The biome ids a start may stand in, and the generation step its pieces are placed in. */
    public record class_7302(java.util.List<String> biomes, class_2893.class_2895 step) {
    }

    public record class_7149(class_2794 comp_562, class_1966 comp_563, class_7138 comp_564, class_5819 comp_566,
                             class_1923 comp_568, class_5539 comp_569) {
    }

    public record class_7150(class_2338 position, Consumer<class_6626> generator) {
    }
}
