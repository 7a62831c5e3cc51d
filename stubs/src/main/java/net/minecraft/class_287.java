// Stand-in for Minecraft's net.minecraft.client.render.BufferBuilder (class_287): keeps the vertices given
// to it, transformed by the matrix.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class class_287 {
    private final class_293.class_5596 mode;
    private final class_293 format;
    private final List<float[]> vertices = new ArrayList<>();
    private float[] current;

    class_287(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
    }

    public class_287 method_22918(Matrix4f m, float x, float y, float z) {
        Vector3f v = m.transformPosition(new Vector3f(x, y, z));
        current = new float[]{v.x, v.y, v.z, 1, 1, 1, 1};
        vertices.add(current);
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        current[3] = r;
        current[4] = g;
        current[5] = b;
        current[6] = a;
        return this;
    }

    /** The mesh, or null when nothing was added. */
    public class_9801 method_60794() {
        return vertices.isEmpty() ? null : new class_9801(mode, format, List.copyOf(vertices));
    }
}
