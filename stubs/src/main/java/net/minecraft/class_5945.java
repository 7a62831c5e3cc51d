// Stand-in for Minecraft's net.minecraft.particle.ParticleUtil (class_5945).
package net.minecraft;

public final class class_5945 {
    private class_5945() {}

    /** One particle just under the block, at a random spot of its bottom face. */
    public static void method_49099(class_1937 world, class_2338 pos, class_5819 random, class_2394 effect) {
        double x = pos.method_10263() + random.method_43058();
        double y = pos.method_10264() - 0.05;
        double z = pos.method_10260() + random.method_43058();
        world.method_8406(effect, x, y, z, 0.0, 0.0, 0.0);
    }
}
