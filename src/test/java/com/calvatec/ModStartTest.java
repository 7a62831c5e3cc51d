/*
 * Checks what the mod's two entrypoints leave with the test host: registry entries, flammability
 * and compost values, the natural creative tab, client render layers, colour providers, particle
 * factories and event listeners. TestGame.start runs the entrypoints only once per JVM, so every
 * test calls it first and the tests may run in any order. The refusal test depends on that earlier
 * start having already happened.
 */
package com.calvatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvatec.registry.CalvatecBlocks;
import com.calvatec.registry.CalvatecParticles;

import java.util.List;

import host.Launcher;

import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1921;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** What the two entrypoints leave with the host. */
class ModStartTest {
    /**
     * True only if every given path is registered under the mod's namespace; with no paths it
     * gives true.
     */
    private static boolean has(class_2378<?> registry, String... paths) {
        for (String p : paths) if (!registry.containsId(Calvatec.id(p))) return false;
        return true;
    }

    @Test
    void mainEntrypointFillsTheRegistriesAndTheNaturalTab() {
        TestGame.start();
        // Each of these four registries must hold its one named entry.
        assertTrue(has(class_7923.field_41160, "terrain") && has(class_7923.field_41156, "terra")
                && has(class_7923.field_41158, "slope") && has(class_7923.field_41159, "strata"));
        assertTrue(has(class_7923.field_41180, "falling_leaf", "firefly"));
        String[] blocks = {"red_maple_leaves", "orange_maple_leaves", "golden_leaves", "luminous_leaves", "lavender", "thermal_vent"};
        // The same six block ids must be present in both registries.
        assertTrue(has(class_7923.field_41175, blocks) && has(class_7923.field_41178, blocks));
        assertTrue(has(class_7923.field_41144, "grand_tree", "boulder", "fallen_log", "hot_spring", "volcano_crater",
                "sky_waterfall", "crystal_spike", "snow_sculpt"));
        assertTrue(has(class_7923.field_41147, "wonder") && has(class_7923.field_41146, "wonder"));

        // Entries compare by value, so both numbers of each pair must match exactly.
        FlammableBlockRegistry fire = FlammableBlockRegistry.getDefaultInstance();
        assertEquals(new FlammableBlockRegistry.Entry(30, 60), fire.get(CalvatecBlocks.LUMINOUS_LEAVES));
        assertEquals(new FlammableBlockRegistry.Entry(60, 100), fire.get(CalvatecBlocks.LAVENDER));
        assertEquals(0.3f, CompostingChanceRegistry.INSTANCE.get(CalvatecBlocks.GOLDEN_LEAVES));
        assertEquals(0.65f, CompostingChanceRegistry.INSTANCE.get(CalvatecBlocks.LAVENDER));

        List<class_2960> tab = Launcher.buildTab(class_7706.field_40743).stacks().stream()
                .map(s -> class_7923.field_41178.getId(s.method_7909())).toList();
        // Comparing whole lists demands the tab holds exactly the six blocks, in the array's
        // order, and nothing else.
        assertEquals(List.of(blocks).stream().map(Calvatec::id).toList(), tab);
    }

    @Test
    void secondStartIsRefused() {
        TestGame.start();
        // A fresh instance's onInitialize must throw once the mod has started, so a double start
        // is refused rather than registering twice.
        assertThrows(IllegalStateException.class, () -> new Calvatec().onInitialize());
    }

    @Test
    void clientEntrypointRegistersWithTheHost() {
        TestGame.start();
        // The two blocks must each map to a different, specific render layer.
        assertEquals(class_1921.method_23579(), BlockRenderLayerMap.INSTANCE.get(CalvatecBlocks.RED_MAPLE_LEAVES));
        assertEquals(class_1921.method_23581(), BlockRenderLayerMap.INSTANCE.get(CalvatecBlocks.LAVENDER));
        // Every leaf species needs a colour provider for both its block and its item.
        for (var leaf : CalvatecBlocks.LEAVES) {
            assertNotNull(ColorProviderRegistry.BLOCK.get(leaf));
            assertNotNull(ColorProviderRegistry.ITEM.get(leaf.method_8389()));
        }
        assertNotNull(ParticleFactoryRegistry.getInstance().get(CalvatecParticles.FALLING_LEAF));
        assertNotNull(ParticleFactoryRegistry.getInstance().get(CalvatecParticles.FIREFLY));
        // Exactly one listener on each event shows the client entrypoint hooks rendering and
        // ticking once.
        assertEquals(1, WorldRenderEvents.AFTER_ENTITIES.listeners().size());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listeners().size());
    }
}
