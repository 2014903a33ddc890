/*
 * Replaces the arrow renderer's model draw with the mod's raw meshes and adds a tinted glint on
 * top. A HEAD hook stores several values in thread-locals: whether this renderer is the class_947
 * subclass, the buffer source, and a palette built from the state's carried colour. Redirects then
 * swap the base texture and send both renderToBuffer overloads to renderAllPasses, which draws the
 * base mesh, an optional spectral glow mask and two glint layers. A RETURN hook clears the stored
 * values. The redirects read only what HEAD stored, so HEAD must have run first.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.Arrow3DModelFactory;
import dev.calbevel.enchantglint.ArrowGlintCarrier;
import dev.calbevel.enchantglint.ArrowRawMeshRenderer;
import dev.calbevel.enchantglint.EnchantTypeGlintClient;
import dev.calbevel.enchantglint.GlintPalette;
import dev.calbevel.enchantglint.GlintUvEncodingVertexConsumer;
import dev.calbevel.enchantglint.SpectralArrowRawMeshRenderer;

import java.util.Locale;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_876;
import net.minecraft.class_947;
import net.minecraft.class_9940;
import net.minecraft.class_9999;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_876.class)
public abstract class ArrowRendererMixin {
	/**
	 * Palette for the arrow being drawn. It stays null when the state carries no colour, and a
	 * null palette skips the glint passes.
	 */
	@Unique
	private static final ThreadLocal<GlintPalette> enchantTypeGlint$arrowPalette = new ThreadLocal<>();
	/**
	 * Buffer source of the current render call. It is kept so the glow and glint passes can
	 * request their own buffers after the base buffer has been handed out.
	 */
	@Unique
	private static final ThreadLocal<class_4597> enchantTypeGlint$arrowBuffers = new ThreadLocal<>();
	/**
	 * One shared stack of item field_8087, the same item the bow and crossbow hooks use to filter
	 * ammo. It is passed to each glint consumer as its stack.
	 */
	@Unique
	private static final class_1799 enchantTypeGlint$arrowGridStack = new class_1799(class_1802.field_8087);
	/**
	 * Set once the glint passes are submitted and reset to false at HEAD. This way a second
	 * renderToBuffer call within the same render draws no second glint.
	 */
	@Unique
	private static final ThreadLocal<Boolean> enchantTypeGlint$customGlintSubmitted = ThreadLocal.withInitial(() -> false);

	/**
	 * These flags are static, not thread-local, so each debug message is logged at most once for
	 * the life of the loaded class, across all threads.
	 */
	@Unique private static boolean enchantTypeGlint$loggedSuppressedDuplicateGlint;
	@Unique private static boolean enchantTypeGlint$loggedRawMesh;
	@Unique private static boolean enchantTypeGlint$loggedGlintPass;

	// Spectral arrows use the dedicated spectral mesh and glowmask pass.
	@Unique private static final ThreadLocal<Boolean> enchantTypeGlint$spectralArrow = ThreadLocal.withInitial(() -> false);
	@Unique private static boolean enchantTypeGlint$loggedSpectralMeshIntegrated;
	@Unique private static boolean enchantTypeGlint$loggedSpectralGlowIntegrated;

	/**
	 * With require = 0 the mixin still loads if this method is not found, and the hooks then
	 * simply do not run. All per-call state is reset first, so values left by an earlier call that
	 * never reached RETURN cannot leak into this one.
	 */
	@Inject(method = "render(Lnet/minecraft/client/renderer/entity/state/ArrowRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At("HEAD"), require = 0)
	private void enchantTypeGlint$beginArrowGlint(class_9999 state, class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
		// The cast to Object lets the instanceof check compile against the mixin's own type. It
		// tests whether the actual renderer is the class_947 subclass.
		enchantTypeGlint$spectralArrow.set((Object) this instanceof class_947);
		enchantTypeGlint$arrowPalette.remove();
		enchantTypeGlint$arrowBuffers.remove();
		enchantTypeGlint$customGlintSubmitted.set(false);
		// Buffers are stored even when no glint applies, because the spectral glow pass needs them
		// in any case.
		enchantTypeGlint$arrowBuffers.set(buffers);
		if (!(state instanceof ArrowGlintCarrier carrier)) {
			return;
		}

		int color = carrier.enchantTypeGlint$getArrowGlintColor();
		// Any negative value, including the default -1, means no glint. Returning here leaves the
		// palette null.
		if (color < 0) {
			return;
		}

		// Masking drops the top byte and keeps 24-bit RGB. For example, 0x1255FF00 becomes
		// 0x55FF00, which gives the palette id "arrow_entity_55FF00".
		int rgb = color & 0xFFFFFF;
		enchantTypeGlint$arrowPalette.set(new GlintPalette(rgb, String.format(Locale.ROOT, "arrow_entity_%06X", rgb), 1));
	}

	/**
	 * Catches every getBuffer call inside render. The requested type is discarded, and the texture
	 * is chosen by the spectral flag set at HEAD.
	 */
	@Redirect(method = "render(Lnet/minecraft/client/renderer/entity/state/ArrowRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/MultiBufferSource;getBuffer(Lnet/minecraft/client/renderer/RenderType;)Lcom/mojang/blaze3d/vertex/VertexConsumer;"), require = 0)
	private class_4588 enchantTypeGlint$getRawArrowBaseBuffer(class_4597 buffers, class_1921 ignoredRequestedType) {
		// Request the mod's own arrow texture instead of the one vanilla asked for.
		class_2960 texture = Boolean.TRUE.equals(enchantTypeGlint$spectralArrow.get())
			? SpectralArrowRawMeshRenderer.TEXTURE : Arrow3DModelFactory.TEXTURE;
		// The glow and glint buffers are requested later in renderAllPasses through the stored
		// buffers, so they do not pass through this redirect.
		return buffers.getBuffer(class_1921.method_23578(texture));
	}

	/**
	 * Handles the renderToBuffer overload that has no colour argument, so -1 (all channels full)
	 * is passed on as the packed colour.
	 */
	@Redirect(method = "render(Lnet/minecraft/client/renderer/entity/state/ArrowRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/ArrowModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;II)V"), require = 0)
	private void enchantTypeGlint$renderRawArrow(class_9940 ignoredModel, class_4587 poseStack, class_4588 baseConsumer, int packedLight, int packedOverlay) {
		enchantTypeGlint$renderAllPasses(poseStack, baseConsumer, packedLight, packedOverlay, -1);
	}

	/**
	 * Handles the overload that carries a packed colour and passes it on unchanged. Both redirects
	 * use require = 0, so only the overload that render actually calls fires.
	 */
	@Redirect(method = "render(Lnet/minecraft/client/renderer/entity/state/ArrowRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/ArrowModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;III)V"), require = 0)
	private void enchantTypeGlint$renderRawArrowColored(class_9940 ignoredModel, class_4587 poseStack, class_4588 baseConsumer, int packedLight, int packedOverlay, int packedColor) {
		enchantTypeGlint$renderAllPasses(poseStack, baseConsumer, packedLight, packedOverlay, packedColor);
	}

	/**
	 * Draws up to four passes on the same pose: the base mesh into the buffer vanilla obtained,
	 * the glow mask for spectral arrows, then two glint layers. It reads only thread-local state
	 * set at HEAD. Outside a render call it therefore finds no buffers or palette and draws the
	 * base mesh alone.
	 */
	@Unique
	private static void enchantTypeGlint$renderAllPasses(class_4587 poseStack, class_4588 baseConsumer, int packedLight, int packedOverlay, int packedColor) {
		// Read once: the base mesh, the glow pass and both glint passes follow the same flag.
		boolean spectral = Boolean.TRUE.equals(enchantTypeGlint$spectralArrow.get());
		if (spectral) {
			SpectralArrowRawMeshRenderer.render(poseStack, baseConsumer, packedLight, packedOverlay, packedColor);
			if (!enchantTypeGlint$loggedSpectralMeshIntegrated) {
				enchantTypeGlint$loggedSpectralMeshIntegrated = true;
				EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] SPECTRAL RAW MESH ACTIVE integratedInto=ArrowRendererMixin");
			}
		} else {
			ArrowRawMeshRenderer.render(poseStack, baseConsumer, packedLight, packedOverlay, packedColor);
		}
		if (!enchantTypeGlint$loggedRawMesh) {
			enchantTypeGlint$loggedRawMesh = true;
			EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] RAW ARROW MESH ACTIVE modelpart=false cubecompile=false polygonBias=true");
		}

		if (spectral) {
			class_4597 spectralBuffers = enchantTypeGlint$arrowBuffers.get();
			// The glow pass runs only when buffers were stored and the resource manager finds
			// GLOW_MASK. If the texture is missing, this pass is simply skipped.
			if (spectralBuffers != null && class_310.method_1551().method_1478().method_14486(SpectralArrowRawMeshRenderer.GLOW_MASK).isPresent()) {
				class_4588 spectralGlow = spectralBuffers.getBuffer(class_1921.method_42600(SpectralArrowRawMeshRenderer.GLOW_MASK));
				// 0xF000F0 is full block and sky light in packed form, so the mask draws at full
				// brightness whatever packedLight is. A colour of -1 leaves it untinted.
				SpectralArrowRawMeshRenderer.render(poseStack, spectralGlow, 0xF000F0, packedOverlay, -1);
				if (!enchantTypeGlint$loggedSpectralGlowIntegrated) {
					enchantTypeGlint$loggedSpectralGlowIntegrated = true;
					EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] SPECTRAL NATIVE GLOWMASK ACTIVE integrated=true");
				}
			}
		}

		// A missing palette means the state had no colour, and missing buffers mean this ran
		// outside a render call. Either case skips the glint.
		GlintPalette palette = enchantTypeGlint$arrowPalette.get();
		class_4597 buffers = enchantTypeGlint$arrowBuffers.get();
		if (palette == null || buffers == null) {
			return;
		}
		// Submit the glint only once per render call.
		if (Boolean.TRUE.equals(enchantTypeGlint$customGlintSubmitted.get())) {
			if (!enchantTypeGlint$loggedSuppressedDuplicateGlint) {
				enchantTypeGlint$loggedSuppressedDuplicateGlint = true;
				EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] EMISSIVE DUPLICATE ARROW GLINT SUPPRESSED");
			}
			return;
		}
		// Set before drawing, so a second renderToBuffer within the same render call takes the
		// early return above.
		enchantTypeGlint$customGlintSubmitted.set(true);
		if (!enchantTypeGlint$loggedGlintPass) {
			enchantTypeGlint$loggedGlintPass = true;
			EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] ARROW PIXEL GLINT PASS ACTIVE x2 color=#{}", String.format("%06X", palette.mixedColor() & 0xFFFFFF));
		}

		// Two raw-mesh glint passes, one per glint layer, on the same mesh as the base.
		class_4588 glintA = new GlintUvEncodingVertexConsumer(buffers.getBuffer(class_1921.method_23591()), palette, false, enchantTypeGlint$arrowGridStack);
		// Each glint layer reuses the same mesh, light, overlay and colour as the base, so it
		// lines up with the base. The false argument picks the non-armour encoding, as in the item
		// path.
		if (spectral) SpectralArrowRawMeshRenderer.render(poseStack, glintA, packedLight, packedOverlay, packedColor);
		else ArrowRawMeshRenderer.render(poseStack, glintA, packedLight, packedOverlay, packedColor);

		// The second layer uses method_23590. Both this type and method_23591 are among the glint
		// types checked by the item renderer hook.
		class_4588 glintB = new GlintUvEncodingVertexConsumer(buffers.getBuffer(class_1921.method_23590()), palette, false, enchantTypeGlint$arrowGridStack);
		if (spectral) SpectralArrowRawMeshRenderer.render(poseStack, glintB, packedLight, packedOverlay, packedColor);
		else ArrowRawMeshRenderer.render(poseStack, glintB, packedLight, packedOverlay, packedColor);
	}

	/**
	 * Clears the per-call thread-locals. The submitted flag is not removed here; it is reset at
	 * the next HEAD.
	 */
	@Inject(method = "render(Lnet/minecraft/client/renderer/entity/state/ArrowRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At("RETURN"), require = 0)
	private void enchantTypeGlint$endArrowGlint(class_9999 state, class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
		enchantTypeGlint$spectralArrow.remove();
		enchantTypeGlint$arrowPalette.remove();
		enchantTypeGlint$arrowBuffers.remove();
	}
}
