// Stand-in for Minecraft's net.minecraft.world.gen.GenerationStep (class_2893) and its feature steps
// (class_2895), in the game's order.
package net.minecraft;

public final class class_2893 {
    private class_2893() {}

    public enum class_2895 {
        RAW_GENERATION, field_25186, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES,
        STRONGHOLDS, UNDERGROUND_ORES, UNDERGROUND_DECORATION, field_35182, field_13178, field_13179;

        private static final java.util.List<String> NAMES = java.util.List.of("raw_generation", "lakes", "local_modifications",
                "underground_structures", "surface_structures", "strongholds", "underground_ores", "underground_decoration",
                "fluid_springs", "vegetal_decoration", "top_layer_modification");
        /** The step by its name in the data, such as "surface_structures". */
        public static final com.mojang.serialization.Codec<class_2895> CODEC = com.mojang.serialization.Codec.STRING.flatXmap(
                n -> NAMES.contains(n) ? com.mojang.serialization.DataResult.success(values()[NAMES.indexOf(n)])
                        : com.mojang.serialization.DataResult.error(() -> "Unknown generation step " + n),
                s -> com.mojang.serialization.DataResult.success(NAMES.get(s.ordinal())));
    }
}
