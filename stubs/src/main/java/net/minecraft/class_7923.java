// Stand-in for Minecraft's net.minecraft.registry.Registries (class_7923): the game's static registries.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public final class class_7923 {
    private class_7923() {}

    /**
     * Each registry here is built from a key alone, while in the game the block, item and fluid
     * registries are defaulted and give air, air and empty for an unknown id.
     */
    public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.BLOCK);
    public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.ITEM);
    public static final class_2378<class_3611> FLUID = new class_2378<>(class_7924.FLUID);
    public static final class_2378<class_1291> STATUS_EFFECT = new class_2378<>(class_7924.STATUS_EFFECT);
    public static final class_2378<class_2396<?>> field_41180 = new class_2378<>(class_7924.PARTICLE_TYPE);
    public static final class_2378<class_3031<?>> field_41144 = new class_2378<>(class_7924.FEATURE);
    public static final class_2378<class_3773> field_41146 = new class_2378<>(class_7924.STRUCTURE_PIECE);
    public static final class_2378<class_7151<?>> field_41147 = new class_2378<>(class_7924.STRUCTURE_TYPE);
    public static final class_2378<MapCodec<? extends class_6910>> field_41160 = new class_2378<>(class_7924.DENSITY_FUNCTION_TYPE);
    public static final class_2378<MapCodec<? extends class_1966>> field_41156 = new class_2378<>(class_7924.BIOME_SOURCE);
    public static final class_2378<MapCodec<? extends class_6686.class_6693>> field_41158 = new class_2378<>(class_7924.MATERIAL_CONDITION);
    public static final class_2378<MapCodec<? extends class_6686.class_6708>> field_41159 = new class_2378<>(class_7924.MATERIAL_RULE);
}
