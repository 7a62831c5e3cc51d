// Stand-in for Minecraft's net.minecraft.loot.LootTable (class_52).
package net.minecraft;

public final class class_52 {
}
