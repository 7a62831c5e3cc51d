// Stand-in for Minecraft's net.minecraft.registry.tag.BlockTags (class_3481). Membership is set where the
// stand-in Blocks are made.
package net.minecraft;

public final class class_3481 {
    private class_3481() {}

    public static final class_6862<class_2248> field_25806 = tag("base_stone_overworld");
    public static final class_6862<class_2248> field_29822 = tag("dirt");
    public static final class_6862<class_2248> field_15503 = tag("leaves");
    public static final class_6862<class_2248> field_15475 = tag("logs");
    public static final class_6862<class_2248> field_15466 = tag("sand");
    public static final class_6862<class_2248> field_36265 = tag("terracotta");
    public static final class_6862<class_2248> REPLACEABLE_BY_TREES = tag("replaceable_by_trees");

    private static class_6862<class_2248> tag(String id) {
        return class_6862.method_40092(class_7924.BLOCK, class_2960.method_60654(id));
    }
}
