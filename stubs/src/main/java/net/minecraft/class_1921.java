// Stand-in for Minecraft's net.minecraft.client.render.RenderLayer (class_1921).
package net.minecraft;

public record class_1921(String name) {
    private static final class_1921 CUTOUT_MIPPED = new class_1921("cutout_mipped");
    private static final class_1921 CUTOUT = new class_1921("cutout");

    public static class_1921 method_23579() {
        return CUTOUT_MIPPED;
    }

    public static class_1921 method_23581() {
        return CUTOUT;
    }
}
