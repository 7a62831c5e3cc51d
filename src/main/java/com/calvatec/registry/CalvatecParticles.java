/*
 * Defines two particle types, one carrying class_9381 data and one with none, and registers both
 * under namespaced ids in field_41180.
 */
package com.calvatec.registry;

import com.calvatec.Calvatec;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_7923;
import net.minecraft.class_9381;

/** Calvatec particle types. */
public final class CalvatecParticles {
	/**
	 * The complex type needs both a codec and a stream codec built from the type itself, so that
	 * its data can be decoded and sent.
	 */
	public static final class_2396<class_9381> FALLING_LEAF = FabricParticleTypes.complex(false, class_9381::method_58254, type -> class_9381.method_58261(type));
	public static final class_2400 FIREFLY = FabricParticleTypes.simple(false);

	private CalvatecParticles() { }

	public static void register() {
		class_2378.method_10230(class_7923.field_41180, Calvatec.id("falling_leaf"), FALLING_LEAF);
		class_2378.method_10230(class_7923.field_41180, Calvatec.id("firefly"), FIREFLY);
	}
}
