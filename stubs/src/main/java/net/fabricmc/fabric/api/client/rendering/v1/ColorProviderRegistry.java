// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry: keeps the
// colour provider of each block and item, and answers the game's colour questions through them.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_1935;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public final class ColorProviderRegistry<T, P> {
    public static final ColorProviderRegistry<class_2248, BlockColorProvider> BLOCK = new ColorProviderRegistry<>();
    public static final ColorProviderRegistry<class_1792, ItemColorProvider> ITEM = new ColorProviderRegistry<>();
    private final Map<Object, P> providers = new HashMap<>();

    @SafeVarargs
    public final void register(P provider, class_1935... things) {
        for (class_1935 t : things) providers.put(this == ITEM ? t.method_8389() : t, provider);
    }

    public P get(Object thing) {
        return providers.get(thing);
    }

    /** The tint of a block state (at a position, or none), as the game asks: -1 (white) without a provider. */
    public static int color(class_2680 state, class_1920 world, class_2338 pos, int tintIndex) {
        BlockColorProvider p = BLOCK.get(state.method_26204());
        return p == null ? -1 : p.getColor(state, world, pos, tintIndex);
    }

    /** The tint of an item stack: -1 (white) without a provider. */
    public static int color(class_1799 stack, int tintIndex) {
        ItemColorProvider p = ITEM.get(stack.method_7909());
        return p == null ? -1 : p.getColor(stack, tintIndex);
    }

    public interface BlockColorProvider {
        int getColor(class_2680 state, class_1920 world, class_2338 pos, int tintIndex);
    }

    public interface ItemColorProvider {
        int getColor(class_1799 stack, int tintIndex);
    }
}
