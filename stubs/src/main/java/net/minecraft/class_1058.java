// Stand-in for Minecraft's net.minecraft.client.texture.Sprite (class_1058): one texture by id.
package net.minecraft;

public record class_1058(class_2960 id) {
}
