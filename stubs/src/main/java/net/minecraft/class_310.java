// Stand-in for Minecraft's net.minecraft.client.MinecraftClient (class_310): the client's world, player,
// options and frame, and its stop.
package net.minecraft;

import java.io.File;

public class class_310 {
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final File field_1697;
    /**
     * Fixed at 854 by 480; the game's framebuffer follows the window.
     */
    private final class_276 frame = new class_276(854, 480);
    private class_1132 server;
    private boolean stopping;

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
    }

    public void setServer(class_1132 server) {
        this.server = server;
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_276 method_1522() {
        return frame;
    }

    public void method_1592() {
        stopping = true;
    }

    public boolean isStopping() {
        return stopping;
    }
}
