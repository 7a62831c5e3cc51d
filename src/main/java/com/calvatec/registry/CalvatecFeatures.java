/*
 * Builds one instance of each world-generation feature and registers it under a namespaced id in
 * the field_41144 registry. Three features decode their own config records through their codecs.
 * The other five share the no-config codec and take no settings, so what they place depends only
 * on the world, the origin and the random source they are given.
 */
package com.calvatec.registry;

import com.calvatec.Calvatec;
import com.calvatec.feature.BoulderFeature;
import com.calvatec.feature.CrystalSpikeFeature;
import com.calvatec.feature.FallenLogFeature;
import com.calvatec.feature.GrandTreeConfig;
import com.calvatec.feature.GrandTreeFeature;
import com.calvatec.feature.HotSpringFeature;
import com.calvatec.feature.SkyWaterfallFeature;
import com.calvatec.feature.SnowSculptFeature;
import com.calvatec.feature.VolcanoCraterFeature;

import net.minecraft.class_2378;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_7923;

/** Calvatec world-generation feature registrations. */
public final class CalvatecFeatures {
	private CalvatecFeatures() { }

	/**
	 * Instances are created when the class loads, before register() runs, and the registry then
	 * holds these same objects.
	 */
	public static final class_3031<GrandTreeConfig> GRAND_TREE = new GrandTreeFeature(GrandTreeConfig.CODEC);
	public static final class_3031<BoulderFeature.Config> BOULDER = new BoulderFeature(BoulderFeature.Config.CODEC);
	public static final class_3031<FallenLogFeature.Config> FALLEN_LOG = new FallenLogFeature(FallenLogFeature.Config.CODEC);
	// These features reuse the vanilla no-config codec.
	public static final class_3031<class_3111> HOT_SPRING = new HotSpringFeature(class_3111.field_24893);
	public static final class_3031<class_3111> VOLCANO_CRATER = new VolcanoCraterFeature(class_3111.field_24893);
	public static final class_3031<class_3111> SKY_WATERFALL = new SkyWaterfallFeature(class_3111.field_24893);
	public static final class_3031<class_3111> CRYSTAL_SPIKE = new CrystalSpikeFeature(class_3111.field_24893);
	public static final class_3031<class_3111> SNOW_SCULPT = new SnowSculptFeature(class_3111.field_24893);

	/**
	 * Call once during initialisation. Each id is namespaced through Calvatec.id, and renaming
	 * one changes the key that references resolve against.
	 */
	public static void register() {
		// All eight share one registry, and each call pairs an id with the instance defined above.
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("grand_tree"), GRAND_TREE);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("boulder"), BOULDER);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("fallen_log"), FALLEN_LOG);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("hot_spring"), HOT_SPRING);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("volcano_crater"), VOLCANO_CRATER);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("sky_waterfall"), SKY_WATERFALL);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("crystal_spike"), CRYSTAL_SPIKE);
		class_2378.method_10230(class_7923.field_41144, Calvatec.id("snow_sculpt"), SNOW_SCULPT);
	}
}
