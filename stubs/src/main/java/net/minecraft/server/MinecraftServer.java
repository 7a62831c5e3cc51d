// Stand-in for Minecraft's net.minecraft.server.MinecraftServer: ticks its world, keeps its players and
// runs tasks on its own thread between ticks.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.minecraft.class_2989;
import net.minecraft.class_3218;
import net.minecraft.class_3324;

public abstract class MinecraftServer implements Executor {
    private final class_3324 players = new class_3324();
    private final class_2989 advancements = new class_2989();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private int ticks;
    private volatile boolean running = true;

    public abstract class_3218 method_30002();

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return players;
    }

    public class_2989 method_3851() {
        return advancements;
    }

    public void method_3747(boolean wait) {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(task);
    }

    /** One server tick: the queued tasks, then the world and the end-of-tick work. */
    public void tick() {
        Runnable task;
        while ((task = poll()) != null) task.run();
        ticks++;
        tickWorld();
    }

    private synchronized Runnable poll() {
        return tasks.poll();
    }

    protected abstract void tickWorld();
}
