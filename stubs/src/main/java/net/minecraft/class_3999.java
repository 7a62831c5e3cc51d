// Stand-in for Minecraft's net.minecraft.client.particle.ParticleTextureSheet (class_3999).
package net.minecraft;

public enum class_3999 {
    PARTICLE_SHEET_OPAQUE, field_17829
}
