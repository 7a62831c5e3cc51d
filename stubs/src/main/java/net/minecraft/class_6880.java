// Stand-in for Minecraft's net.minecraft.registry.entry.RegistryEntry (class_6880) and its Reference.
package net.minecraft;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

public interface class_6880<T> {
    T comp_349();

    Optional<class_5321<T>> method_40230();

    boolean method_40220(class_6862<T> tag);

    /** An entry that belongs to a registry under a key; its tags are bound by the registry's owner. */
    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private T value;
        /**
         * The tag set starts empty here, so a tag check before any binding gives false; the game's
         * reference throws until its tags are bound.
         */
        private final Set<class_6862<T>> tags = new HashSet<>();

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public T comp_349() {
            if (value == null) throw new IllegalStateException("Unbound value in " + key);
            return value;
        }

        public void bindValue(T value) {
            this.value = value;
        }

        public class_5321<T> key() {
            return key;
        }

        public Set<class_6862<T>> tags() {
            return tags;
        }

        @Override
        public Optional<class_5321<T>> method_40230() {
            return Optional.of(key);
        }

        @Override
        public boolean method_40220(class_6862<T> tag) {
            return tags.contains(tag);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
