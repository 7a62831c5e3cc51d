// Stand-in for Minecraft's net.minecraft.command.CommandRegistryAccess (class_7157), as a type only: nothing
// the mod calls reads it, so the host passes none.
package net.minecraft;

public interface class_7157 {
}
