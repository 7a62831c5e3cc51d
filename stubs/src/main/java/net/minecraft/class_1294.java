// Stand-in for Minecraft's net.minecraft.entity.effect.StatusEffects (class_1294).
package net.minecraft;

public final class class_1294 {
    private class_1294() {}

    public static final class_6880<class_1291> field_5924 = class_7923.STATUS_EFFECT.add(class_2960.method_60654("regeneration"), new class_1291());
}
