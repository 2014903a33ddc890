/*
 * Wraps another class_4588 and rewrites only the u,v passed to method_22913, packing the palette
 * colour, enchantment level, glint pattern and speed/strength settings into large float offsets;
 * every other call is forwarded to the delegate and returns this wrapper. The constructor reads
 * the stack, GlintRuntimeSettings and GlintStackContext once and fixes every code, so one instance
 * encodes all the vertices it sees the same way. Per vertex, item UVs are first turned into pixel
 * units using the sprite from GlintSpriteContext, or a fixed per-item grid when no sprite is set,
 * while armor V stays as given. Pattern 9 skips all encoding.
 */
package dev.calbevel.enchantglint;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1058;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_4588;

public final class GlintUvEncodingVertexConsumer implements class_4588 {
	/**
	 * Keys already logged, so each distinct sprite size, entity grid and armor meta combination is
	 * written to the log once per run.
	 */
	private static final Set<String> LOGGED_SPRITE_SIZES = new HashSet<>();
	private static final Set<String> LOGGED_ENTITY_GRIDS = new HashSet<>();
	private static final Set<String> LOGGED_ARMOR_META = new HashSet<>();

	/**
	 * These public offsets are also used by SodiumArmorVertexConsumerCompat, which repeats the
	 * armor U formula in raw vertex memory; changing BASE, ARMOR_STEP or ARMOR_BIAS changes both
	 * paths.
	 */
	public static final float BASE = 2048.0F;
	public static final float ARMOR_STEP = 2.0F;
	public static final float ARMOR_BIAS = 0.25F;
	public static final float ITEM_STEP = 512.0F;
	public static final float ITEM_BIAS = 0.0F;
	public static final float ENCHANT_META_V_BASE = 4096.0F;
	public static final float ENCHANT_META_LEVEL_STEP = 1024.0F;
	public static final float ENCHANT_META_PATTERN_STEP = 8192.0F;

	private final class_4588 delegate;
	private final int colorCode;
	private final boolean armorSurface;
	private final boolean vanillaPassthrough;
	private final int enchantLevelCode;
	private final int enchantPatternCode;
	private final int tridentStrengthCode;

	/**
	 * Item V layout: with level at most 5 and pixel V at most 512, 512*64 = 32768 stays under the
	 * level step 65536 and 5*65536 = 327680 under the pattern step 524288, so the fields don't
	 * overlap; the armor steps keep the same spacing for 32 rows (2048 < 4096, 20480 < 32768).
	 */
	private static final float ITEM_CONTROL_V_BASE = 8388608.0F;
	private static final float ITEM_CONTROL_ITEM_PATTERN_STEP = 524288.0F;
	private static final float ITEM_CONTROL_ITEM_LEVEL_STEP = 65536.0F;
	private static final float ITEM_CONTROL_ARMOR_PATTERN_STEP = 32768.0F;
	private static final float ITEM_CONTROL_ARMOR_LEVEL_STEP = 4096.0F;
	private static final int ITEM_CONTROL_RADIX = 8; // 3 bits speed, 3 bits strength.
	private final int itemSpeedCode;
	private final int itemStrengthCode;
	private final boolean itemControlEncoded;
	private final int entityGridWidth;
	private final int entityGridHeight;
	private final String entityGridName;

