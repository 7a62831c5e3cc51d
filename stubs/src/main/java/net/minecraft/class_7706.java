// Stand-in for Minecraft's net.minecraft.item.ItemGroups (class_7706): the keys of the creative tabs.
package net.minecraft;

public final class class_7706 {
    private class_7706() {}

    public static final class_5321<class_2378<class_1761>> ITEM_GROUP = class_5321.method_29180(class_2960.method_60654("item_group"));
    public static final class_5321<class_1761> field_40743 = class_5321.method_29179(ITEM_GROUP, class_2960.method_60654("natural_blocks"));
}
