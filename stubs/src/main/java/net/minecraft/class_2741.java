// Stand-in for Minecraft's net.minecraft.state.property.Properties (class_2741): shared block-state properties.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    private class_2741() {}

    public static final class_2746 field_12508 = new class_2746("waterlogged");
    public static final class_2746 SNOWY = new class_2746("snowy");
    public static final class_2746 PERSISTENT = new class_2746("persistent");
    public static final class_2758 DISTANCE_1_7 = new class_2758("distance", 1, 7);
    public static final class_2758 LAYERS = new class_2758("layers", 1, 8);
    public static final class_2758 LEVEL_15 = new class_2758("level", 0, 15);
    public static final class_2754<class_2350.class_2351> AXIS = new class_2754<>("axis", List.of(class_2350.class_2351.values()));
    public static final class_2753 FACING = new class_2753("facing", List.of(class_2350.values()));
    /**
     * Lists north, south, west, east; the game's horizontal facing lists north, east, south, west,
     * so values come in another order.
     */
    public static final class_2753 HORIZONTAL_FACING = new class_2753("facing", List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    public static final class_2746 NORTH = new class_2746("north");
    public static final class_2746 EAST = new class_2746("east");
    public static final class_2746 SOUTH = new class_2746("south");
    public static final class_2746 WEST = new class_2746("west");
    public static final class_2746 UP = new class_2746("up");
    public static final class_2746 DOWN = new class_2746("down");

    /** The face property of a direction, as vines and multiface blocks use them. */
    public static class_2746 face(class_2350 d) {
        return switch (d) {
            case field_11043 -> NORTH;
            case field_11034 -> EAST;
            case field_11035 -> SOUTH;
            case field_11039 -> WEST;
            case field_11036 -> UP;
            case field_11033 -> DOWN;
        };
    }
}
