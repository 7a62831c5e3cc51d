// Stand-in for Minecraft's net.minecraft.item.ItemGroup (class_1761): a creative tab.
package net.minecraft;

public final class class_1761 {
}
