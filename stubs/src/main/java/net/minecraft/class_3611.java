// Stand-in for Minecraft's net.minecraft.fluid.Fluid (class_3611): a fluid kind with its still state.
package net.minecraft;

public final class class_3611 {
    private final class_3610 still;
    private final class_6862<class_3611> tag;

    class_3611(class_6862<class_3611> tag) {
        this.tag = tag;
        this.still = new class_3610(this, tag != null);
    }

    public class_3610 getDefaultState() {
        return still;
    }

    boolean isIn(class_6862<class_3611> t) {
        return t.equals(tag);
    }
}
