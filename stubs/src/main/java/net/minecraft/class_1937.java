// Stand-in for Minecraft's net.minecraft.world.World (class_1937): what the server and client worlds share.
package net.minecraft;

public abstract class class_1937 implements class_1922, class_5539 {
    public static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(class_2960.method_60654("dimension"));
    public static final class_5321<class_1937> field_25179 = class_5321.method_29179(DIMENSION, class_2960.method_60654("overworld"));

    protected long time, timeOfDay;
    protected float rain;

    public class_5321<class_1937> method_27983() {
        return field_25179;
    }

    public long method_8510() {
        return time;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public float method_8430(float tickDelta) {
        return rain;
    }

    /** Particles show on clients only: a server world ignores them. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
    }

    public void method_8494(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        method_8406(effect, x, y, z, vx, vy, vz);
    }

    public abstract class_2338 method_43126();

    public abstract class_6880<class_1959> method_23753(class_2338 pos);

    public abstract class_2818 method_8497(int chunkX, int chunkZ);

    public abstract int method_8624(class_2902.class_2903 type, int x, int z);

    public abstract class_5455 method_30349();

    /** Open sky: nothing that blocks light stands above the position. */
    public boolean method_8311(class_2338 pos) {
        return pos.method_10264() >= method_8624(class_2902.class_2903.field_13197, pos.method_10263(), pos.method_10260());
    }
}
