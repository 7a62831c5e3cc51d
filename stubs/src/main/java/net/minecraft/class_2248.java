// Stand-in for Minecraft's net.minecraft.block.Block (class_2248): a block kind, its properties and the
// states they make.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * States here are made lazily, one per distinct map of property values requested, rather than
 * every combination being built up front as the game does; tags are kept on the block itself.
 */
public class class_2248 extends class_4970 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);
    private final Map<Map<class_2769<?>, Comparable<?>>, class_2680> states = new HashMap<>();
    private final Map<class_2769<?>, Comparable<?>> defaults;
    private final class_2680 defaultState;
    final Set<class_6862<class_2248>> tags = new HashSet<>();

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        Map<class_2769<?>, Comparable<?>> props = new LinkedHashMap<>();
        appendProperties(props);
        this.defaults = Collections.unmodifiableMap(props);
        this.defaultState = state(defaults);
    }

    /** Subclasses add their properties with their default values. */
    protected void appendProperties(Map<class_2769<?>, Comparable<?>> props) {
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    public class_2680 method_9564() {
        return defaultState;
    }

    /** The one state of this block with these property values. */
    class_2680 state(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(values, v -> new class_2680(this, Collections.unmodifiableMap(new LinkedHashMap<>(v))));
    }

    public Set<class_2769<?>> properties() {
        return defaults.keySet();
    }

    public void addTag(class_6862<class_2248> tag) {
        tags.add(tag);
    }

    public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
    }

    /**
     * The direction is ignored here, so any full shape passes; the game checks the shape's face on
     * that side.
     */
    public static boolean method_9501(class_265 shape, class_2350 direction) {
        return shape.isFull();
    }

    public static class_2248 method_9503(class_1792 item) {
        return item instanceof class_1747 b ? b.getBlock() : class_2246.field_10124;
    }

    @Override
    public String toString() {
        class_2960 id = class_7923.field_41175.getId(this);
        return "Block{" + (id == null ? "unregistered" : id) + "}";
    }
}
