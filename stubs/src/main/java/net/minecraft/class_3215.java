// Stand-in for Minecraft's net.minecraft.server.world.ServerChunkManager (class_3215).
package net.minecraft;

public abstract class class_3215 {
    public abstract class_2794 method_12129();

    public abstract class_7138 method_41248();

    public abstract <T> void method_17297(class_3230<T> type, class_1923 pos, int radius, T argument);

    /** The chunk if it is loaded and fully generated, else null. */
    public abstract class_2818 method_21730(int x, int z);
}
