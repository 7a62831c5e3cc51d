// Stand-in for Minecraft's net.minecraft.client.render.GameRenderer (class_757).
package net.minecraft;

public final class class_757 {
    private static final class_5944 POSITION_COLOR = new class_5944("position_color");

    private class_757() {}

    /**
     * This stub returns a fixed record, while the game returns its loaded shader, which is null
     * before loading.
     */
    public static class_5944 method_34540() {
        return POSITION_COLOR;
    }
}
