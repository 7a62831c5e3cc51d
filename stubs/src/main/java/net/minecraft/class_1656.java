// Stand-in for Minecraft's net.minecraft.entity.player.PlayerAbilities (class_1656).
package net.minecraft;

public final class class_1656 {
    public boolean field_7478;
    public boolean field_7479;
}
