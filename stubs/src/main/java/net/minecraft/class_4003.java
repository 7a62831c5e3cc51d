// Stand-in for Minecraft's net.minecraft.client.particle.SpriteBillboardParticle (class_4003): a particle
// drawn as one sprite facing the camera.
package net.minecraft;

public abstract class class_4003 extends class_703 {
    protected float field_17867 = 0.1F;
    protected class_1058 sprite;

    protected class_4003(class_638 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void method_18141(class_1058 sprite) {
        this.sprite = sprite;
    }

    public void method_18140(class_4002 provider) {
        method_18141(provider.method_18138(field_3866, field_3847));
    }

    public class_1058 sprite() {
        return sprite;
    }

    public float scale() {
        return field_17867;
    }
}
