// Stand-in for Minecraft's com.mojang.blaze3d.systems.RenderSystem: no renderer here; it keeps the state
// that the calls set, so the host can read it back.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

import java.util.function.Supplier;

import net.minecraft.class_5944;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

/**
 * Unlike Minecraft's RenderSystem, no call here asserts that it runs on the render thread.
 */
public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    public static final Matrix4f APPLIED_MODEL_VIEW = new Matrix4f();
    public static class_5944 shader;
    public static boolean blend, depthTest, cull = true, depthMask = true;
    public static Object srcFactor, dstFactor;

    private RenderSystem() {}

    public static Matrix4fStack getModelViewStack() { return MODEL_VIEW; }

    public static void applyModelViewMatrix() { APPLIED_MODEL_VIEW.set(MODEL_VIEW); }

    public static void setShader(Supplier<class_5944> program) { shader = program.get(); }

    public static void enableBlend() { blend = true; }

    public static void disableBlend() { blend = false; }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        srcFactor = src;
        dstFactor = dst;
    }

    public static void defaultBlendFunc() {
        srcFactor = GlStateManager.class_4535.SRC_ALPHA;
        dstFactor = GlStateManager.class_4534.ONE_MINUS_SRC_ALPHA;
    }

    public static void depthMask(boolean mask) { depthMask = mask; }

    public static void enableDepthTest() { depthTest = true; }

    public static void disableCull() { cull = false; }

    public static void enableCull() { cull = true; }
}
