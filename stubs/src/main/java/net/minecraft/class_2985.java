// Stand-in for Minecraft's net.minecraft.advancement.PlayerAdvancementTracker (class_2985): one player's
// progress; a completed advancement is announced to the player.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2985 {
    private final class_3222 player;
    private final Map<class_8779, class_167> progress = new HashMap<>();

    class_2985(class_3222 player) {
        this.player = player;
    }

    public class_167 method_12882(class_8779 advancement) {
        return progress.computeIfAbsent(advancement, class_167::new);
    }

    public boolean method_12878(class_8779 advancement, String criterion) {
        class_167 p = method_12882(advancement);
        boolean done = p.method_740();
        if (!advancement.criteria().contains(criterion) || !p.granted.add(criterion)) return false;
        // Tells this player only, with no game rule or display check; the game broadcasts it.
        if (!done && p.method_740()) player.sendMessage(player.getName() + " has made the advancement [" + advancement.title() + "]");
        return true;
    }
}
