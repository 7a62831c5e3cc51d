// Stand-in for Minecraft's net.minecraft.world.gen.GenerationStep (class_2893) and its feature steps
// (class_2895), in the game's order.
package net.minecraft;

public final class class_2893 {
    private class_2893() {}

    public enum class_2895 {
        RAW_GENERATION, field_25186, LOCAL_MODIFICATIONS, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES,
        STRONGHOLDS, UNDERGROUND_ORES, UNDERGROUND_DECORATION, field_35182, field_13178, field_13179
    }
}
