// Stand-in for Minecraft's net.minecraft.client.render.Camera (class_4184): where the view is.
package net.minecraft;

public final class class_4184 {
    private class_2338 pos = new class_2338(0, 0, 0);

    public void setPos(class_2338 pos) {
        this.pos = pos;
    }

    public class_2338 method_19328() {
        return pos;
    }
}
