// Stand-in for Minecraft's net.minecraft.network.packet.c2s.common.SyncedClientOptions (class_8791): the
// options a client sends; only its language here.
package net.minecraft;

public record class_8791(String comp_1951) {
}
