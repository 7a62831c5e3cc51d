/*
 * Holds the settings for large trees and reads them from data through a record codec. It covers
 * the trunk and leaf providers, a crown style decoded from its string id, height bounds, trunk
 * width and crown scale. It also holds optional wood, hanging, accent and ground providers and a
 * sand flag, each with a default when absent.
 */
package com.calvatec.feature;

import com.calvatec.shape.TreeStyle;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.class_3037;
import net.minecraft.class_4651;

/**
 * Configuration for large trees: trunk and leaf blocks, crown style and size,
 * and optional wood, hanging, accent and ground blocks.
 */
public record GrandTreeConfig(
        class_4651 trunk,
        class_4651 leaves,
        TreeStyle style,
        int minHeight,
        int maxHeight,
        int trunkWidth,            // 1 = single column, up to 4 = massive trunk
        float crownScale,
        Optional<class_4651> wood,
        Optional<class_4651> hanging,
        Optional<class_4651> accent,
        Optional<class_4651> ground,
        boolean sandOk
) implements class_3037 {
    /**
     * Styles are stored as strings through TreeStyle.byId and TreeStyle.id, so a saved config uses
     * the same id that byId reads back.
     */
    public static final Codec<TreeStyle> STYLE_CODEC =
            Codec.STRING.xmap(TreeStyle::byId, TreeStyle::id);

    /**
     * The two heights are each checked against 3 to 200, but nothing here makes min ≤ max. Missing
     * trunk_width becomes 1, crown_scale becomes 1.0 and sand_ok becomes false, and each absent
     * optional provider becomes an empty Optional.
     */
    public static final Codec<GrandTreeConfig> CODEC = RecordCodecBuilder.create(i -> i.group(
            class_4651.field_24937.fieldOf("trunk").forGetter(GrandTreeConfig::trunk),
            class_4651.field_24937.fieldOf("leaves").forGetter(GrandTreeConfig::leaves),
            STYLE_CODEC.fieldOf("style").forGetter(GrandTreeConfig::style),
            Codec.intRange(3, 200).fieldOf("min_height").forGetter(GrandTreeConfig::minHeight),
            Codec.intRange(3, 200).fieldOf("max_height").forGetter(GrandTreeConfig::maxHeight),
            Codec.intRange(1, 4).optionalFieldOf("trunk_width", 1).forGetter(GrandTreeConfig::trunkWidth),
            Codec.floatRange(0.3f, 2.5f).optionalFieldOf("crown_scale", 1.0f).forGetter(GrandTreeConfig::crownScale),
            class_4651.field_24937.optionalFieldOf("wood").forGetter(GrandTreeConfig::wood),
            class_4651.field_24937.optionalFieldOf("hanging").forGetter(GrandTreeConfig::hanging),
            class_4651.field_24937.optionalFieldOf("accent").forGetter(GrandTreeConfig::accent),
            class_4651.field_24937.optionalFieldOf("ground").forGetter(GrandTreeConfig::ground),
            Codec.BOOL.optionalFieldOf("sand_ok", false).forGetter(GrandTreeConfig::sandOk)
    ).apply(i, GrandTreeConfig::new));
}
