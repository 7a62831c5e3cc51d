// Stand-in for Minecraft's net.minecraft.client.render.BuiltBuffer (class_9801): finished vertices, each
// x, y, z, r, g, b, a.
package net.minecraft;

import java.util.List;

public record class_9801(class_293.class_5596 mode, class_293 format, List<float[]> vertices) {
}
