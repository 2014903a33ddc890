/*
 * Wraps the rendering of every living entity. Only when the render state is a player's is the
 * state's field_53529 value pushed on GlintStyleShare for the length of the call, so the items
 * drawn inside it can use that player's style.
 */
package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.calbevel.enchantglint.GlintStyleShare;

import net.minecraft.class_10042;
import net.minecraft.class_10055;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {
	/**
	 * A player's items are drawn with the style previewed on that player; other entities are
	 * drawn as before.
	 */
	@WrapMethod(method = "render(Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V")
	private void enchantTypeGlint$withPlayerStyle(class_10042 state, class_4587 poseStack, class_4597 buffers, int packedLight, Operation<Void> original) {
		// Non-player states call straight through with nothing pushed, so there is nothing to pop.
		if (!(state instanceof class_10055 player)) {
			original.call(state, poseStack, buffers, packedLight);
			return;
		}
		// The pop in the finally below keeps the pushes and pops balanced even if the render
		// throws.
		GlintStyleShare.pushPlayer(player.field_53529);
		try {
			original.call(state, poseStack, buffers, packedLight);
		} finally {
			GlintStyleShare.popPlayer();
		}
	}
}
