// Stand-in for Minecraft's net.minecraft.sound.BlockSoundGroup (class_2498).
package net.minecraft;

public final class class_2498 {
    private final String name;

    private class_2498(String name) {
        this.name = name;
    }

    public static final class_2498 STONE = new class_2498("stone");
    public static final class_2498 field_22143 = new class_2498("basalt");

    @Override
    public String toString() {
        return name;
    }
}
