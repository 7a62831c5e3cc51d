// Part of the stand-in host (the game's command manager): runs a command line for the console or a player.
// The vanilla commands the mod's tour sends are read here in their plainest form.
package host;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.class_1934;
import net.minecraft.class_3222;

final class Commands {
    static final Logger LOGGER = LoggerFactory.getLogger("Commands");

    private Commands() {}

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
                default -> LOGGER.warn("Unknown command: {}", line);
            }
        } catch (RuntimeException e) {
            LOGGER.warn("Bad command \"{}\": {}", line, e.toString());
        }
    }
}
