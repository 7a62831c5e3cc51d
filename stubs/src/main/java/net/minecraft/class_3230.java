// Stand-in for Minecraft's net.minecraft.server.world.ChunkTicketType (class_3230).
package net.minecraft;

/**
 * Only a name is kept; unlike the game's ticket type, this stub has no argument comparator and no
 * expiry time.
 */
public final class class_3230<T> {
    public static final class_3230<class_3902> field_14030 = new class_3230<>("start");
    private final String name;

    private class_3230(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
