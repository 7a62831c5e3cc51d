// Stand-in for Minecraft's net.minecraft.client.world.ClientWorld (class_638): the world as the client sees
// it; it spawns the particles that the world asks for.
package net.minecraft;

public abstract class class_638 extends class_1937 implements class_1920 {
}
