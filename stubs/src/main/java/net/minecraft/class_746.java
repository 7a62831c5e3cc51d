// Stand-in for Minecraft's net.minecraft.client.network.ClientPlayerEntity (class_746).
package net.minecraft;

public final class class_746 {
    public final class_634 field_3944;
    private final class_1656 abilities;
    private final Runnable abilitiesUpdate;

    public class_746(class_634 network, class_1656 abilities, Runnable abilitiesUpdate) {
        this.field_3944 = network;
        this.abilities = abilities;
        this.abilitiesUpdate = abilitiesUpdate;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    /**
     * This stub runs the callback it was given, while the game sends the player's abilities to the
     * server in a packet.
     */
    public void method_7355() {
        abilitiesUpdate.run();
    }
}
