// Stand-in for Minecraft's net.minecraft.client.render.VertexFormats (class_290).
package net.minecraft;

public final class class_290 {
    private class_290() {}

    public static final class_293 field_1576 = new class_293("position_color");
}
