/*
 * Draws the aurora each frame from the client's after-entities world render callback. First,
 * targetIntensity multiplies night, cold, clarity and sky-view factors, and render eases the
 * shared smoothedIntensity toward that product. Above a small threshold, ribbon fills one buffer
 * with three bands of quads that quad emits. That buffer is drawn with additive blending, and the
 * render state is then restored. The Iris check runs first on every call and resets the easing
 * while a shader pack is active.
 */
package com.calvatec.client;

import java.lang.reflect.Method;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_286;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_757;
import net.minecraft.class_9801;

import org.joml.Matrix4f;

/**
 * Aurora ribbons in the night sky over cold biomes: three slowly swaying
 * additive bands drawn around the camera, with faded ends. Skipped while an
 * Iris shader pack is in use.
 */
@Environment(EnvType.CLIENT)
public final class AuroraRenderer {
    static {
        // Iris is optional, so its API is looked up reflectively.
        Object api = null;
        Method inUse = null;
        // The API object and method are kept only if every reflective lookup succeeds. A failed
        // lookup leaves inUse null, which shaderPackInUse treats as no pack.
        if (net.fabricmc.loader.api.FabricLoader.getInstance().isModLoaded("iris")) {
            try {
                Class<?> c = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                api = c.getMethod("getInstance").invoke(null);
                inUse = c.getMethod("isShaderPackInUse");
            } catch (ReflectiveOperationException | LinkageError e) {
                api = null;
            }
        }
        IRIS_API = api;
        IRIS_SHADER_PACK_IN_USE = inUse;
    }

    private static final Object IRIS_API;
    private static final Method IRIS_SHADER_PACK_IN_USE;

    /**
     * Carries the eased brightness from one render call to the next, starting at 0.
     */
    private static float smoothedIntensity;

    private AuroraRenderer() {
    }

