// Stand-in for Minecraft's net.minecraft.client.render.RenderTickCounter (class_9779): the part of a tick
// a frame stands at.
package net.minecraft;

public final class class_9779 {
    private float delta;

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public float method_60637(boolean ignoreFreeze) {
        return delta;
    }
}
