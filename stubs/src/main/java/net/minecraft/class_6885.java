// Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntryList (class_6885): a list of entries.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public final class class_6885<T> implements Iterable<class_6880<T>> {
    private final List<class_6880<T>> entries;

    public class_6885(List<class_6880<T>> entries) {
        this.entries = List.copyOf(entries);
    }

    @SafeVarargs
    public static <T> class_6885<T> method_40246(class_6880<T>... entries) {
        return new class_6885<>(List.of(entries));
    }

    public boolean contains(class_6880<T> entry) {
        return entries.contains(entry);
    }

    public List<class_6880<T>> entries() {
        return entries;
    }

    @Override
    public Iterator<class_6880<T>> iterator() {
        return entries.iterator();
    }
}
