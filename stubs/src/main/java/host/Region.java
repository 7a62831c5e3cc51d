// Part of the stand-in host (the game's ChunkRegion): the 3x3 chunks around the chunk being decorated. It
// reads any chunk made so far and refuses writes outside the 3x3 chunks.
package host;

import net.minecraft.class_1923;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3233;
import net.minecraft.class_3611;
import net.minecraft.class_52;
import net.minecraft.class_5321;

/**
 * Writes are checked against the 3x3 chunks and the world height; reads are not, where the game's
 * region fails for a chunk outside its area.
 */
public final class Region extends class_3233 {
    private final Level level;
    private final class_1923 centre;

    public Region(Level level, class_1923 centre) {
        this.level = level;
        this.centre = centre;
    }

    private Chunk chunk(int x, int z) {
        return level.shaped(x >> 4, z >> 4);
    }

    @Override
    public class_1923 method_33561() {
        return centre;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return chunk(pos.method_10263(), pos.method_10260()).method_8320(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (Math.abs((pos.method_10263() >> 4) - centre.field_9181) > 1 || Math.abs((pos.method_10260() >> 4) - centre.field_9180) > 1
                || pos.method_10264() < method_31607() || pos.method_10264() >= method_31600()) {
            Server.LOGGER.warn("Refused a write at {} outside the region around chunk {}", pos, centre);
            return false;
        }
        chunk(pos.method_10263(), pos.method_10260()).setBlockState(pos, state);
        return true;
    }

    @Override
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        return chunk(x, z).method_12005(type, x & 15, z & 15) + 1;
    }

    @Override
    public class_3218 method_8410() {
        return level;
    }

    @Override
    public long method_8412() {
        return level.method_8412();
    }

    @Override
    public void method_39281(class_2338 pos, class_3611 fluid, int delay) {
        level.method_39281(pos, fluid, delay);
    }

    @Override
    public void setLootTable(class_2338 pos, class_5321<class_52> table) {
        level.setLootTable(pos, table);
    }

    @Override
    public int method_31607() {
        return level.method_31607();
    }

    @Override
    public int method_31600() {
        return level.method_31600();
    }
}
