/*
 * Replaces the matrix that setupGlintTexturing passes to RenderSystem.setTextureMatrix with the
 * one GlintRuntimeSettings.stampTextureMatrix returns, so that method controls glint texture
 * movement.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.GlintRuntimeSettings;

import net.minecraft.class_4668;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_4668.class)
public abstract class RenderStateShardMixin {

    /**
     * Index 0 selects the only argument of setTextureMatrix, and the handler is static because its
     * target method is static.
     */
    @ModifyArg(
            method = "setupGlintTexturing",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/blaze3d/systems/RenderSystem;setTextureMatrix(Lorg/joml/Matrix4f;)V"),
            index = 0
    )
    private static Matrix4f enchantTypeGlint$stampContinuousClock(Matrix4f matrix) {
        return GlintRuntimeSettings.stampTextureMatrix(matrix);
    }
}