	public GlintUvEncodingVertexConsumer(class_4588 delegate, GlintPalette palette, boolean armorSurface, class_1799 stack) {
		this.delegate = delegate;
		this.armorSurface = armorSurface;

		// Null, empty or unenchanted stacks resolve to pattern 0 without consulting the settings.
		int resolvedPattern = (stack == null || stack.method_7960() || stack.method_58657().method_57543()) ? 0 : GlintRuntimeSettings.patternForStack(stack);
		vanillaPassthrough = resolvedPattern == 9;

		int rgb = palette.mixedColor();
		// Keeps the top 4 bits of each channel: 0xFF8000 gives r4=15, g4=8, b4=0 and colour code
		// 0xF80 = 3968, never above 4095.
		int r4 = (rgb >> 16 & 255) >> 4;
		int g4 = (rgb >> 8 & 255) >> 4;
		int b4 = (rgb & 255) >> 4;
		int baseColorCode = r4 << 8 | g4 << 4 | b4;
		boolean arrowSurfaceMarker = !armorSurface && stack != null && !stack.method_7960() && (stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8087));
		// Reference comparison: only the exact instance held in a non-empty GlintStackContext
		// counts as held; the thrown trident test is the reverse, context empty or a different
		// instance.
		boolean heldArrowSurfaceMarker = arrowSurfaceMarker && !GlintStackContext.current().method_7960() && GlintStackContext.current() == stack;
		boolean thrownTridentSurfaceMarker = !armorSurface && stack != null && !stack.method_7960() && stack.method_31574(class_1802.field_8547)
			&& (GlintStackContext.current().method_7960() || GlintStackContext.current() != stack);
		// Markers are multiples of 4096 added above the 12-bit colour code, so they never collide
		// with colour bits; armor surfaces never get a marker because each marker requires
		// !armorSurface.
		colorCode = baseColorCode
			+ (thrownTridentSurfaceMarker ? 12288 : heldArrowSurfaceMarker ? 8192 : arrowSurfaceMarker ? 4096 : 0);
		int detectedLevel = 0;
		if (stack != null && !stack.method_7960() && !stack.method_58657().method_57543()) {
			for (var enchantment : stack.method_58657().method_57534()) {
				// The highest level among all enchantments wins, then is clamped to 0..5; an
				// unenchanted stack keeps level 0, which forces pattern code 0 and disables the V
				// encoding in method_22913.
				detectedLevel = Math.max(detectedLevel, stack.method_58657().method_57536(enchantment));
			}
		}
		enchantLevelCode = Math.max(0, Math.min(5, detectedLevel));
		enchantPatternCode = enchantLevelCode > 0 ? resolvedPattern : 0;

		// Strength code only for thrown tridents, separate from the normal
		// item/armor speed+strength controls.
		if (thrownTridentSurfaceMarker) {
			double strength = Math.max(GlintRuntimeSettings.minStrength(), Math.min(GlintRuntimeSettings.maxStrength(), GlintRuntimeSettings.enchantStrength()));
			// 0.3 -> 0, 1.0 -> 7, 2.0 -> 17.
			tridentStrengthCode = Math.max(0, Math.min(17, (int)Math.round((strength - GlintRuntimeSettings.minStrength()) * 10.0D)));
		} else {
			tridentStrengthCode = 0;
		}

		// Speed/strength controls are packed only for ordinary enchanted surfaces.
		itemControlEncoded = enchantLevelCode > 0 && !vanillaPassthrough && !arrowSurfaceMarker && !thrownTridentSurfaceMarker;
		if (itemControlEncoded) {
			// Values are clamped to the settings' range before being snapped to the nearest table
			// entry, so each code is an index 0..7 and fits 3 bits.
			double speed = Math.max(GlintRuntimeSettings.minSpeed(), Math.min(GlintRuntimeSettings.maxSpeed(), GlintRuntimeSettings.speedForStack(stack)));
			double strength = Math.max(GlintRuntimeSettings.minStrength(), Math.min(GlintRuntimeSettings.maxStrength(), GlintRuntimeSettings.strengthForStack(stack)));
			itemSpeedCode = quantizeSpeedControl(speed);
			itemStrengthCode = quantizeStrengthControl(strength);
		} else {
			itemSpeedCode = 0; itemStrengthCode = 0;
		}

