// Part of the stand-in host (the game's command manager): runs a command line for the console or a player.
package host;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.class_3222;

final class Commands {
    static final Logger LOGGER = LoggerFactory.getLogger("Commands");

    private Commands() {}

    static void run(Server server, class_3222 player, String line) {
        String[] p = line.trim().replaceFirst("^/", "").split("\\s+");
        if (p[0].isEmpty()) return;
        if (p[0].equals("stop")) {
            LOGGER.info("Stopping the server");
            server.method_3747(false);
            return;
        }
        LOGGER.warn("Unknown command: {}", line);
    }
}
