// Stand-in for Minecraft's net.minecraft.block.AbstractBlock (class_4970) and AbstractBlock.Settings
// (class_2251): the settings a block is made with.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.ToIntFunction;

public abstract class class_4970 implements class_1935 {
    /** Blocks are decoded with fresh settings: settings are not data. */
    private static final MapCodec<class_2251> SETTINGS_CODEC = MapCodec.unit(class_2251::create);
    protected final class_2251 settings;
    class_1792 item;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    @Override
    public class_1792 method_8389() {
        return item;
    }

    public class_2251 settings() {
        return settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    public static <B extends class_4970> RecordCodecBuilder<B, class_2251> method_54096() {
        return SETTINGS_CODEC.forGetter(b -> b.settings);
    }

    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return RecordCodecBuilder.mapCodec(i -> i.group(method_54096()).apply(i, factory));
    }

    public static final class class_2251 {
        class_3620 mapColor = class_3620.field_16008;
        ToIntFunction<class_2680> luminance = s -> 0;
        class_2498 sounds = class_2498.STONE;
        boolean solid = true, replaceable, air, liquid, fullCube = true;
        class_3611 fluid = class_3612.field_15906;

        public static class_2251 create() {
            return new class_2251();
        }

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = block.settings, c = new class_2251();
            c.mapColor = s.mapColor;
            c.luminance = s.luminance;
            c.sounds = s.sounds;
            c.solid = s.solid;
            c.replaceable = s.replaceable;
            c.air = s.air;
            c.liquid = s.liquid;
            c.fullCube = s.fullCube;
            c.fluid = s.fluid;
            return c;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            this.luminance = luminance;
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            this.mapColor = color;
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            this.sounds = sounds;
            return this;
        }

        /** No collision: neither solid nor a full cube (plants, carpets, air, fluids). */
        public class_2251 noCollision() {
            this.solid = false;
            this.fullCube = false;
            return this;
        }

        /** Solid to movement but not a full cube (chests, buds). */
        public class_2251 notFull() {
            this.fullCube = false;
            return this;
        }

        public class_2251 replaceable() {
            this.replaceable = true;
            return this;
        }

        /**
         * Also makes the block collisionless and replaceable; the game's air setting only marks
         * air, leaving those to separate calls.
         */
        public class_2251 air() {
            this.air = true;
            return noCollision().replaceable();
        }

        /**
         * Takes the fluid and also clears collision and marks replaceable; the game's liquid
         * setting takes no argument and only marks liquid.
         */
        public class_2251 liquid(class_3611 fluid) {
            this.liquid = true;
            this.fluid = fluid;
            return noCollision().replaceable();
        }

        public int luminance(class_2680 state) {
            return luminance.applyAsInt(state);
        }
    }
}
