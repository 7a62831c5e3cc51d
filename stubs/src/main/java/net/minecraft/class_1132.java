// Stand-in for Minecraft's net.minecraft.server.integrated.IntegratedServer (class_1132): the server of a
// singleplayer game.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1132 extends MinecraftServer {
}
