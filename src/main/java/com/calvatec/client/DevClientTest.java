package com.calvatec.client;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_318;

/**
 * Dev-only tour: when launched with {@code -Dcalvatec.clienttest=<file>}, the
 * client teleports through a list of spots and takes a screenshot at each.
 * In singleplayer the integrated server moves the player; on a remote server
 * the client sends the equivalent commands itself.
 * Line format: {@code name x y z yaw pitch time}; screenshots are saved with a
 * {@code calvatec_} prefix. Inert in normal play.
 */
@Environment(EnvType.CLIENT)
public final class DevClientTest {
    @Environment(EnvType.CLIENT)
    private record Shot(String name, double x, double y, double z, float yaw, float pitch, long time) {
    }

    private static final List<Shot> SHOTS = new ArrayList<>();
    /**
     * -1 means no shot has started yet. The first tick after warmup moves to shot 0.
     */
    private static int index = -1;
    // Ticks left before the current shot is taken, so the client can finish
    // loading and meshing the new surroundings after a move.
    private static int wait;
    /**
     * This counts only ticks with a world and player present, and is used just for the initial
     * warmup.
     */
    private static int ticks;
    /**
     * It is nonzero only after "stop" has been sent to a remote server, and counts down to the
     * client quitting.
     */
    private static int finishing;
    // Settle time for non-gui shots, overridable via -Dcalvatec.clienttest.settle.
    private static final int SETTLE_TICKS = Integer.getInteger("calvatec.clienttest.settle", 440);

    private DevClientTest() {
    }

    public static void register() {
        String file = System.getProperty("calvatec.clienttest");
        if (file == null) return;
        try {
            for (String line : Files.readAllLines(Path.of(file))) {
                String[] p = line.trim().split("\\s+");
                // Lines with fewer than seven fields, or starting with #, are skipped. A malformed
                // number aborts the whole file, and then no tick handler is registered.
                if (p.length < 7 || p[0].startsWith("#")) continue;
                SHOTS.add(new Shot(p[0], Double.parseDouble(p[1]), Double.parseDouble(p[2]),
                        Double.parseDouble(p[3]), Float.parseFloat(p[4]), Float.parseFloat(p[5]),
                        Long.parseLong(p[6])));
            }
        } catch (Exception e) {
            com.calvatec.Calvatec.LOGGER.error("[clienttest] cannot read {}", file, e);
            return;
        }
        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(DevClientTest::tick);
    }

    private static void tick(net.minecraft.class_310 mc) {
        if (finishing > 0) {
            // Give the remote server a grace period to stop before the client closes.
            if (--finishing == 0) mc.method_1592();
            return;
        }
        if (mc.field_1687 == null || mc.field_1724 == null) return;
        ticks++;
        // Let the world finish arriving before the first move
        if (ticks < 120) return;
        // No integrated server means the world is remote.
        boolean remote = mc.method_1576() == null;

        // The screenshot is taken on the tick the counter reaches zero. The next move only starts
        // on the tick after that.
        if (wait > 0) {
            wait--;
            // On a remote server, gui shots hover: start flying once the
            // player is allowed to fly
            if (remote && index >= 0 && SHOTS.get(index).name.startsWith("gui_")
                    && mc.field_1724.method_31549().field_7478 && !mc.field_1724.method_31549().field_7479) {
                mc.field_1724.method_31549().field_7479 = true;
                mc.field_1724.method_7355();
            }
            if (wait == 0 && index >= 0) {
                Shot s = SHOTS.get(index);
                class_318.method_22690(mc.field_1697,
                        "calvatec_" + s.name + ".png", mc.method_1522(), msg -> {
                        });
                com.calvatec.Calvatec.LOGGER.info("[clienttest] shot {} done", s.name);
            }
            return;
        }
        index++;
        if (index >= SHOTS.size()) {
            com.calvatec.Calvatec.LOGGER.info("[clienttest] tour finished");
            if (remote) {
                // Stop the remote server and wait a moment before the client exits
                mc.field_1724.field_3944.method_45730("stop");
                // The client waits 40 ticks before closing.
                finishing = 40;
            } else {
                mc.method_1592();
            }
            return;
        }
        Shot s = SHOTS.get(index);
        boolean gui = s.name.startsWith("gui_");
        // F1-style clean screenshots for everything but gui shots
        mc.field_1690.field_1842 = !gui;

        if (remote) {
            var connection = mc.field_1724.field_3944;
            connection.method_45730(gui ? "gamemode creative" : "gamemode spectator");
            // Time is set before the teleport, and the player needs permission for these commands.
            connection.method_45730("time set " + s.time);
            connection.method_45730("weather clear");
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale, which
            // the tp command needs.
            connection.method_45730(String.format(java.util.Locale.ROOT,
                    "tp @s %.2f %.2f %.2f %.1f %.1f", s.x, s.y, s.z, s.yaw, s.pitch));
            // Show the location readout for gui shots
            if (gui) connection.method_45730("calvatec where");
        } else {
            var server = mc.method_1576();
            server.execute(() -> {
                // This runs on the server thread and always uses the first player in the list.
                net.minecraft.class_3222 p = server.method_3760().method_14571().get(0);
                net.minecraft.class_3218 level = server.method_30002();
                if (gui) {
                    p.method_7336(net.minecraft.class_1934.field_9220);
                    p.method_31549().field_7479 = true;
                    p.method_7355();
                } else {
                    p.method_7336(net.minecraft.class_1934.field_9219);
                }
                level.method_29199(s.time);
                // Weather is held clear for 24000 ticks, matching the "weather clear" sent to
                // remote servers.
                level.method_27910(24000, 0, false, false);
                p.method_14251(level, s.x, s.y, s.z, s.yaw, s.pitch);
            });
        }
        // GUI shots need less settling time
        wait = gui ? 95 : SETTLE_TICKS;
        com.calvatec.Calvatec.LOGGER.info("[clienttest] moving to {}", s.name);
    }
}
