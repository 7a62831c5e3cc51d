// Stand-in for Minecraft's net.minecraft.registry.RegistryKeys (class_7924): the keys of the registries.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Only a subset of the game's registry keys is declared in this stub, while the game's class also
 * holds many others, such as the keys for entity types and dimensions.
 */
public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_2248>> BLOCK = key("block");
    public static final class_5321<class_2378<class_1792>> ITEM = key("item");
    public static final class_5321<class_2378<class_3611>> FLUID = key("fluid");
    public static final class_5321<class_2378<class_1291>> STATUS_EFFECT = key("mob_effect");
    public static final class_5321<class_2378<class_2396<?>>> PARTICLE_TYPE = key("particle_type");
    public static final class_5321<class_2378<class_3031<?>>> FEATURE = key("worldgen/feature");
    public static final class_5321<class_2378<class_3773>> STRUCTURE_PIECE = key("worldgen/structure_piece");
    public static final class_5321<class_2378<class_7151<?>>> STRUCTURE_TYPE = key("worldgen/structure_type");
    public static final class_5321<class_2378<MapCodec<? extends class_6910>>> DENSITY_FUNCTION_TYPE = key("worldgen/density_function_type");
    public static final class_5321<class_2378<MapCodec<? extends class_1966>>> BIOME_SOURCE = key("worldgen/biome_source");
    public static final class_5321<class_2378<MapCodec<? extends class_6686.class_6693>>> MATERIAL_CONDITION = key("worldgen/material_condition");
    public static final class_5321<class_2378<MapCodec<? extends class_6686.class_6708>>> MATERIAL_RULE = key("worldgen/material_rule");

    public static final class_5321<class_2378<class_2975<?>>> CONFIGURED_FEATURE = key("worldgen/configured_feature");
    public static final class_5321<class_2378<class_1959>> field_41236 = key("worldgen/biome");
    public static final class_5321<class_2378<class_52>> field_50079 = key("loot_table");
    public static final class_5321<class_2378<class_5216.class_5487>> field_41244 = key("worldgen/noise");
    public static final class_5321<class_2378<class_6796>> field_41245 = key("worldgen/placed_feature");
    public static final class_5321<class_2378<class_3195>> field_41246 = key("worldgen/structure");

    private static <T> class_5321<class_2378<T>> key(String id) {
        return class_5321.method_29180(class_2960.method_60654(id));
    }
}
