// Stand-in for Minecraft's net.minecraft.fluid.FluidState (class_3610): the fluid in a block, if any.
// The stand-in keeps only still sources; fluid flow is the host's and is not simulated.
package net.minecraft;

public final class class_3610 {
    private final class_3611 fluid;
    private final boolean still;

    class_3610(class_3611 fluid, boolean still) {
        this.fluid = fluid;
        this.still = still;
    }

    public class_3611 getFluid() {
        return fluid;
    }

    public boolean method_15769() {
        return fluid == class_3612.field_15906;
    }

    public boolean method_15767(class_6862<class_3611> tag) {
        return fluid.isIn(tag);
    }

    public boolean method_39360(class_3611 f) {
        return fluid == f;
    }

    public boolean method_15771() {
        return still;
    }
}
