// Stand-in for Minecraft's net.minecraft.client.option.GameOptions (class_315).
package net.minecraft;

public final class class_315 {
    public boolean field_1842;
    public String language = "en_us";
}
