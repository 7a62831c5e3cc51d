// Part of the stand-in host (the game's client): singleplayer on an integrated server, or a remote player
// (no integrated server, its own abilities, commands sent by its network handler) of a stand-in dedicated
// server whose connection is in-process. Each tick: the server, the particles, random block display ticks
// around the player and END_CLIENT_TICK; then a frame that fires AFTER_ENTITIES.
package host;

import java.io.File;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1656;
import net.minecraft.class_1959;
import net.minecraft.class_2338;
import net.minecraft.class_2394;
import net.minecraft.class_2680;
import net.minecraft.class_2818;
import net.minecraft.class_2902;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_4184;
import net.minecraft.class_5455;
import net.minecraft.class_5819;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

public final class Client extends class_310 {
    private final Server server;
    private final class_3222 player;
    private final World world = new World();
    private final Particles particles = new Particles();
    private final class_4184 camera = new class_4184();
    private final class_9779 counter = new class_9779();
    private final class_5819 random = class_5819.method_43049(System.nanoTime());
    private final boolean remote;

    public Client(Server server, String name, String language, boolean remote) {
        super(new File("."));
        this.server = server;
        this.remote = remote;
        if (!remote) setServer(server);
        field_1690.language = language;
        this.player = server.join(name, language);
        field_1687 = world;
        // A remote player keeps its own abilities: the server's are copied to it each tick, and it sends its flying.
        class_1656 abilities = remote ? new class_1656() : player.method_31549();
        field_1724 = new class_746(new class_634(cmd -> server.command(player, cmd)), abilities,
                () -> server.execute(() -> player.method_31549().field_7479 = abilities.field_7479 && player.method_31549().field_7478));
    }

    public Particles particles() {
        return particles;
    }

    public class_3222 player() {
        return player;
    }

    public void run() {
        if (remote) Server.LOGGER.info("{} joins the stand-in dedicated server as a remote player", player.getName());
        server.started();
        // Once the server stops the player is disconnected; the client then ticks without a world until a mod
        // closes it, or gives up after 600 ticks.
        for (int idle = 0; !isStopping() && idle < 600; ) {
            if (server.isRunning()) {
                tick();
                continue;
            }
            if (field_1687 != null) Server.LOGGER.info("Disconnected: the server closed");
            field_1687 = null;
            field_1724 = null;
            idle++;
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        }
        server.method_3747(false);
        Server.LOGGER.info("Client {} after {} server ticks, {} particles spawned, {} meshes drawn", isStopping() ? "closed" : "gave up without a world",
                server.method_3780(), particles.spawned(), net.minecraft.class_286.draws());
    }

    public void tick() {
        server.tick();
        if (remote) {
            field_1724.method_31549().field_7478 = player.method_31549().field_7478;
            field_1724.method_31549().field_7479 = player.method_31549().field_7479;
        }
        particles.tick();
        randomDisplayTicks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        frame();
    }

    /** A frame: the camera at the player's eyes, then AFTER_ENTITIES. */
    public void frame() {
        class_2338 eyes = player.method_24515().method_10084();
        camera.setPos(eyes);
        Matrix4f view = new Matrix4f().rotateX((float) Math.toRadians(player.pitch())).rotateY((float) Math.toRadians(player.yaw() + 180));
        WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(world, camera, counter, view));
    }

    /** As the game does: random blocks within 16 and within 32 of the player get their display tick. */
    private void randomDisplayTicks() {
        class_2338 at = player.method_24515();
        class_2338.class_2339 p = new class_2338.class_2339();
        for (int i = 0; i < 667; i++) {
            for (int r : new int[]{16, 32}) {
                p.method_10103(at.method_10263() + random.method_43048(r) - random.method_43048(r), at.method_10264() + random.method_43048(r) - random.method_43048(r),
                        at.method_10260() + random.method_43048(r) - random.method_43048(r));
                class_2680 s = world.method_8320(p);
                s.method_26204().method_9496(s, world, p.method_10062(), random);
            }
        }
    }

    /** The client's view of the server's overworld. */
    final class World extends class_638 {
        private Level level() {
            return server.level();
        }

        @Override
        public class_2680 method_8320(class_2338 pos) {
            return pos.method_10264() < method_31607() || pos.method_10264() >= method_31600() ? net.minecraft.class_2246.field_10124.method_9564() : level().method_8320(pos);
        }

        @Override
        public int method_31607() {
            return level().method_31607();
        }

        @Override
        public int method_31600() {
            return level().method_31600();
        }

        @Override
        public long method_8510() {
            return level().method_8510();
        }

        @Override
        public long method_8532() {
            return level().method_8532();
        }

        @Override
        public float method_8430(float delta) {
            return level().method_8430(delta);
        }

        @Override
        public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
            particles.add(effect, this, x, y, z, vx, vy, vz);
        }

        @Override
        public class_2338 method_43126() {
            return level().method_43126();
        }

        @Override
        public class_6880<class_1959> method_23753(class_2338 pos) {
            return level().method_23753(pos);
        }

        @Override
        public class_2818 method_8497(int cx, int cz) {
            return level().method_8497(cx, cz);
        }

        @Override
        public int method_8624(class_2902.class_2903 type, int x, int z) {
            return level().method_8624(type, x, z);
        }

        @Override
        public class_5455 method_30349() {
            return level().method_30349();
        }
    }
}
