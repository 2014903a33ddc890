/*
 * Works in two steps on the thrown trident. When the render state is extracted, the stack found by
 * TridentThrowStackCache.resolve is stored on the state through GlintStackCarrier. When that state
 * is rendered, the stack is read back and its palette is looked up. The call that fetches the foil
 * buffer is then given a buffer source that wraps the glint layer with
 * GlintUvEncodingVertexConsumer, so the palette ends up in that layer's vertices.
 */
package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;

import dev.calbevel.enchantglint.ArrowGlintSupport;
import dev.calbevel.enchantglint.GlintPalette;
import dev.calbevel.enchantglint.GlintStackCarrier;
import dev.calbevel.enchantglint.GlintUvEncodingVertexConsumer;
import dev.calbevel.enchantglint.TridentThrowStackCache;

import net.minecraft.class_10073;
import net.minecraft.class_1685;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_955;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Gives the thrown trident's render state the stack that was thrown, and encodes that stack's
 * palette into the entity glint. No stack is pushed on GlintStackContext, so the encoder marks the
 * vertices as a thrown trident.
 */
@Mixin(class_955.class)
public abstract class ThrownTridentRendererMixin {
	/**
	 * TAIL runs after the normal fields of the state are filled, and require = 1 makes loading
	 * fail if the injection point is not found.
	 */
	@Inject(method = "extractRenderState(Lnet/minecraft/world/entity/projectile/ThrownTrident;Lnet/minecraft/client/renderer/entity/state/ThrownTridentRenderState;F)V",
		at = @At("TAIL"), require = 1)
	private void enchantTypeGlint$captureThrownStack(class_1685 trident, class_10073 state, float partialTick, CallbackInfo ci) {
		((GlintStackCarrier) state).enchantTypeGlint$setStack(TridentThrowStackCache.resolve(trident));
	}

	@WrapOperation(method = "render(Lnet/minecraft/client/renderer/entity/state/ThrownTridentRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/ItemRenderer;getFoilBuffer(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/RenderType;ZZ)Lcom/mojang/blaze3d/vertex/VertexConsumer;"))
	private class_4588 enchantTypeGlint$encodeThrownTridentGlint(class_4597 buffers, class_1921 type, boolean item, boolean foil, Operation<class_4588> original, @Local(argsOnly = true) class_10073 state) {
		class_1799 stack = ((GlintStackCarrier) state).enchantTypeGlint$getStack();
		GlintPalette palette = ArrowGlintSupport.paletteFor(stack);
		// With no palette for the stack, or with the state's field_53594 false, the original call
		// gets the real buffers and nothing is encoded.
		if (palette == null || !state.field_53594) {
			return original.call(buffers, type, item, foil);
		}
		// Only the entity glint layer is wrapped; the model's own layer is handed out unchanged.
		class_4597 encoded = layer -> layer == class_1921.method_23591()
			? new GlintUvEncodingVertexConsumer(buffers.getBuffer(layer), palette, false, stack)
			: buffers.getBuffer(layer);
		// The encoded source takes the place of buffers, so the glint layer fetched inside
		// getFoilBuffer is the wrapped one.
		return original.call(encoded, type, item, foil);
	}
}
