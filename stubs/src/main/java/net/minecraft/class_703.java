// Stand-in for Minecraft's net.minecraft.client.particle.Particle (class_703): a particle's position,
// motion, colour and age, moved through the client world.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858, field_3838, field_3856;
    protected double field_3874, field_3854, field_3871;
    protected double field_3852, field_3869, field_3850;
    protected boolean field_3845;
    protected boolean field_3862 = true;
    protected boolean dead;
    protected int field_3866, field_3847;
    protected float field_3844;
    protected float field_3861 = 1.0F, field_3842 = 1.0F, field_3859 = 1.0F, field_3841 = 1.0F;
    protected float field_3839, field_3857;
    protected float velocityMultiplier = 0.98F;
    protected final class_5819 field_3840 = class_5819.method_43049(java.util.concurrent.ThreadLocalRandom.current().nextLong());

    protected class_703(class_638 world, double x, double y, double z) {
        this.field_3851 = world;
        this.field_3874 = this.field_3858 = x;
        this.field_3854 = this.field_3838 = y;
        this.field_3871 = this.field_3856 = z;
        this.field_3847 = (int) (4.0F / (field_3840.method_43057() * 0.9F + 0.1F));
    }

    public abstract class_3999 method_18122();

    /** The plain tick: age, gravity, motion, drag. */
    public void method_3070() {
        // The game also speeds up horizontal motion when an ascending particle's upward motion is
        // blocked; this stub has no such step.
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3869 -= 0.04 * field_3844;
        method_3069(field_3852, field_3869, field_3850);
        field_3852 *= velocityMultiplier;
        field_3869 *= velocityMultiplier;
        field_3850 *= velocityMultiplier;
        if (field_3845) {
            field_3852 *= 0.7;
            field_3850 *= 0.7;
        }
    }

    /**
     * Moves by the offset. A colliding particle that moves down onto (or rests on) a solid block stops on its
     * top and is on the ground.
     */
    public void method_3069(double dx, double dy, double dz) {
        field_3845 = false;
        if (field_3862 && dy <= 0) {
            class_2338 below = new class_2338((int) Math.floor(field_3874 + dx), (int) Math.floor(field_3854 + dy - 1.0E-3), (int) Math.floor(field_3871 + dz));
            double top = below.method_10264() + 1;
            if (field_3854 >= top - 1.0E-3 && field_3851.method_8320(below).method_51367()) {
                dy = top - field_3854;
                field_3845 = true;
                field_3869 = 0;
            }
        }
        field_3874 += dx;
        field_3854 += dy;
        field_3871 += dz;
    }

    public void method_3085() {
        dead = true;
    }

    public boolean isAlive() {
        return !dead;
    }

    /**
     * This stub always gives 0, while the game reads the packed light at the particle's block.
     */
    public int method_3068(float tickDelta) {
        return 0;
    }

    public double x() { return field_3874; }

    public double y() { return field_3854; }

    public double z() { return field_3871; }

    public float alpha() { return field_3841; }

    public float[] color() { return new float[]{field_3861, field_3842, field_3859}; }

    public int age() { return field_3866; }

    public boolean onGround() { return field_3845; }
}
