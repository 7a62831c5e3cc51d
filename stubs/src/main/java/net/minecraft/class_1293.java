// Stand-in for Minecraft's net.minecraft.entity.effect.StatusEffectInstance (class_1293).
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier, boolean ambient, boolean visible) {
}
