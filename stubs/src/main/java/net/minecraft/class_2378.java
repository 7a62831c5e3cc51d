// Stand-in for Minecraft's net.minecraft.registry.Registry (class_2378), as the simple registry the game
// uses: it keeps what is registered, in order, and refuses a second entry under one id.
package net.minecraft;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Unlike the game's registries, this one is never frozen, keeps no raw numeric ids and has no
 * default entry. So get and getId return null for an unknown id or value, even where the game's
 * defaulted block registry would return air.
 */
public class class_2378<T> implements class_7871<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_6880.class_6883<T>> byValue = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) {
        this.key = key;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.add(id, value);
        return value;
    }

    public class_6880.class_6883<T> add(class_2960 id, T value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate id " + id + " in " + key.method_29177());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice: " + id + " in " + key.method_29177());
        class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.method_29179(key, id), value);
        byId.put(id, entry);
        byValue.put(value, entry);
        return entry;
    }

    /** Gives an entry a new value, as the game does when data modifies it. */
    public void rebind(class_6880.class_6883<T> entry, T value) {
        byValue.remove(entry.comp_349());
        entry.bindValue(value);
        byValue.put(value, entry);
    }

    public class_5321<? extends class_2378<T>> key() {
        return key;
    }

    /** The value under this id, or null. */
    public T get(class_2960 id) {
        class_6880.class_6883<T> e = byId.get(id);
        return e == null ? null : e.comp_349();
    }

    public Optional<class_6880.class_6883<T>> getEntry(class_2960 id) {
        return Optional.ofNullable(byId.get(id));
    }

    public class_2960 getId(T value) {
        class_6880.class_6883<T> e = byValue.get(value);
        return e == null ? null : e.key().method_29177();
    }

    public class_6880.class_6883<T> entryOf(T value) {
        class_6880.class_6883<T> e = byValue.get(value);
        if (e == null) throw new IllegalStateException("Not registered in " + key.method_29177() + ": " + value);
        return e;
    }

    public class_6880.class_6883<T> method_40290(class_5321<T> key) {
        return getEntry(key.method_29177()).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key.method_29177() + ": " + key.method_29177()));
    }

    @Override
    public class_6880.class_6883<T> method_46747(class_5321<T> key) {
        return method_40290(key);
    }

    public Collection<class_6880.class_6883<T>> entries() {
        return Collections.unmodifiableCollection(byId.values());
    }

    public boolean containsId(class_2960 id) {
        return byId.containsKey(id);
    }
}
