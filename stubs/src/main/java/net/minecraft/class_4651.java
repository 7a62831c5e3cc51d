// Stand-in for Minecraft's net.minecraft.world.gen.stateprovider.BlockStateProvider (class_4651): gives a
// block state for a position. Of the game's provider types, the plain one that always gives one state.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.Map;

public abstract class class_4651 {
    private static final Map<String, MapCodec<? extends class_4651>> TYPES = Map.of(
            "minecraft:simple_state_provider", Simple.CODEC);
    public static final Codec<class_4651> field_24937 = Codec.STRING.dispatch("type", class_4651::type, TYPES::get);

    public abstract class_2680 method_23455(class_5819 random, class_2338 pos);

    protected abstract String type();

    public static final class Simple extends class_4651 {
        static final MapCodec<Simple> CODEC = class_2680.field_24734.fieldOf("state").xmap(Simple::new, s -> s.state);
        private final class_2680 state;

        public Simple(class_2680 state) {
            this.state = state;
        }

        @Override
        public class_2680 method_23455(class_5819 random, class_2338 pos) {
            return state;
        }

        @Override
        protected String type() {
            return "minecraft:simple_state_provider";
        }
    }
}
