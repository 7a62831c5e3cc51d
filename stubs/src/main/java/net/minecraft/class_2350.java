// Stand-in for Minecraft's net.minecraft.util.math.Direction (class_2350) with its Axis (class_2351) and
// Type (class_2353). The constants keep the game's order: down, up, north, south, west, east.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final int dx, dy, dz;

    class_2350(String name, int dx, int dy, int dz) {
        this.name = name;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; }

    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public class_2351 method_10166() {
        return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    @Override
    public String method_15434() {
        return name;
    }

    /**
     * Axis here gives only its name; the game's Axis is also a Predicate over directions.
     */
    public enum class_2351 implements class_3542 {
        field_11048("x"), field_11052("y"), field_11051("z");

        private final String name;

        class_2351(String name) {
            this.name = name;
        }

        @Override
        public String method_15434() {
            return name;
        }
    }

    /**
     * Type here only iterates and picks at random; the game's Type is also a Predicate with a test
     * method.
     */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062(List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039)),
        field_11064(List.of(class_2350.field_11036, class_2350.field_11033));

        private final List<class_2350> directions;

        class_2353(List<class_2350> directions) {
            this.directions = directions;
        }

        public class_2350 method_10183(class_5819 random) {
            return directions.get(random.method_43048(directions.size()));
        }

        @Override
        public Iterator<class_2350> iterator() {
            return directions.iterator();
        }
    }
}
