/*
 * Makes the armour stack being drawn current on GlintStackContext for the whole armour-piece
 * render, so glint code reached during that call can find it.
 */
package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.calbevel.enchantglint.GlintStackContext;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_970;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_970.class)
public abstract class HumanoidArmorLayerMixin {
	@WrapMethod(method = "renderArmorPiece(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/EquipmentSlot;ILnet/minecraft/client/model/HumanoidModel;)V")
	private void enchantTypeGlint$withStackContext(class_4587 poseStack, class_4597 buffers, class_1799 stack, class_1304 slot, int packedLight, class_572 model, Operation<Void> original) {
		// The pop sits in a finally, so the push and pop stay balanced even if the render throws.
		GlintStackContext.push(stack);
		try {
			original.call(poseStack, buffers, stack, slot, packedLight, model);
		} finally {
			GlintStackContext.pop();
		}
	}
}
