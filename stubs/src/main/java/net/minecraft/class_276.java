// Stand-in for Minecraft's net.minecraft.client.gl.Framebuffer (class_276): the frame, blank here since
// the renderer is not rebuilt.
package net.minecraft;

public record class_276(int width, int height) {
}
