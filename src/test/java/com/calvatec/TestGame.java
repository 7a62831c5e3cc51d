package com.calvatec;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import host.Launcher;
import host.Server;

/**
 * Starts the mod once for all tests, as the launcher does for a client (main, then client
 * entrypoints), with the screenshot tour armed at {@link #TOUR};
 * the worlds are made on demand.
 */
public final class TestGame {
    public static final String TOUR = "# name x y z yaw pitch time\nnight 40 140 40 0 10 18000\nshort 1 2 3\n"
            + "gui_day -200 150 300 90 0 6000\nlast 500 160 -500 180 30 13000\n";
    private static boolean started;
    private static Server server;

    private TestGame() {}

    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            Path tour = Files.createTempFile("tour", ".txt");
            Files.writeString(tour, TOUR);
            System.setProperty("calvatec.clienttest", tour.toString());
            System.setProperty("calvatec.clienttest.settle", "5");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Launcher.loadMods(true);
    }

    /** A world of seed 42, shared by the tests that only read it. */
    public static synchronized Server server() {
        start();
        if (server == null) server = new Server(42);
        return server;
    }
}
