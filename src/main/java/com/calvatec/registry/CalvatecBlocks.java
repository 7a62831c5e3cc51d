/*
 * Creates the mod's blocks, each with a matching block item under the same id. The leaf blocks are
 * collected in LEAVES so that register() can give them one flammability, composting chance and
 * creative-tab placement in a single loop. Static fields initialise in declaration order, so
 * LEAVES fills as the leaf fields load, and register() then appends the luminous leaves before
 * applying the shared settings.
 */
package com.calvatec.registry;

import com.calvatec.Calvatec;
import com.calvatec.block.LuminousLeavesBlock;
import com.calvatec.block.ThermalVentBlock;
import com.calvatec.block.TintedLeavesBlock;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.registry.CompostingChanceRegistry;
import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.minecraft.class_1294;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2356;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

/** Mod blocks: tinted leaves, luminous leaves, lavender, and the thermal vent. */
public final class CalvatecBlocks {
	private CalvatecBlocks() { }

	/**
	 * Colours are packed 0xRRGGBB values passed to the leaf block constructors.
	 */
	public static final int RED_MAPLE_COLOR = 0xC4301C;
	public static final int ORANGE_MAPLE_COLOR = 0xE2761C;
	public static final int GOLDEN_COLOR = 0xEDB622;
	public static final int LUMINOUS_COLOR = 0x46E6CE;
	/**
	 * LEAVES must be declared above the leaves(...) fields, because those initialisers add to it
	 * and a later declaration would still be null when they run.
	 */
	public static final List<class_2248> LEAVES = new ArrayList<>();
	public static final TintedLeavesBlock RED_MAPLE_LEAVES = leaves("red_maple_leaves", RED_MAPLE_COLOR, class_3620.field_16020);
	public static final TintedLeavesBlock ORANGE_MAPLE_LEAVES = leaves("orange_maple_leaves", ORANGE_MAPLE_COLOR, class_3620.field_15987);
	public static final TintedLeavesBlock GOLDEN_LEAVES = leaves("golden_leaves", GOLDEN_COLOR, class_3620.field_15994);
	public static final LuminousLeavesBlock LUMINOUS_LEAVES = register("luminous_leaves", new LuminousLeavesBlock(LUMINOUS_COLOR,
			class_4970.class_2251.method_9630(class_2246.field_10503).method_31710(class_3620.field_15983).method_9631(s -> 10)));

	public static final class_2356 LAVENDER = register("lavender", new class_2356(class_1294.field_5924, 7f,
			class_4970.class_2251.method_9630(class_2246.field_10226).method_31710(class_3620.field_16014)));
	public static final ThermalVentBlock THERMAL_VENT = register("thermal_vent", new ThermalVentBlock(class_4970.class_2251.method_9630(class_2246.field_29032)
			.method_9631(s -> 6).method_31710(class_3620.field_15987).method_9626(class_2498.field_22143)));

	private static TintedLeavesBlock leaves(String name, int color, class_3620 map) {
		TintedLeavesBlock block = register(name, new TintedLeavesBlock(color, 30, class_4970.class_2251.method_9630(class_2246.field_10503).method_31710(map)));
		LEAVES.add(block);
		return block;
	}

	/**
	 * Writes the block and a plain block item under the same namespaced id, and returns the block
	 * typed as given so that fields keep their concrete class.
	 */
	private static <B extends class_2248> B register(String name, B block) {
		class_2378.method_10230(class_7923.field_41175, Calvatec.id(name), block);
		class_2378.method_10230(class_7923.field_41178, Calvatec.id(name), new class_1747(block, new class_1792.class_1793()));
		return block;
	}

	public static void register() {
		// The luminous leaves are created through register rather than leaves(), so they are added
		// here before the loops; each call to this method appends them again.
		LEAVES.add(LUMINOUS_LEAVES);
		FlammableBlockRegistry flammability = FlammableBlockRegistry.getDefaultInstance();
		for (class_2248 leaf : LEAVES) {
			flammability.add(leaf, 30, 60);
			CompostingChanceRegistry.INSTANCE.add(leaf.method_8389(), 0.3f); // same family as vanilla leaves
		}
		flammability.add(LAVENDER, 60, 100); // same as vanilla flowers
		CompostingChanceRegistry.INSTANCE.add(LAVENDER.method_8389(), 0.65f); // vanilla small flower
		// Tab entries follow LEAVES order, then lavender and the thermal vent.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_40743).register(entries -> {
			for (class_2248 leaf : LEAVES) entries.method_45421(leaf);
			entries.method_45421(LAVENDER);
			entries.method_45421(THERMAL_VENT);
		});
	}
}
