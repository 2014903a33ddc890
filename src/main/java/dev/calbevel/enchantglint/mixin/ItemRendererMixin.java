/*
 * Hooks the item renderer so that glint buffers carry the mod's colour palette. Both foil-buffer
 * hooks first let vanilla fetch its buffer. Only for the listed glint render types do they then
 * call wrapIfMapped, which reads the current stack from GlintStackContext and returns either the
 * plain buffer or a palette-encoding wrapper. The sprite of each quad is pushed onto
 * GlintSpriteContext around that quad's upload, so wrappers active during the upload can read it.
 */
package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import dev.calbevel.enchantglint.ArrowGlintSupport;
import dev.calbevel.enchantglint.EnchantTypeGlintClient;
import dev.calbevel.enchantglint.GlintPalette;
import dev.calbevel.enchantglint.GlintRuntimeSettings;
import dev.calbevel.enchantglint.GlintSpriteContext;
import dev.calbevel.enchantglint.GlintStackContext;
import dev.calbevel.enchantglint.GlintUvEncodingVertexConsumer;
import dev.calbevel.enchantglint.SodiumArmorVertexConsumerCompat;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_777;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_918.class)
public abstract class ItemRendererMixin {
	/**
	 * Holds the keys already logged, so each vanilla-path or palette message appears once per key.
	 * The set only grows.
	 */
	@Unique
	private static final Set<String> enchantTypeGlint$logged = new HashSet<>();

	@WrapOperation(method = "getFoilBuffer(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/RenderType;ZZ)Lcom/mojang/blaze3d/vertex/VertexConsumer;",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MultiBufferSource;getBuffer(Lnet/minecraft/client/renderer/RenderType;)Lcom/mojang/blaze3d/vertex/VertexConsumer;"))
	private static class_4588 enchantTypeGlint$encodeItemGlint(class_4597 buffers, class_1921 requestedType, Operation<class_4588> original) {
		class_4588 consumer = original.call(buffers, requestedType);
		// Only these three types are wrapped, compared with == against what these methods return.
		// Any other requested type passes through untouched.
		boolean itemGlint = requestedType == class_1921.method_23590()
			|| requestedType == class_1921.method_30676()
			|| requestedType == class_1921.method_23591();
		if (!itemGlint) {
			return consumer;
		}
		return enchantTypeGlint$wrapIfMapped(consumer, "item", false);
	}

	@WrapOperation(method = "getArmorFoilBuffer(Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/RenderType;Z)Lcom/mojang/blaze3d/vertex/VertexConsumer;",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MultiBufferSource;getBuffer(Lnet/minecraft/client/renderer/RenderType;)Lcom/mojang/blaze3d/vertex/VertexConsumer;"),
		require = 0)
	private static class_4588 enchantTypeGlint$encodeArmorGlint(class_4597 buffers, class_1921 requestedType, Operation<class_4588> original) {
		class_4588 consumer = original.call(buffers, requestedType);
		// Armour uses a single glint type. With require = 0, the mixin still loads when this
		// target is absent.
		if (requestedType != class_1921.method_27949()) {
			return consumer;
		}
		return enchantTypeGlint$wrapIfMapped(consumer, "armor", true);
	}

	@WrapOperation(method = "renderQuadList",
		at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/VertexConsumer;putBulkData(Lcom/mojang/blaze3d/vertex/PoseStack$Pose;Lnet/minecraft/client/renderer/block/model/BakedQuad;FFFFII)V"),
		require = 0)
	private static void enchantTypeGlint$withSpriteContext(
		class_4588 consumer,
		class_4587.class_4665 pose,
		class_777 quad,
		float red,
		float green,
		float blue,
		float alpha,
		int packedLight,
		int packedOverlay,
		Operation<Void> original
	) {
		// The push happens before the upload and the pop in finally, so the context stack stays
		// balanced even when the upload throws.
		GlintSpriteContext.push(quad.method_35788());
		try {
			original.call(consumer, pose, quad, red, green, blue, alpha, packedLight, packedOverlay);
		} finally {
			GlintSpriteContext.pop();
		}
	}

	@Unique
	private static class_4588 enchantTypeGlint$wrapIfMapped(class_4588 consumer, String surface, boolean armorSurface) {
		class_1799 stack = GlintStackContext.current();
		// A non-empty stack with pattern 9, whose method_57543 check is false, keeps the
		// unmodified vanilla buffer. This is logged once per surface.
		if (stack != null
			&& !stack.method_7960()
			&& !stack.method_58657().method_57543()
			&& GlintRuntimeSettings.patternForStack(stack) == 9) {
			String vanillaKey = "vanilla:" + surface;
			if (enchantTypeGlint$logged.add(vanillaKey)) {
				EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] TRUE VANILLA GLINT PATH surface={}", surface);
			}
			return consumer;
		}
		GlintPalette palette = ArrowGlintSupport.paletteFor(stack);
		// A null palette leaves the buffer as vanilla made it.
		if (palette == null) {
			return consumer;
		}

		// For example, an armour surface with palette id p logs once under "armor:p". The
		// potion-arrow line is added only when isPotionArrow holds.
		String logKey = surface + ":" + palette.id();
		if (enchantTypeGlint$logged.add(logKey)) {
			if (ArrowGlintSupport.isPotionArrow(stack)) {
				EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] HELD POTION ARROW GLINT ACTIVE palette={} color=#{}", palette.id(), String.format("%06X", palette.mixedColor() & 0xFFFFFF));
			}
			EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] ALL-ENCHANT MIX surface={} enchants={} mixed=#{}",
				surface, palette.enchantCount(), String.format("%06X", palette.mixedColor() & 0xFFFFFF));
		}
		// Armour goes through the compat wrapper, so armorSurface is always false when the generic
		// encoder below is built.
		if (armorSurface) {
			return SodiumArmorVertexConsumerCompat.wrap(consumer, palette, stack);
		}
		return new GlintUvEncodingVertexConsumer(consumer, palette, armorSurface, stack);
	}
}
