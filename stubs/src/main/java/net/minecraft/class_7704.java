// Stand-in for Minecraft's net.minecraft.item.ItemGroup.Entries (class_7704): the items of a tab, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_7704 {
    private final List<class_1799> stacks = new ArrayList<>();

    public void method_45421(class_1935 item) {
        stacks.add(new class_1799(item, 1));
    }

    public List<class_1799> stacks() {
        return stacks;
    }
}
