// Stand-in for Minecraft's net.minecraft.server.command.ServerCommandSource (class_2168): who runs a command,
// where, and where its feedback and errors go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

public final class class_2168 {
    private final class_243 position;
    private final class_3218 world;
    private final class_3222 player;
    private final Consumer<String> feedback, errors;

    public class_2168(class_243 position, class_3218 world, class_3222 player, Consumer<String> feedback, Consumer<String> errors) {
        this.position = position;
        this.world = world;
        this.player = player;
        this.feedback = feedback;
        this.errors = errors;
    }

    public class_243 method_9222() { return position; }

    public class_3218 method_9225() { return world; }

    /** The player, or null for the console. */
    public class_3222 method_44023() { return player; }

    public void method_9226(Supplier<class_2561> text, boolean broadcastToOps) { feedback.accept(text.get().getString()); }

    public void method_9213(class_2561 text) { errors.accept(text.getString()); }
}
