/*
 * Enumerates four wonder kinds, each with a lowercase serialized name used by the codec, and maps
 * a kind plus seed to its shape. The shape method checks a shared twelve-entry map under a lock.
 * On a miss it builds the shape and then stores it.
 */
package com.calvatec.structure;

import com.calvatec.shape.TreeShape;
import com.calvatec.shape.WonderShapes;
import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_3542;

/**
 * The four mystery wonders. The ordinal is persisted - never reorder.
 * <p>{@link #shape} is pure over (kind, seed), so a small LRU cache avoids rebuilding the same
 * shape for repeated lookups.
 */
public enum WonderKind implements class_3542 {
    WORLD_TREE("world_tree"),
    STONE_ARCH("stone_arch"),
    FALLEN_STAR("fallen_star"),
    CRYSTAL_SPIRE("crystal_spire");

    public static final Codec<WonderKind> CODEC = class_3542.method_28140(WonderKind::values);

    private final String name;
    WonderKind(String name) {
        this.name = name;
    }

    @Override
    public String method_15434() {
        return this.name;
    }

    /**
     * With access order set to true, each get moves its entry to the newest end. Once a put pushes
     * the size past 12, the least recently used entry is dropped.
     */
    private static final Map<Long, TreeShape> CACHE = new LinkedHashMap<>(16, 0.75f, true) {
        @Override protected boolean removeEldestEntry(Map.Entry<Long, TreeShape> eldest) {
            return size() > 12;
        }
    };

    public TreeShape shape(long seed) {
        // For example, seed 5 with STONE_ARCH (ordinal 1) gives key 5*31+1 = 156.
        long key = seed * 31 + ordinal();
        synchronized (CACHE) {
            TreeShape s = CACHE.get(key); if (s != null) return s;
        }
        // The shape is built without holding the lock, so other lookups are not blocked while it
        // is generated.
        TreeShape s = switch (this) {
            case WORLD_TREE -> WonderShapes.worldTree(seed);
            case STONE_ARCH -> WonderShapes.arch(seed);
            case FALLEN_STAR -> WonderShapes.fallenStar(seed);
            case CRYSTAL_SPIRE -> WonderShapes.crystalSpire(seed);
        };
        synchronized (CACHE) { CACHE.put(key, s); }
        return s;
    }
}
