// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext: what a frame
// hands to world render callbacks.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_9779;

import org.joml.Matrix4f;

public record WorldRenderContext(class_638 world, class_4184 camera, class_9779 tickCounter, Matrix4f positionMatrix) {
}
