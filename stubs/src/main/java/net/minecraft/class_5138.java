// Stand-in for Minecraft's net.minecraft.world.gen.StructureAccessor (class_5138).
package net.minecraft;

public final class class_5138 {
}
