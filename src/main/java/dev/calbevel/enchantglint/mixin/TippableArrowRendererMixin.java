/*
 * Extends the tipped-arrow renderer in two ways: when render state is extracted it picks a glint
 * colour for the arrow and stores it on the state, and it replaces the texture location for every
 * tipped-arrow state. The colour comes from the first source that gives a non-negative value,
 * tried in this order: the locally cached shot stack, the entity's potion contents, its pickup
 * stack, then the synced colour. Debug logging writes one probe line per arrow UUID and one line
 * the first time any colour is found.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.Arrow3DModelFactory;
import dev.calbevel.enchantglint.ArrowGlintCarrier;
import dev.calbevel.enchantglint.ArrowGlintSupport;
import dev.calbevel.enchantglint.ArrowShotStackCache;
import dev.calbevel.enchantglint.EnchantTypeGlintClient;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_10074;
import net.minecraft.class_1297;
import net.minecraft.class_1667;
import net.minecraft.class_1799;
import net.minecraft.class_1844;
import net.minecraft.class_2960;
import net.minecraft.class_954;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_954.class)
public abstract class TippableArrowRendererMixin {

	/**
	 * This set is static, so it is shared by all renderer instances; it only limits the probe log.
	 */
	@Unique
	private static final Set<UUID> enchantTypeGlint$remoteProbeSeen = new HashSet<>();

	/**
	 * This flag is set once and never reset, so at most one potion-colour line is logged per run.
	 */
	@Unique
	private static boolean enchantTypeGlint$loggedPotionColor;

	/**
	 * At TAIL the vanilla code has already filled the state, and require = 1 makes mixin
	 * application fail if this target does not match.
	 */
	@Inject(
			method = "extractRenderState(Lnet/minecraft/world/entity/projectile/Arrow;Lnet/minecraft/client/renderer/entity/state/TippableArrowRenderState;F)V",
			at = @At("TAIL"),
			require = 1)
	private void enchantTypeGlint$capturePotionArrowColor(
			class_1667 entity,
			class_10074 state,
			float partialTick,
			CallbackInfo ci) {
		// -1 stands for no colour, and each later source is tried only while color is still
		// negative; source records which step succeeded, for the logs.
		int color = -1;
		String source = "none";
		class_1799 cachedShot = ArrowShotStackCache.resolve(entity);
		if (cachedShot != null && !cachedShot.method_7960()) {
			color = ArrowGlintSupport.colorFor(cachedShot);
			if (color >= 0) {
				source = "local-shot-cache";
			}
		}
		if (color < 0) {
			try {
				// Any throwable from the accessor is ignored, so the lookup moves on to the next
				// source.
				class_1844 contents = ((ArrowPotionContentsAccessor) entity).enchantTypeGlint$invokeGetPotionContents();
				color = ArrowGlintSupport.colorFor(contents);
				if (color >= 0) {
					source = "entity-potion-contents";
				}
			} catch (Throwable ignored) {
			}
		}
		if (color < 0) {
			try {
				class_1799 projectileStack = entity.method_54759();
				color = ArrowGlintSupport.colorFor(projectileStack);
				if (color >= 0) {
					source = "projectile-stack";
				}
			} catch (Throwable ignored) {
			}
		}
		if (color < 0) {
			// Only -1 counts as unset; any other value is masked to its low 24 bits, so 0xFF3366CC
			// becomes 0x3366CC.
			int syncedColor = entity.method_7460();
			if (syncedColor != -1) {
				color = syncedColor & 0xFFFFFF;
				source = "synced-color-direct";
			}
		}
		// Clearing before the add keeps the set at no more than 1025 entries, but a cleared arrow
		// will be probed and logged again.
		if (enchantTypeGlint$remoteProbeSeen.size() > 1024) {
			enchantTypeGlint$remoteProbeSeen.clear();
		}
		// add returns true only for a UUID not yet in the set, so each arrow is probed once until
		// the next clear.
		if (enchantTypeGlint$remoteProbeSeen.add(entity.method_5667())) {
			class_1297 probeOwner = entity.method_24921();
			int syncedProbe = entity.method_7460();
			class_1799 pickupProbe;
			try {
				// If reading the pickup stack throws, field_8037 is used, and the log shows the
				// pickup as empty.
				pickupProbe = entity.method_54759();
			} catch (Throwable ignored) {
				pickupProbe = class_1799.field_8037;
			}
			int pickupPalette = -1;
			try {
				if (pickupProbe != null && !pickupProbe.method_7960()) {
					pickupPalette = ArrowGlintSupport.colorFor(pickupProbe);
				}
			} catch (Throwable ignored) {
			}
			// Negative values are printed in decimal, so -1 reads as "-1"; any other value is
			// printed as #RRGGBB.
			String syncedText = syncedProbe < 0 ? Integer.toString(syncedProbe) : String.format("#%06X", syncedProbe & 0xFFFFFF);
			String pickupPaletteText = pickupPalette < 0 ? Integer.toString(pickupPalette) : String.format("#%06X", pickupPalette & 0xFFFFFF);
			String finalText = color < 0 ? Integer.toString(color) : String.format("#%06X", color & 0xFFFFFF);
			EnchantTypeGlintClient.LOGGER.info(
					"[GLINTDBG] ARROW REMOTE PROBE arrow={} ownerType={} ownerUuid={} tippedState={} synced={} pickup={} pickupPalette={} final={} source={}",
					entity.method_5667(),
					probeOwner == null ? "null" : probeOwner.method_5864().toString(),
					probeOwner == null ? "null" : probeOwner.method_5667().toString(),
					state.field_53595,
					syncedText,
					pickupProbe == null || pickupProbe.method_7960() ? "empty" : pickupProbe.method_7909().toString(),
					pickupPaletteText,
					finalText,
					source
			);
		}
		((ArrowGlintCarrier) state).enchantTypeGlint$setArrowGlintColor(color);
		// The line is logged only once, for the first arrow that gets a colour, whatever its
		// source.
		if (!enchantTypeGlint$loggedPotionColor && color >= 0) {
			enchantTypeGlint$loggedPotionColor = true;
			EnchantTypeGlintClient.LOGGER.info(
					"[GLINTDBG] POTION EFFECT ARROW color=#{} source={}",
					String.format("%06X", color & 0xFFFFFF),
					source
			);
		}
	}

	/**
	 * With require = 0, a missing target leaves vanilla textures in use; otherwise the handler
	 * returns before any vanilla texture choice runs.
	 */
	@Inject(
			method = "getTextureLocation(Lnet/minecraft/client/renderer/entity/state/TippableArrowRenderState;)Lnet/minecraft/resources/ResourceLocation;",
			at = @At("HEAD"),
			cancellable = true,
			require = 0)
	private void enchantTypeGlint$useCustomArrowTexture(class_10074 state, CallbackInfoReturnable<class_2960> cir) {
		// Every tipped-arrow state gets Arrow3DModelFactory.TEXTURE, whether or not it has a
		// colour.
		cir.setReturnValue(Arrow3DModelFactory.TEXTURE);
	}
}
