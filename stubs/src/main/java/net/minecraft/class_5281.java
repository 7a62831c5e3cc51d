// Stand-in for Minecraft's net.minecraft.world.StructureWorldAccess (class_5281): a world that features and
// structure pieces write into.
package net.minecraft;

public interface class_5281 extends class_1922, class_5539 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    int method_8624(class_2902.class_2903 type, int x, int z);

    class_3218 method_8410();

    long method_8412();

    void method_39281(class_2338 pos, class_3611 fluid, int delay);

    /** The loot table of the container at the position (its block entity's, in the game). */
    void setLootTable(class_2338 pos, class_5321<class_52> table);
}
