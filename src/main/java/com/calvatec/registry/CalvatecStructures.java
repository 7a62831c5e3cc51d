/*
 * Registers the wonder structure type and its piece type under the same id in two separate
 * registries.
 */
package com.calvatec.registry;

import com.calvatec.Calvatec;
import com.calvatec.structure.WonderPiece;
import com.calvatec.structure.WonderStructure;

import net.minecraft.class_2378;
import net.minecraft.class_3773;
import net.minecraft.class_7151;
import net.minecraft.class_7923;

/** Calvatec structure registrations. */
public final class CalvatecStructures {
	/**
	 * The type is a lambda that hands back WonderStructure.CODEC, and the piece type is a
	 * constructor reference to WonderPiece.
	 */
	public static final class_7151<WonderStructure> WONDER = () -> WonderStructure.CODEC;
	public static final class_3773 WONDER_PIECE = WonderPiece::new;
	private CalvatecStructures() { }

	public static void register() {
		class_2378.method_10230(class_7923.field_41147, Calvatec.id("wonder"), WONDER);
		class_2378.method_10230(class_7923.field_41146, Calvatec.id("wonder"), WONDER_PIECE);
	}
}