		if (armorSurface && enchantLevelCode > 0) {
			String armorMetaKey = enchantPatternCode + ":" + enchantLevelCode + ":" + String.format("%06X", (palette.mixedColor() & 0xFFFFFF));
			if (LOGGED_ARMOR_META.add(armorMetaKey)) {
				EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] ARMOR META pattern={} level={} color=#{}", enchantPatternCode, enchantLevelCode, String.format("%06X", (palette.mixedColor() & 0xFFFFFF)));
			}
		}

		// Entity model grid fallback: item renderer supplies sprite UVs; body models do not.
		int width = 0, height = 0; String name = null;
		// Fixed grids exist only for these items on non-armor surfaces; the shield's negative size
		// is a flag handled in method_22913, not a real grid.
		if (!armorSurface && stack != null && !stack.method_7960()) {
			if (stack.method_31574(class_1802.field_8833)) { width = 64; height = 32; name = "elytra"; }
			else if (stack.method_31574(class_1802.field_8255)) { width = -256; height = -256; name = "shield-decal-512"; }
			else if (stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8087)) { width = 32; height = 32; name = "fired-arrow-32"; }
			else if (stack.method_31574(class_1802.field_8547)) { width = 32; height = 32; name = "trident-2x"; }
		}
		entityGridWidth = width; entityGridHeight = height; entityGridName = name;
	}

	public @Override class_4588 method_22912(float x, float y, float z) { this.delegate.method_22912(x, y, z); return this; }
	public @Override class_4588 method_1336(int red, int green, int blue, int alpha) { this.delegate.method_1336(red, green, blue, alpha); return this; }
	public @Override class_4588 method_22913(float u, float v) {
		// Pattern 9 forwards u,v untouched, so no colour or meta reaches the delegate.
		if (vanillaPassthrough) { this.delegate.method_22913(u, v); return this; }

		float sourceU = u;
		float sourceV = v;

		if (!armorSurface) {
			class_1058 sprite = GlintSpriteContext.current();
			if (sprite != null) {
				// Convert atlas UVs to sprite-local pixel units, capped at a 256px virtual side.
				float du = sprite.method_4577() - sprite.method_4594();
				float dv = sprite.method_4575() - sprite.method_4593();
				// A sprite with near-zero extent is skipped, leaving the raw atlas UVs.
				if (Math.abs(du) > 1.0e-7F && Math.abs(dv) > 1.0e-7F) {
					float localU = (u - sprite.method_4594()) / du;
					float localV = (v - sprite.method_4593()) / dv;
					int rawWidth = sprite.method_45851().method_45807();
					int rawHeight = sprite.method_45851().method_45815();
					int largestSide = Math.max(1, Math.max(rawWidth, rawHeight));
					// Sprites larger than 256 px on a side are scaled down: 512x512 becomes
					// 256x256 while 16x16 stays 16x16, so a U at the middle of a 16 px sprite
					// becomes 8.
					float virtualScale = Math.min(1.0F, 256.0F / largestSide);
					float virtualWidth = Math.max(1.0F, rawWidth * virtualScale);
					float virtualHeight = Math.max(1.0F, rawHeight * virtualScale);
					// Clamping to just under 1 keeps the pixel coordinate below the grid width.
					sourceU = clamp(localU, 0.0F, 0.999999F) * virtualWidth;
					sourceV = clamp(localV, 0.0F, 0.999999F) * virtualHeight;
					String key = rawWidth + "x" + rawHeight + "->" + Math.round(virtualWidth) + "x" + Math.round(virtualHeight);
					if (LOGGED_SPRITE_SIZES.add(key)) EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] DIRECT ITEM PIXEL UV {}", key);
				}
			} else {
				// No sprite: map normalized model UVs onto the per-item pixel grid.
				int width = entityGridWidth, height = entityGridHeight; String name = entityGridName;
				// Normalized shield UVs go onto a 512 grid; zeroing width and height stops the
				// generic grid branch below from rescaling them.
				if ("shield-decal-512".equals(name) && looksNormalized(u) && looksNormalized(v)) {
					sourceU = clamp(u, 0.0F, 0.999999F) * 512.0F;
					sourceV = clamp(v, 0.0F, 0.999999F) * 512.0F;
					if (LOGGED_ENTITY_GRIDS.add("shield-decal-512")) EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] SHIELD DECAL GRID scale=512");
					width = 0; height = 0;
				}
				// Any other non-positive, non-zero grid with normalized UVs falls back to 64x64.
				if ((width != 0 || height != 0) && width <= 0 && height <= 0 && looksNormalized(u) && looksNormalized(v)) {
					width = 64; height = 64; name = "auto-special";
				}
				if (width > 0 && height > 0 && looksNormalized(u) && looksNormalized(v)) {
					sourceU = clamp(u, 0.0F, 0.999999F) * width;
					sourceV = clamp(v, 0.0F, 0.999999F) * height;
					String key = name + ":" + width + "x" + height;
					if (LOGGED_ENTITY_GRIDS.add(key)) EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] ENTITY MODEL PIXEL GRID {} {}x{}", name, width, height);
				}
			}
		}

		float step = armorSurface ? ARMOR_STEP : ITEM_STEP;
		float bias = armorSurface ? ARMOR_BIAS : ITEM_BIAS;
		// Example with colour code 3968: an item adds 2048 + 3968*512 = 2033664 to pixel U; armor
		// adds 2048 + 7936 + 0.25 = 9984.25 before negation.
		float encodedU = sourceU + BASE + colorCode * step + bias;
		// Armor surfaces are marked by a negative U.
		if (armorSurface) encodedU = -encodedU;
		float encodedV = sourceV;
		// Item control V: 8388608 + pattern*524288 + level*65536 + pixelV*64 + speedCode*8 + strengthCode
		// The 3+3-bit speed/strength control code sits below the pixel-Y bits.
		if (enchantLevelCode > 0) {
			if (itemControlEncoded) {
				// Speed index 3 and strength index 3 give 3*8+3 = 27; the maximum 7*8+7 = 63 stays
				// below 64, so it sits under pixelV*64.
				int controlCode = itemSpeedCode * ITEM_CONTROL_RADIX + itemStrengthCode;
				if (armorSurface) {
					// Armor V is normalized; scale it onto a 32-pixel grid.
					int pixelV = Math.max(0, Math.min(32, Math.round(sourceV * 32.0F)));
					encodedV = ITEM_CONTROL_V_BASE + enchantPatternCode * ITEM_CONTROL_ARMOR_PATTERN_STEP + enchantLevelCode * ITEM_CONTROL_ARMOR_LEVEL_STEP + pixelV * 64.0f + controlCode;
				} else {
					int pixelV = Math.max(0, Math.min(512, Math.round(sourceV)));
					// Example: pattern 2, level 3, pixel V 100, control 27 give 8388608 + 1048576
					// + 196608 + 6400 + 27 = 9640219, below 2^24 so the float holds it exactly.
					encodedV = ITEM_CONTROL_V_BASE + enchantPatternCode * ITEM_CONTROL_ITEM_PATTERN_STEP + enchantLevelCode * ITEM_CONTROL_ITEM_LEVEL_STEP + pixelV * 64.0f + controlCode;
				}
			} else {
				// Arrows, thrown tridents and other surfaces without a control code keep pixel V
				// and add only pattern and level offsets; the trident strength adds at most 17*48
				// = 816, below the level step 1024.
				encodedV = sourceV + ENCHANT_META_V_BASE + enchantPatternCode * ENCHANT_META_PATTERN_STEP + enchantLevelCode * ENCHANT_META_LEVEL_STEP;
				// Only the thrown-trident marker carries a strength code.
				if (tridentStrengthCode > 0) {
					encodedV += tridentStrengthCode * 48.0f;
				}
			}
		}
		this.delegate.method_22913(encodedU, encodedV); return this;
	}

	private static int quantizeSpeedControl(double value) {
		// Code is stored in bits 3..5 of the control value.
		double[] values = {0.25D, 0.5D, 0.75D, 1.0D, 1.25D, 1.5D, 2.0D, 2.5D};
		return nearestControlIndex(value, values);
	}

	private static int quantizeStrengthControl(double value) {
		double[] values = {0.3D, 0.5D, 0.75D, 1.0D, 1.25D, 1.5D, 1.75D, 2.0D};
		return nearestControlIndex(value, values);
	}

	private static int nearestControlIndex(double value, double[] values) {
		// Strict less-than keeps the earlier entry on ties: speed 1.75 is 0.25 from both 1.5 and
		// 2.0 and yields index 5; speed 1.1 yields index 3.
		int best = 0; double bestDistance = Math.abs(value - values[0]);
		for (int i = 1; i < values.length; i++) {
			double distance = Math.abs(value - values[i]);
			if (distance < bestDistance) { best = i; bestDistance = distance; }
		}
		return best;
	}

	/**
	 * Accepts values up to 0.001 outside 0..1 as normalized.
	 */
	private static boolean looksNormalized(float value) { return value >= -0.001F && value <= 1.001F; }
	private static float clamp(float value, float min, float max) { return Math.max(min, Math.min(max, value)); }
	/**
	 * Remaining attributes pass straight through; returning this keeps chained calls on the
	 * wrapper.
	 */
	public @Override class_4588 method_60796(int u, int v) { this.delegate.method_60796(u, v); return this; }
	public @Override class_4588 method_22921(int u, int v) { this.delegate.method_22921(u, v); return this; }
	public @Override class_4588 method_22914(float x, float y, float z) { this.delegate.method_22914(x, y, z); return this; }
}
