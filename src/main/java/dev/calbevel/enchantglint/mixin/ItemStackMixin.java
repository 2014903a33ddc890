/*
 * Forces the foil check on a class_1799 stack to report true whenever ArrowGlintSupport finds a
 * colour for it; for any other stack the normal check runs.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.ArrowGlintSupport;

import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {

	/**
	 * With require = 0, a missing hasFoil target does not stop the mixin from loading, and no
	 * forcing happens.
	 */
	@Inject(method = "hasFoil()Z", at = @At("HEAD"), cancellable = true, require = 0)
	private void enchantTypeGlint$forcePotionArrowFoil(CallbackInfoReturnable<Boolean> cir) {
		class_1799 self = (class_1799) (Object) this;
		// A negative colour means no glint colour, so no return value is set and the original
		// method decides.
		if (ArrowGlintSupport.colorFor(self) >= 0) {
			cir.setReturnValue(true);
		}
	}
}
