// Stand-in for Minecraft's net.minecraft.world.gen.structure.StructureType (class_7151): a structure type
// supplies the codec of its structures.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public interface class_7151<S extends class_3195> {
    MapCodec<S> codec();
}
