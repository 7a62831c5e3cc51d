// Stand-in for DataFixerUpper's com.mojang.serialization.DynamicOps. JSON is the only format, so it
// carries only context for custom codecs (e.g. RegistryOps' registry lookups).
package com.mojang.serialization;

public interface DynamicOps<T> {
}
