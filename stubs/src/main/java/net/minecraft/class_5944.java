// Stand-in for Minecraft's net.minecraft.client.gl.ShaderProgram (class_5944).
package net.minecraft;

public record class_5944(String name) {
}
