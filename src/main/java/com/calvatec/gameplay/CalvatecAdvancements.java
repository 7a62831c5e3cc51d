/*
 * Awards the done criterion of a mod-namespaced advancement to a player, doing nothing when the id
 * is not found or the player has already completed it.
 */
package com.calvatec.gameplay;

import com.calvatec.Calvatec;

import net.minecraft.class_3222;
import net.minecraft.class_8779;

/** Grants mod advancements from gameplay events. */
public final class CalvatecAdvancements {
	private CalvatecAdvancements() { }

	public static void trigger(class_3222 player, String path) {
		class_8779 advancement = player.field_13995.method_3851().method_12896(Calvatec.id(path));
		if (advancement != null && !player.method_14236().method_12882(advancement).method_740())
			player.method_14236().method_12878(advancement, "done");
	}
}
