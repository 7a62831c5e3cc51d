// Stand-in for Minecraft's net.minecraft.structure.StructurePieceType (class_3773): loads a piece from NBT.
package net.minecraft;

public interface class_3773 {
    class_3443 load(class_6625 context, class_2487 nbt);
}
