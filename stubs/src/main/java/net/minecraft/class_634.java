// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayNetworkHandler (class_634): sends the
// player's commands to the server it is joined to.
package net.minecraft;

import java.util.function.Consumer;

public final class class_634 {
    private final Consumer<String> server;

    public class_634(Consumer<String> server) {
        this.server = server;
    }

    public void method_45730(String command) {
        server.accept(command);
    }
}
