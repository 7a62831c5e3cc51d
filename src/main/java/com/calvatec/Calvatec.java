/*
 * Mod entry point that, on initialization, registers four codecs under ids in the calvatec
 * namespace, then calls each content module's register method in a fixed sequence and logs once at
 * the end. Every key it registers is built by id() from MOD_ID.
 */
package com.calvatec;

import com.calvatec.dev.DevSelfTest;
import com.calvatec.discovery.DiscoveryTracker;
import com.calvatec.discovery.CalvatecCommands;
import com.calvatec.gameplay.HotSpringEffects;
import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecFeatures;
import com.calvatec.registry.CalvatecParticles;
import com.calvatec.registry.CalvatecStructures;
import com.calvatec.worldgen.CalvatecBiomeSource;
import com.calvatec.worldgen.TerrainFunction;
import com.calvatec.worldgen.VanillaBiomeTweaks;
import com.calvatec.worldgen.surface.SlopeCondition;
import com.calvatec.worldgen.surface.StrataRule;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Calvatec implements ModInitializer {
    /**
     * MOD_ID is the namespace for every id made by id(), while the logger uses its own display
     * name.
     */
    public static final String MOD_ID = "calvatec";
    public static final Logger LOGGER = LoggerFactory.getLogger("Terra Calvatec");

    /**
     * Every registry key goes under the mod namespace, e.g. id("terrain") yields
     * calvatec:terrain.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // Each call pairs a registry field with an id built by id(). The terrain, slope and strata
        // entries pass CODEC.comp_640() rather than the codec itself, while the biome source
        // passes its CODEC directly.
        class_2378.method_10230(class_7923.field_41160, id("terrain"), TerrainFunction.CODEC.comp_640());
        class_2378.method_10230(class_7923.field_41156, id("terra"), CalvatecBiomeSource.CODEC);
        class_2378.method_10230(class_7923.field_41158, id("slope"), SlopeCondition.CODEC.comp_640());
        class_2378.method_10230(class_7923.field_41159, id("strata"), StrataRule.CODEC.comp_640());
        // Particles are registered before blocks, and the leaf blocks refer to
        // CalvatecParticles.FIREFLY and FALLING_LEAF when their display ticks run.
        CalvatecParticles.register();
        CalvatecBlocks.register();
        CalvatecFeatures.register();
        CalvatecStructures.register();
        VanillaBiomeTweaks.register();
        HotSpringEffects.register();
        DiscoveryTracker.register();
        CalvatecCommands.register();
        DevSelfTest.register();
        // Logged only after every register call above has returned without throwing.
        LOGGER.info("Terra Calvatec: reshaping the Overworld");
    }
}
