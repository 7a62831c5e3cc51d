// Stand-in for Minecraft's net.minecraft.registry.tag.FluidTags (class_3486).
package net.minecraft;

public final class class_3486 {
    private class_3486() {}

    public static final class_6862<class_3611> field_15517 = class_6862.method_40092(class_7924.FLUID, class_2960.method_60654("water"));
    public static final class_6862<class_3611> LAVA = class_6862.method_40092(class_7924.FLUID, class_2960.method_60654("lava"));
}
