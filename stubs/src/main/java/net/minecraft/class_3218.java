// Stand-in for Minecraft's net.minecraft.server.world.ServerWorld (class_3218).
package net.minecraft;

public abstract class class_3218 extends class_1937 implements class_5281 {
    public abstract class_3215 method_14178();

    public void method_29199(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /** Clear weather for clearTicks (when positive), or rain. */
    public void method_27910(int clearTicks, int rainTicks, boolean raining, boolean thundering) {
        this.rain = raining ? 1.0F : 0.0F;
    }

    @Override
    public class_3218 method_8410() {
        return this;
    }
}
