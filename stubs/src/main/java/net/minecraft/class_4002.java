// Stand-in for Minecraft's net.minecraft.client.particle.SpriteProvider (class_4002): the sprites of a
// particle's definition.
package net.minecraft;

public interface class_4002 {
    /** The sprite for this point of a lifetime: age 0 gives the first, maxAge the last. */
    class_1058 method_18138(int age, int maxAge);
}
