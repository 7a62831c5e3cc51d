/*
 * Client setup that assigns render layers for the mod's leaves and lavender and registers block
 * and item color providers for the leaves. It also binds particle factories, hooks the aurora
 * renderer into world rendering and registers the dev screenshot tour. The block color provider
 * starts from each TintedLeavesBlock's base color and, when a position is given, varies that color
 * per position.
 */
package com.calvatec.client;

import com.calvatec.block.TintedLeavesBlock;
import com.calvatec.client.particle.FallingLeafParticle;
import com.calvatec.client.particle.FireflyParticle;
import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecParticles;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_2248;

@Environment(EnvType.CLIENT)
public class CalvatecClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // All tinted leaves share the cutout-mipped layer
        class_2248[] leaves = CalvatecBlocks.LEAVES.toArray(new class_2248[0]);
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23579(), leaves);
        // Lavender renders in the cutout layer.
        BlockRenderLayerMap.INSTANCE.putBlock(CalvatecBlocks.LAVENDER, class_1921.method_23581());

        ColorProviderRegistry.BLOCK.register((state, level, pos, tint) -> {
            // The cast relies on every block in CalvatecBlocks.LEAVES being a TintedLeavesBlock,
            // since this provider is registered only for that array.
            int base = ((TintedLeavesBlock) state.method_26204()).color();
            // Without a position, such as when no world position is supplied, the flat base color
            // is returned.
            if (pos == null) return 0xFF000000 | base;
            // Per-position tint variation, deterministic from the position hash
            long h = pos.method_10063() * -7046029254386353131L;
            h ^= h >>> 29;
            float f = 0.90f + ((h & 0xFF) / 255.0f) * 0.20f;          // ±10% brightness
            int shift = (int) ((h >>> 8) & 31) - 16;                  // warm/cool drift
            // The shift ranges from -16 to 15, with red taking half of it and blue none. For
            // example, base 0x508030 with h & 0xFF = 255 and shift 15 gives f = 1.10, red 88 + 7 =
            // 95, green 140 + 15 = 155 and blue 52.
            int r = clamp((int) (((base >> 16) & 0xFF) * f) + shift / 2);
            int g = clamp((int) (((base >> 8) & 0xFF) * f) + shift);
            int b = clamp((int) ((base & 0xFF) * f));
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }, leaves);
        ColorProviderRegistry.ITEM.register((stack, tint) -> {
            class_2248 block = class_2248.method_9503(stack.method_7909());
            // Items get the flat base color with no variation, or -1 when the item's block is not
            // a TintedLeavesBlock.
            return block instanceof TintedLeavesBlock t ? 0xFF000000 | t.color() : -1;
        }, leaves);

        ParticleFactoryRegistry.getInstance().register(CalvatecParticles.FALLING_LEAF,
                FallingLeafParticle.Provider::new);
        ParticleFactoryRegistry.getInstance().register(CalvatecParticles.FIREFLY,
                FireflyParticle.Provider::new);

        // Runs after entities are drawn on every frame, and AuroraRenderer keeps its easing state
        // between these calls.
        WorldRenderEvents.AFTER_ENTITIES.register(AuroraRenderer::render);

        // Dev-only screenshot tour (inert unless -Dcalvatec.clienttest)
        DevClientTest.register();
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
