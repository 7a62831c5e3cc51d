// Stand-in for Minecraft's net.minecraft.structure.StructurePiece (class_3443).
package net.minecraft;

public abstract class class_3443 {
    protected final class_3773 type;
    protected class_3341 boundingBox;

    protected class_3443(class_3773 type, int length, class_3341 box) {
        this.type = type;
        this.boundingBox = box;
    }

    protected class_3443(class_3773 type, class_2487 nbt) {
        this.type = type;
        class_2487 b = nbt.getCompound("BB");
        this.boundingBox = new class_3341(b.method_10550("x0"), b.method_10550("y0"), b.method_10550("z0"),
                b.method_10550("x1"), b.method_10550("y1"), b.method_10550("z1"));
    }

    public class_3341 getBoundingBox() {
        return boundingBox;
    }

    protected abstract void method_14943(class_6625 context, class_2487 nbt);

    public abstract void method_14931(class_5281 world, class_5138 structures, class_2794 generator, class_5819 random,
                                      class_3341 box, class_1923 chunk, class_2338 pivot);

    /** The piece as NBT: its type, box and own data. */
    public class_2487 toNbt(class_6625 context) {
        class_2487 nbt = new class_2487();
        nbt.putString("id", class_7923.field_41146.getId(type).toString());
        class_2487 b = new class_2487();
        // Named ints here; the game writes BB as an int array, plus facing and chain length.
        b.method_10569("x0", boundingBox.minX);
        b.method_10569("y0", boundingBox.minY);
        b.method_10569("z0", boundingBox.minZ);
        b.method_10569("x1", boundingBox.maxX);
        b.method_10569("y1", boundingBox.maxY);
        b.method_10569("z1", boundingBox.maxZ);
        nbt.put("BB", b);
        method_14943(context, nbt);
        return nbt;
    }

    /** Sets a chest inside the box, unless one stands there, and records its loot table on it. */
    protected boolean method_14921(class_5281 world, class_3341 box, class_5819 random, class_2338 pos,
                                   class_5321<class_52> lootTable, class_2680 chest) {
        if (!box.method_14662(pos) || world.method_8320(pos).method_27852(class_2246.field_10034)) return false;
        // Unlike the game, a null chest is not oriented here and no loot seed is drawn.
        world.method_8652(pos, chest, 2);
        world.setLootTable(pos, lootTable);
        return true;
    }
}
