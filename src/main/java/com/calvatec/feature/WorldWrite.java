package com.calvatec.feature;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_3233;
import net.minecraft.class_5281;
import net.minecraft.class_5539;

/**
 * Shared legal-write checks for procedural writes.
 * <p>A {@link class_3233} only accepts writes within its centre chunk plus a one-chunk neighbour ring.
 * Use {@link #canWrite} before writes that may fall outside that area.
 */
public final class WorldWrite {
	private WorldWrite() { }

	/**
	 * Y is valid over the half-open range [bottom, top); the top value itself is rejected.
	 */
	public static boolean canWrite(class_5281 level, class_2338 pos) {
		if (pos.method_10264() < level.method_31607() || pos.method_10264() >= level.method_31600()) return false;
		if (level instanceof class_3233 region) {
			class_1923 center = region.method_33561();
			// >> 4 floors to the chunk coordinate, so negative positions land in the right chunk.
			return Math.abs((pos.method_10263() >> 4) - center.field_9181) <= 1
					&& Math.abs((pos.method_10260() >> 4) - center.field_9180) <= 1;
		}
		// Other level types get only the height check.
		return true;
	}

	public static boolean inHeight(class_5539 level, int y) {
		return y >= level.method_31607() && y < level.method_31600();
	}
}
