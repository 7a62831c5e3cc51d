// Stand-in for Minecraft's net.minecraft.client.render.BufferRenderer (class_286): the renderer is not
// rebuilt; it keeps the last mesh drawn and counts the draws.
package net.minecraft;

public final class class_286 {
    private static class_9801 last;
    private static int draws;

    private class_286() {}

    public static void method_43433(class_9801 mesh) {
        last = mesh;
        draws++;
    }

    public static class_9801 lastDrawn() {
        return last;
    }

    public static int draws() {
        return draws;
    }
}
