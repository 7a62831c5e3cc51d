// Stand-in for Minecraft's net.minecraft.util.Unit (class_3902).
package net.minecraft;

public enum class_3902 {
    field_17274
}
