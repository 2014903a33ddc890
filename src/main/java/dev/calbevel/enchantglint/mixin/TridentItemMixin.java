/*
 * Feeds TridentThrowStackCache, keyed by the user's method_5667 UUID. ThrownTridentRendererMixin
 * later reads the cache back through resolve to find the stack of a thrown trident.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.TridentThrowStackCache;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1835;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Records the thrown trident stack for its user when releaseUsing reports a throw on the client.
 */
@Mixin(class_1835.class)
public abstract class TridentItemMixin {
	@Inject(method = "releaseUsing(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;I)Z",
		at = @At("RETURN"), require = 1)
	private void enchantTypeGlint$rememberThrownTrident(class_1799 tridentStack, class_1937 level, class_1309 user, int timeLeft, CallbackInfoReturnable<Boolean> cir) {
		// Boolean.TRUE.equals treats a null return value the same as false. A missing level or
		// user, or a level whose method_8608 is false, also records nothing.
		if (level == null || !level.method_8608() || user == null || !Boolean.TRUE.equals(cir.getReturnValue())) {
			return;
		}
		TridentThrowStackCache.rememberThrow(user.method_5667(), tridentStack);
	}
}
