/*
 * Every 20 server ticks, looks for a thermal vent near each qualifying player and, if one is
 * found, applies an effect and triggers the hot_spring advancement.
 */
package com.calvatec.gameplay;

import com.calvatec.registry.CalvatecBlocks;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/** Players in water near a thermal vent get regeneration and are thawed, once per second. */
public final class HotSpringEffects {
	private HotSpringEffects() { }

	public static void register() { ServerTickEvents.END_SERVER_TICK.register(HotSpringEffects::tick); }

	private static void tick(MinecraftServer server) {
		if (server.method_3780() % 20 != 0) return;
		for (class_3222 player : server.method_3760().method_14571()) {
			if (!player.method_5799() || player.method_7325()) continue;
			class_2338 feet = player.method_24515();
			boolean nearby = false;
			var p = new class_2338.class_2339();
			// Searches a 7 by 7 column area from the feet down five blocks, 294 positions at most;
			// the loop conditions and break stop the scan at the first vent.
			for (int dx = -3; dx <= 3 && !nearby; dx++) for (int dz = -3; dz <= 3 && !nearby; dz++) {
				for (int dy = 0; dy >= -5; dy--) {
					if (player.method_37908().method_8320(p.method_10103(feet.method_10263()+dx, feet.method_10264()+dy, feet.method_10260()+dz)).method_27852(CalvatecBlocks.THERMAL_VENT)) { nearby = true; break; }
				}
			}
			if (!nearby) continue;
			// A duration of 70 outlasts the 20-tick gap between checks, so the effect does not
			// lapse while the player stays near a vent.
			player.method_6092(new class_1293(class_1294.field_5924, 70, 0, true, true));
			player.method_32317(0);
			CalvatecAdvancements.trigger(player, "hot_spring");
		}
	}
}
