// Stand-in for Minecraft's net.minecraft.server.command.CommandManager (class_2170): the literal builder, and
// the registration environment as a type only (nothing the mod calls reads it, so the host passes none).
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public final class class_2170 {
    private class_2170() {}

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public enum class_5364 { }
}
