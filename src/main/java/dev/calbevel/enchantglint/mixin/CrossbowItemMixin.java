/*
 * Before a crossbow shoots, records every loaded projectile of item field_8087 in
 * ArrowShotStackCache under the shooter's UUID. It uses the same call as the bow hook. It runs
 * only when level.field_9236 is true, and nothing is undone afterwards.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.ArrowShotStackCache;
import dev.calbevel.enchantglint.EnchantTypeGlintClient;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1764;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_9278;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1764.class)
public abstract class CrossbowItemMixin {
	@Inject(method = "performShooting(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/item/ItemStack;FFLnet/minecraft/world/entity/LivingEntity;)V",
		at = @At("HEAD"), require = 1)
	private void enchantTypeGlint$captureTippedProjectiles(class_1937 level, class_1309 shooter, class_1268 usedHand, class_1799 crossbowStack, float velocity, float inaccuracy, class_1309 target, CallbackInfo ci) {
		if (!level.field_9236) {
			return;
		}

		class_9278 charged = crossbowStack.method_57824(class_9334.field_49649);
		// With no charged component, or when method_57442 returns true, there is nothing to
		// record.
		if (charged == null || charged.method_57442()) {
			return;
		}

		int cached = 0;
		for (class_1799 projectile : charged.method_57437()) {
			if (projectile != null && projectile.method_31574(class_1802.field_8087)) {
				// One entry is made per matching projectile, so three such arrows loaded together
				// give three records under the same UUID.
				ArrowShotStackCache.rememberBowShot(shooter.method_5667(), projectile);
				cached++;
			}
		}
		// Logs only when at least one projectile was recorded.
		if (cached > 0) {
			EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] CLIENT CROSSBOW POTION PROJECTILES CACHED count={} owner={}", cached, shooter.method_5667());
		}
	}
}
