// Stand-in for Minecraft's net.minecraft.server.network.ServerPlayerEntity (class_3222): a player on the
// server, with position, game mode, effects and advancement progress.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public class class_3222 {
    public final MinecraftServer field_13995;
    private final String name;
    private final String language;
    private final class_2985 advancements = new class_2985(this);
    private final class_1656 abilities = new class_1656();
    private final List<class_1293> effects = new ArrayList<>();
    private final Consumer<String> messages;
    private class_3218 world;
    private double x, y, z;
    private float yaw, pitch;
    private class_1934 gameMode = class_1934.field_9215;
    private int frozenTicks;

    public class_3222(MinecraftServer server, class_3218 world, String name, String language, Consumer<String> messages) {
        this.field_13995 = server;
        this.world = world;
        this.name = name;
        this.language = language;
        this.messages = messages;
    }

    public String getName() { return name; }

    /** The client's language setting, e.g. "en_us" or "ru_ru". */
    public String getLanguage() { return language; }

    public void sendMessage(String text) { messages.accept(text); }

    public class_2985 method_14236() { return advancements; }

    public class_3218 method_37908() { return world; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** In water where the fluid at the feet or the eyes is water. */
    public boolean method_5799() {
        class_2338 feet = method_24515();
        return world.method_8316(feet).method_15767(class_3486.field_15517)
                || world.method_8316(feet.method_10084()).method_15767(class_3486.field_15517);
    }

    public boolean method_7325() { return gameMode == class_1934.field_9219; }

    public class_1934 gameMode() { return gameMode; }

    public boolean method_7336(class_1934 mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        abilities.field_7478 = mode == class_1934.field_9220 || mode == class_1934.field_9219;
        abilities.field_7479 = mode == class_1934.field_9219 || abilities.field_7479 && abilities.field_7478;
        return true;
    }

    public class_1656 method_31549() { return abilities; }

    public void method_7355() {
    }

    /** A new effect (not a refresh of an active one) is logged, as the game shows it on the screen. */
    public boolean method_6092(class_1293 effect) {
        if (!effects.removeIf(e -> e.effect() == effect.effect()))
            org.slf4j.LoggerFactory.getLogger("Player").info("{} has the effect {}", name, effect.effect().method_40230().get().method_29177());
        return effects.add(effect);
    }

    public List<class_1293> effects() { return effects; }

    public void method_32317(int ticks) { frozenTicks = ticks; }

    public int frozenTicks() { return frozenTicks; }

    public float yaw() { return yaw; }

    public float pitch() { return pitch; }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** Counts the effects down by one tick. */
    public void tick() {
        effects.replaceAll(e -> new class_1293(e.effect(), e.duration() - 1, e.amplifier(), e.ambient(), e.visible()));
        effects.removeIf(e -> e.duration() <= 0);
    }

    public class_3218 method_51469() { return world; }

    public class_8791 method_53823() { return new class_8791(language); }

    /** A message in the chat or, with overlay, over the hotbar. */
    public void method_7353(class_2561 message, boolean overlay) { messages.accept(message.getString()); }
}
