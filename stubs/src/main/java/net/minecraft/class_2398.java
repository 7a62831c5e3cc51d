// Stand-in for Minecraft's net.minecraft.particle.ParticleTypes (class_2398): the vanilla particles the mod
// spawns.
package net.minecraft;

public final class class_2398 {
    private class_2398() {}

    public static final class_2400 field_11238 = register("bubble");
    public static final class_2400 field_11204 = register("cloud");
    public static final class_2400 field_17430 = register("campfire_cosy_smoke");

    private static class_2400 register(String id) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60654(id), new class_2400(false));
    }
}
