/*
 * Adds a stack field to item render states. ItemModelResolverMixin sets it while the layers are
 * appended, and it is read back when the state is rendered. For the length of that render the
 * stack is current on GlintStackContext.
 */
package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.calbevel.enchantglint.GlintStackCarrier;
import dev.calbevel.enchantglint.GlintStackContext;

import net.minecraft.class_10444;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10444.class)
public abstract class ItemStackRenderStateMixin implements GlintStackCarrier {

	@Unique
	private class_1799 enchantTypeGlint$stack = class_1799.field_8037;

	@Override
	public void enchantTypeGlint$setStack(class_1799 stack) {
		// Null is turned into the empty stack, so the getter and the push below never see null.
		this.enchantTypeGlint$stack = stack == null ? class_1799.field_8037 : stack;
	}

	@Override
	public class_1799 enchantTypeGlint$getStack() {
		return enchantTypeGlint$stack;
	}

	@WrapMethod(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;II)V")
	private void enchantTypeGlint$withStackContext(class_4587 poseStack, class_4597 buffers, int packedLight, int packedOverlay, Operation<Void> original) {
		// The stack kept by appendItemLayers is current for this draw only.
		GlintStackContext.push(enchantTypeGlint$stack);
		try {
			original.call(poseStack, buffers, packedLight, packedOverlay);
		} finally {
			// The pop is in a finally so the push and pop stay balanced even if the render throws.
			GlintStackContext.pop();
		}
	}
}
