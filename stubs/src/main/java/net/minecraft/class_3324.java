// Stand-in for Minecraft's net.minecraft.server.PlayerManager (class_3324): the players on a server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() {
        return players;
    }
}