    private static boolean shaderPackInUse() {
        if (IRIS_SHADER_PACK_IN_USE == null) return false;
        try {
            // A reflective failure during the call counts as no shader pack, so the aurora keeps
            // drawing.
            return (boolean) IRIS_SHADER_PACK_IN_USE.invoke(IRIS_API);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static float targetIntensity(class_638 level, class_4184 camera, float partial) {
        // Only one dimension gets auroras; every other dimension returns 0.
        if (level.method_27983() != class_1937.field_25179) return 0.0f;
        long t = level.method_8532() % 24000L;
        // The night factor ramps over 1400 ticks at each end of the 12600 to 23400 window. For
        // example, t = 13300 gives min(0.5, 1) = 0.5, and t = 18000 gives 1.
        float night = t >= 12600 && t <= 23400
                ? Math.min(class_3532.method_15363((t - 12600) / 1400.0f, 0.0f, 1.0f),
                        class_3532.method_15363((23400 - t) / 1400.0f, 0.0f, 1.0f))
                : 0.0f;
        if (night <= 0.0f) return 0.0f;
        class_2338 pos = camera.method_19328();
        float temp = level.method_23753(pos).comp_349().method_8712();
        // The cold factor reaches 1 at a temperature of -0.1 or below and 0 at 0.35 or above. For
        // example, a temperature of 0.0 gives 0.35 / 0.45 ≈ 0.78.
        float cold = class_3532.method_15363((0.35f - temp) / 0.45f, 0.0f, 1.0f);
        // This is one minus a level value sampled at the partial tick; when that value is 1, the
        // aurora is gone.
        float clear = 1.0f - level.method_8430(partial);
        // Dimmer when the camera has no direct view of the sky
        float sky = level.method_8311(pos.method_10084()) ? 1.0f : 0.35f;
        // Worked example: full night, cold 0.78, clarity 1 and no sky view give 1 × 0.78 × 1 ×
        // 0.35 ≈ 0.27.
        return night * cold * clear * sky;
    }

    public static void render(WorldRenderContext ctx) {
        if (shaderPackInUse()) {
            // Resetting here means that once the pack is switched off, the aurora fades in from
            // zero instead of reappearing at its old brightness.
            smoothedIntensity = 0.0f;
            return;
        }
        class_638 level = ctx.world();
        class_4184 camera = ctx.camera();
        float partial = ctx.tickCounter().method_60637(false);
        float target = targetIntensity(level, camera, partial);
        // Ease toward the target rather than popping in and out
        smoothedIntensity += (target - smoothedIntensity) * 0.02f;
        // Easing moves 2 percent of the gap per frame, so its speed depends on frame rate. From 0
        // toward a target of 1, the first frame gives 0.02, and reaching 0.5 takes about 34
        // frames. Nothing is drawn below 0.01.
        if (smoothedIntensity < 0.01f) return;
        // Time is in seconds at 20 ticks per second, including the partial tick, and it drives all
        // band motion.
        float time = (level.method_8510() + partial) / 20.0f;
        Matrix4f matrix = ctx.positionMatrix();
        // One buffer with position and color per vertex gathers all three bands, so they are drawn
        // in a single call.
        class_287 buf = class_289.method_1348().method_60827(
                class_293.class_5596.field_27382, class_290.field_1576);
        // The bands differ in phase, radius, base height and height. The second band is dimmed to
        // 0.8 and the third to 0.7.
        ribbon(buf, matrix, time, 0.0f, 330.0f, 170.0f, 150.0f, smoothedIntensity);
        ribbon(buf, matrix, time, 2.1f, 400.0f, 215.0f, 170.0f, smoothedIntensity * 0.8f);
        ribbon(buf, matrix, time, 4.3f, 270.0f, 150.0f, 110.0f, smoothedIntensity * 0.7f);
        class_9801 mesh = buf.method_60794();
        // When no mesh is returned, nothing is drawn and no render state is changed.
        if (mesh == null) return;
        // Vertices are already transformed by the position matrix, so draw with
        // an identity model view.
        org.joml.Matrix4fStack modelView = com.mojang.blaze3d.systems.RenderSystem.getModelViewStack();
        modelView.pushMatrix();
        modelView.identity();
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
        com.mojang.blaze3d.systems.RenderSystem.setShader(class_757::method_34540);
        com.mojang.blaze3d.systems.RenderSystem.enableBlend();
        // Source alpha with one as the destination factor makes the bands add light to whatever
        // lies behind them.
        com.mojang.blaze3d.systems.RenderSystem.blendFunc(
                com.mojang.blaze3d.platform.GlStateManager.class_4535.SRC_ALPHA,
                com.mojang.blaze3d.platform.GlStateManager.class_4534.ONE);
        // Depth writes are off so the translucent bands do not hide each other, while depth
        // testing stays on so terrain still covers them.
        com.mojang.blaze3d.systems.RenderSystem.depthMask(false);
        com.mojang.blaze3d.systems.RenderSystem.enableDepthTest();
        // The ribbons can be seen from either side
        com.mojang.blaze3d.systems.RenderSystem.disableCull();
        class_286.method_43433(mesh);
        // Cull, depth mask, blend function, blending and the model view stack are restored so that
        // later world rendering sees its usual state.
        com.mojang.blaze3d.systems.RenderSystem.enableCull();
        com.mojang.blaze3d.systems.RenderSystem.depthMask(true);
        com.mojang.blaze3d.systems.RenderSystem.defaultBlendFunc();
        com.mojang.blaze3d.systems.RenderSystem.disableBlend();
        modelView.popMatrix();
        com.mojang.blaze3d.systems.RenderSystem.applyModelViewMatrix();
    }

    /** One aurora band: a wavy vertical curtain built as a strip of quads. */
    private static void ribbon(class_287 buf, Matrix4f m, float time, float phase, float radius,
                               float base, float height, float intensity) {
        // 111 sample points make 110 segments. Each segment after the first emits two stacked
        // quads: a lower green-to-teal one and an upper teal-to-violet one that fades to zero
        // alpha at the top.
        int segments = 110;
        // The arc starts at 3.4557521 radians and spans 2.5132742, roughly 198 to 342 degrees,
        // plus a slow sway of ±0.08 radians.
        float azStart = 3.4557521f;
        float azSpan = 2.5132742f;
        float px = 0, pz = 0, pBottom = 0, pMid = 0, pTop = 0, pAlpha = 0;
        for (int i = 0; i <= segments; i++) {
            float u = (float) i / segments;
            float az = azStart + azSpan * u + 0.08f * class_3532.method_15374(time * 0.05f + phase);
            // Two sine waves make the radius wobble by up to 67 blocks around its base value.
            float r = radius
                    + 45.0f * class_3532.method_15374(i * 0.11f + time * 0.23f + phase)
                    + 22.0f * class_3532.method_15374(i * 0.37f - time * 0.41f + phase * 1.7f);
            float x = class_3532.method_15362(az) * r;
            float z = class_3532.method_15374(az) * r;
            float bottom = base + 10.0f * class_3532.method_15374(i * 0.19f + time * 0.6f + phase);
            // Pulsing height: the bands breathe instead of sitting flat
            float top = bottom + height * (0.65f + 0.35f * class_3532.method_15374(i * 0.08f + time * 0.33f + phase * 2.3f));
            // The mid line sits 32 percent of the way up and splits the band into its two quads.
            float mid = bottom + (top - bottom) * 0.32f;
            float pulse = 0.5f + 0.5f * class_3532.method_15374(i * 0.26f - time * 1.7f + phase);
            // Fade the band out over its first and last sixth
            float edge = class_3532.method_15363(u * 6.0f, 0.0f, 1.0f) * class_3532.method_15363((1.0f - u) * 6.0f, 0.0f, 1.0f);
            // As pulse goes from 0 to 1, alpha ranges from 0.28 to 1 times intensity times edge.
            // For example, at u = 0.1, edge is 0.6.
            float alpha = intensity * edge * (0.28f + 0.72f * pulse * pulse);
            // Nothing is emitted at i = 0 because a quad needs the previous sample, which the
            // p-prefixed variables hold.
            if (i > 0) {
                quad(buf, m, px, pz, x, z, pBottom, bottom, pMid, mid, 0.25f, 1.0f, 0.55f, pAlpha * 0.95f, alpha * 0.95f, 0.2f, 0.85f, 0.8f, pAlpha * 0.7f, alpha * 0.7f);
                quad(buf, m, px, pz, x, z, pMid, mid, pTop, top, 0.2f, 0.85f, 0.8f, pAlpha * 0.7f, alpha * 0.7f, 0.65f, 0.35f, 1.0f, 0.0f, 0.0f);
            }
            px = x;
            pz = z;
            pBottom = bottom;
            pMid = mid;
            pTop = top;
            pAlpha = alpha;
        }
    }

    private static void quad(class_287 buf, Matrix4f m, float x0, float z0, float x1, float z1,
                             float y0a, float y1a, float y0b, float y1b,
                             float r0, float g0, float b0, float a0l, float a0r,
                             float r1, float g1, float b1, float a1l, float a1r) {
        // Vertices go in the order previous bottom, current bottom, current top, previous top. The
        // previous sample's alpha sits on one edge and the current sample's alpha on the other.
        buf.method_22918(m, x0, y0a, z0).method_22915(r0, g0, b0, a0l);
        buf.method_22918(m, x1, y1a, z1).method_22915(r0, g0, b0, a0r);
        buf.method_22918(m, x1, y1b, z1).method_22915(r1, g1, b1, a1r);
        buf.method_22918(m, x0, y0b, z0).method_22915(r1, g1, b1, a1l);
    }
}
