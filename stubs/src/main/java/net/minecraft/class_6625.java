// Stand-in for Minecraft's net.minecraft.structure.StructureContext (class_6625).
package net.minecraft;

public record class_6625(class_5455 registries) {
}
