/*
 * Records the arrow stack a bow fires so it can be looked up later by the shooter's UUID. At HEAD
 * of releaseUsing, this happens only when method_8608 is true and the ammo is item field_8087. The
 * ammo goes into ArrowShotStackCache and the owner is parked in a thread-local. At RETURN, a
 * result that is not true removes that entry again.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.ArrowShotStackCache;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1753;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1753.class)
public abstract class BowItemMixin {
	/**
	 * Carries the owner from the HEAD hook to the RETURN hook of the same call. Null means nothing
	 * was recorded.
	 */
	@Unique
	private static final ThreadLocal<UUID> enchantTypeGlint$pendingOwner = new ThreadLocal<>();

	@Inject(method = "releaseUsing(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;I)Z",
		at = @At("HEAD"), require = 1)
	private void enchantTypeGlint$capturePotionAmmo(class_1799 bowStack, class_1937 level, class_1309 user, int timeLeft, CallbackInfoReturnable<Boolean> cir) {
		// Cleared first so that an owner left over from an earlier call that never reached RETURN
		// cannot cause a wrong discard.
		enchantTypeGlint$pendingOwner.remove();
		if (level == null || !level.method_8608() || user == null || bowStack == null || bowStack.method_7960()) {
			return;
		}

		class_1799 ammo = user.method_18808(bowStack);
		if (ammo == null || ammo.method_7960() || !ammo.method_31574(class_1802.field_8087)) {
			return;
		}

		UUID ownerId = user.method_5667();
		// The shot is recorded before vanilla code runs, when it has not happened yet, and the
		// RETURN hook undoes the record if no shot follows.
		ArrowShotStackCache.rememberBowShot(ownerId, ammo);
		enchantTypeGlint$pendingOwner.set(ownerId);
	}

	@Inject(method = "releaseUsing(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;I)Z",
		at = @At("RETURN"), require = 1)
	private void enchantTypeGlint$discardIfNoShot(class_1799 bowStack, class_1937 level, class_1309 user, int timeLeft, CallbackInfoReturnable<Boolean> cir) {
		UUID ownerId = enchantTypeGlint$pendingOwner.get();
		enchantTypeGlint$pendingOwner.remove();
		if (ownerId == null || level == null || !level.method_8608()) {
			return;
		}

		if (!Boolean.TRUE.equals(cir.getReturnValue())) {
			ArrowShotStackCache.discardLastBowShot(ownerId);
		}
	}

}
