// Part of the stand-in host (the game's command manager): runs a command line for the console or a player.
// The vanilla commands the mod's tour sends are read here in their plainest form; any other line goes
// through the Brigadier dispatcher that the mods' registration callbacks filled.
package host;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

final class Commands {
    static final Logger LOGGER = LoggerFactory.getLogger("Commands");

    private Commands() {}

    /** Built with the server, as the game builds its command manager: the registration callbacks fill it. */
    static CommandDispatcher<class_2168> dispatcher() {
        CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
        // Nothing the mod calls reads the registry access or the environment.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
        return dispatcher;
    }

    /** The player's source, or the console's at the world spawn; feedback goes to the player, else to the log. */
    private static class_2168 source(Level level, class_3222 player) {
        if (player == null) {
            class_2338 s = level.method_43126();
            return new class_2168(new class_243(s.method_10263(), s.method_10264(), s.method_10260()), level, null, LOGGER::info, LOGGER::warn);
        }
        Consumer<String> toPlayer = s -> player.method_7353(class_2561.method_43470(s), false);
        return new class_2168(new class_243(player.getX(), player.getY(), player.getZ()), player.method_51469(), player,
                toPlayer, toPlayer.andThen(LOGGER::warn));
    }

    static void run(Server server, class_3222 player, String line) {
        String[] p = line.trim().replaceFirst("^/", "").split("\\s+");
        Level level = server.level();
        try {
            switch (p[0]) {
                case "" -> { }
                case "stop" -> {
                    LOGGER.info("Stopping the server");
                    server.method_3747(false);
                }
                case "time" -> {
                    level.method_29199(Long.parseLong(p[2]));
                    LOGGER.info("Set the time to {}", p[2]);
                }
                case "weather" -> {
                    level.method_27910(6000, 0, !p[1].equals("clear"), p[1].equals("thunder"));
                    LOGGER.info("Set the weather to {}", p[1]);
                }
                case "gamemode" -> {
                    class_1934 mode = switch (p[1]) {
                        case "creative" -> class_1934.field_9220;
                        case "spectator" -> class_1934.field_9219;
                        case "adventure" -> class_1934.field_9216;
                        default -> class_1934.field_9215;
                    };
                    player.method_7336(mode);
                    LOGGER.info("Set {}'s game mode to {}", player.getName(), p[1]);
                }
                case "tp" -> {
                    int i = p[1].startsWith("@") ? 2 : 1;
                    player.method_14251(level, Double.parseDouble(p[i]), Double.parseDouble(p[i + 1]), Double.parseDouble(p[i + 2]),
                            p.length > i + 3 ? Float.parseFloat(p[i + 3]) : player.yaw(), p.length > i + 4 ? Float.parseFloat(p[i + 4]) : player.pitch());
                    LOGGER.info("Teleported {} to {}, {}, {}", player.getName(), p[i], p[i + 1], p[i + 2]);
                }
                default -> server.commands.execute(String.join(" ", p), source(level, player));
            }
        } catch (CommandSyntaxException e) {
            LOGGER.warn(e.getMessage());
        } catch (RuntimeException e) {
            LOGGER.warn("Bad command \"{}\": {}", line, e.toString());
        }
    }
}
