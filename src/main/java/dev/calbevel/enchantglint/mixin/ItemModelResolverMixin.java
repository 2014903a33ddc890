/*
 * At the start of appendItemLayers, records on the item render state the stack it is being filled
 * from. The later render of that state can then tell which item it draws.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.GlintStackCarrier;

import net.minecraft.class_10442;
import net.minecraft.class_10444;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_10442.class)
public abstract class ItemModelResolverMixin {
	/**
	 * The cast to GlintStackCarrier works because ItemStackRenderStateMixin adds that interface to
	 * the same render-state class.
	 */
	@Inject(method = "appendItemLayers(Lnet/minecraft/client/renderer/item/ItemStackRenderState;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;I)V",
		at = @At("HEAD"))
	private void enchantTypeGlint$keepStack(class_10444 state, class_1799 stack, class_811 context, class_1937 level, class_1309 entity, int seed, CallbackInfo ci) {
		((GlintStackCarrier) state).enchantTypeGlint$setStack(stack);
	}
}
