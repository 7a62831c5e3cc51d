// Stand-in for Minecraft's net.minecraft.registry.tag.BiomeTags (class_6908).
package net.minecraft;

/**
 * Only the badlands biome tag exists in this stub, while the game's class defines many biome tags.
 */
public final class class_6908 {
    private class_6908() {}

    public static final class_6862<class_1959> field_36513 = class_6862.method_40092(class_7924.field_41236, class_2960.method_60654("is_badlands"));
}
