/*
 * Checks how enchanted items' glints are encoded for the shader. Each glint vertex's U packs a
 * 12-bit colour code above the sprite U, and V packs level, pattern, pixel V and a speed/strength
 * control above a fixed base. The tests draw stacks through the GUI path, read back the vertices
 * the buffer source recorded for the glint layer, and check the texture matrix the glint batch
 * leaves set. Palette tests cover mixing, unknown enchantments, per-stack overrides and pushed
 * player styles; the game starts with colors.json setting two enchantments.
 */
package dev.calbevel.enchantglint;

import static dev.calbevel.enchantglint.TestGame.enchanted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5321;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J10 and J13: enchanted items drawn in the GUI carry their colour in the glint UVs and stamp the glint texture matrix; the palette and packing rules. */
class ItemGlintTest {
	/**
	 * This is 2^23, where a float holds only whole numbers, so each packed integer sum added on
	 * top of it compares exactly.
	 */
	static final float V_CONTROL = 8388608.0F;
	/**
	 * Control for unset speed and strength: speed code times 8 plus strength code, as the tooHigh
	 * case in uvPackingRules shows with 0 * 8 + 7.
	 */
	static final int DEFAULT_CONTROL = 3 * 8 + 3;
	static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of("colors.json", "{\"minecraft:knockback\": \"#FF0000\", \"minecraft:looting\": \"#FFFF00\"}"));
	}

	/** Draws the stack in the GUI, as a screen does, and returns the vertices its glint batch drew. */
	static List<class_287.Vertex> drawInGui(class_1799 stack) {
		// Cleared first so only this draw's batches are returned and counted.
		client.bufferSource.drawn.clear();
		new class_332(client).method_51427(stack, 20, 40);
		return client.bufferSource.drawn(class_1921.method_23590());
	}

	/**
	 * Keeps the top four bits of each channel: 0x123456 gives 1, 3 and 5, so 0x135. Codes stay
	 * below 4096, which leaves room for the stack offsets of 4096 and up checked in
	 * uvPackingRules.
	 */
	static int rgb444(int rgb) {
		return (rgb >> 20 & 15) << 8 | (rgb >> 12 & 15) << 4 | (rgb >> 4 & 15);
	}

	/** Checks item encoding: U = sprite pixel U (0 or 16) + 2048 + code * 512, V = control base + level + pixel V * 64 + speed/strength code. */
	static void assertItemEncoded(List<class_287.Vertex> glint, int color, int level) {
		assertEquals(4, glint.size());
		for (class_287.Vertex vertex : glint) {
			// The 0.5 tolerance allows for float rounding, since code * 512 can reach about two
			// million.
			float pixelU = vertex.u - 2048 - rgb444(color) * 512.0F;
			assertTrue(Math.abs(pixelU) < 0.5F || Math.abs(pixelU - 16) < 0.5F, "U " + vertex.u);
			float rest = vertex.v - V_CONTROL - level * 65536 - DEFAULT_CONTROL;
			assertTrue(rest == 0 || rest == 16 * 64, "V " + vertex.v);
		}
	}

	@Test
	void guiDrawnEnchantedItemsCarryTheirColourInTheGlint() {
		// A single enchantment encodes its own built-in colour and its level, here 5.
		assertItemEncoded(drawInGui(enchanted(class_1802.field_8802, class_1893.field_9118, 5)), GlintEnchantment.SHARPNESS.colorA, 5);
		class_1799 mixed = enchanted(class_1802.field_8802, class_1893.field_9118, 3, class_1893.field_9124, 2);
		// The mix must differ from plain sharpness, so the check proves the mixed colour and not
		// the first enchantment's colour reaches the vertices.
		int mixedColor = GlintPalette.from(mixed).mixedColor();
		assertNotEquals(GlintEnchantment.SHARPNESS.colorA, mixedColor);
		assertItemEncoded(drawInGui(mixed), mixedColor, 3);

		class_1799 vanilla = enchanted(class_1802.field_8371, class_1893.field_9119, 3);
		// Pattern 9 leaves the glint UVs identical to the item's own unencoded ones, which the
		// loop below checks vertex by vertex.
		GlintRuntimeSettings.setPatternForStack(vanilla, 9);
		List<class_287.Vertex> glint = drawInGui(vanilla);
		// The item's own vertices are the one recorded batch whose layer is not a glint layer.
		List<class_287.Vertex> item = client.bufferSource.drawn.entrySet().stream().filter(e -> !e.getKey().isGlint()).findFirst().orElseThrow().getValue();
		assertEquals(4, glint.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(item.get(i).u, glint.get(i).u);
			assertEquals(item.get(i).v, glint.get(i).v);
		}

		// An unenchanted stack draws no glint batch, only its own.
		assertTrue(drawInGui(new class_1799(class_1802.field_8802)).isEmpty());
		assertEquals(1, client.bufferSource.drawn.size());
	}

	@Test
	void glintBatchStampsClockPhasesOrVanillaTint() throws Exception {
		drawInGui(enchanted(class_1802.field_8802, class_1893.field_9118, 5));
		// m03 carries a clock that advances with real time, so after the 100 ms sleep it must have
		// grown by more than 0.05.
		float clock = RenderSystem.getTextureMatrix().m03();
		Thread.sleep(100);
		drawInGui(enchanted(class_1802.field_8802, class_1893.field_9118, 5));
		Matrix4f matrix = RenderSystem.getTextureMatrix();
		assertTrue(matrix.m03() - clock > 0.05F, "clock " + clock + " -> " + matrix.m03());
		// Each of the two pairs in the third row has unit length, and m20 is non-zero, so that row
		// is not left as identity.
		assertEquals(1.0F, matrix.m20() * matrix.m20() + matrix.m21() * matrix.m21(), 1e-5F);
		assertEquals(1.0F, matrix.m22() * matrix.m22() + matrix.m23() * matrix.m23(), 1e-5F);
		assertNotEquals(0.0F, matrix.m20());
		assertEquals(1.0F, matrix.m02());
		assertEquals(1.0F, matrix.m12());

		// With pattern 9 and a colour override, m03 holds the override colour as a float and m13
		// holds 112 instead of the clock.
		class_1799 tinted = enchanted(class_1802.field_8377, class_1893.field_9131, 4);
		GlintRuntimeSettings.setPatternForStack(tinted, 9);
		GlintRuntimeSettings.setColorForStack(tinted, 0x3366CC);
		drawInGui(tinted);
		assertEquals(0x3366CC, RenderSystem.getTextureMatrix().m03());
		assertEquals(112.0F, RenderSystem.getTextureMatrix().m13());
	}

	@Test
	void paletteRules() {
		assertEquals(GlintEnchantment.SHARPNESS.colorA, GlintPalette.from(enchanted(class_1802.field_8802, class_1893.field_9118, 1)).mixedColor());
		// red + yellow averaged in RYB and re-saturated, not the RGB average 0xFF8000
		class_1799 redYellow = enchanted(class_1802.field_8371, class_1893.field_9121, 1, class_1893.field_9110, 1);
		assertEquals(0x8A4000, GlintPalette.from(redYellow).mixedColor());
		// An id from another namespace that colors.json does not name still gets a colour,
		// 0xA66BFF.
		assertEquals(0xA66BFF, GlintPalette.from(enchanted(class_1802.field_8371, class_5321.of("othermod:zap"), 1)).mixedColor());

		class_1799 overridden = enchanted(class_1802.field_8377, class_1893.field_9121, 2);
		// A per-stack colour override replaces the enchantment mix.
		GlintRuntimeSettings.setColorForStack(overridden, 0x112233);
		assertEquals(0x112233, GlintPalette.from(overridden).mixedColor());

		// While Bob's style is pushed, the profile's colours apply and the local colors.json does
		// not: the enchantment colors.json makes red falls back to its built-in colour, while
		// looting takes the profile's blue.
		GlintStyleShare.StyleProfile shared = new GlintStyleShare.StyleProfile();
		shared.enchantColors.put("minecraft:looting", 0x0000FF);
		GlintStyleShare.assignPlayerStyle("Bob", GlintStyleShare.encode(shared));
		GlintStyleShare.pushPlayer("Bob");
		try {
			assertEquals(GlintEnchantment.KNOCKBACK.colorA, GlintPalette.from(enchanted(class_1802.field_8371, class_1893.field_9121, 1)).mixedColor());
			assertEquals(0x0000FF, GlintPalette.from(enchanted(class_1802.field_8371, class_1893.field_9110, 1)).mixedColor());
		} finally {
			// Popped in finally so a failed assertion cannot leave Bob's style active for later
			// tests.
			GlintStyleShare.popPlayer();
		}
		// Once popped, the local colors.json red applies again.
		assertEquals(0xFF0000, GlintPalette.from(enchanted(class_1802.field_8371, class_1893.field_9121, 1)).mixedColor());
	}

	/** One vertex through the encoder with palette 0x123456 (RGB444 code 0x135); returns its U and V. */
	static float[] encode(class_1799 stack, boolean armour, float u, float v) {
		class_287 buffer = new class_287();
		// A vertex call and then a UV call on the wrapper write one encoded vertex into the plain
		// buffer.
		new GlintUvEncodingVertexConsumer(buffer, new GlintPalette(0x123456, "test", 1), armour, stack).method_22912(0, 0, 0).method_22913(u, v);
		return new float[] {buffer.vertices.get(0).u, buffer.vertices.get(0).v};
	}

	@Test
	void uvPackingRules() {
		class_1799 sword = enchanted(class_1802.field_8802, class_1893.field_9123, 2);
		// Item form: U is u 10 plus 2048 plus code * 512, and V is base plus level 2 * 65536 plus
		// pixel V 4 * 64 plus control.
		assertEquals(10 + 2048 + 0x135 * 512.0F, encode(sword, false, 10, 4)[0]);
		assertEquals(V_CONTROL + 2 * 65536 + 4 * 64 + DEFAULT_CONTROL, encode(sword, false, 10, 4)[1]);
		// Armour form: U is negated after adding 2048, the code times 2 and 0.25; V uses level
		// steps of 4096 and pixel V times 32, here 0.25 * 32 = 8.
		assertEquals(-(0.5F + 2048 + 0x135 * 2 + 0.25F), encode(sword, true, 0.5F, 0.25F)[0]);
		assertEquals(V_CONTROL + 2 * 4096 + 8 * 64 + DEFAULT_CONTROL, encode(sword, true, 0.5F, 0.25F)[1]);

		class_1799 tooHigh = enchanted(class_1802.field_8802, class_1893.field_9112, 9);
		GlintRuntimeSettings.setPatternForStack(tooHigh, 3);
		GlintRuntimeSettings.setSpeedForStack(tooHigh, 0.375);
		GlintRuntimeSettings.setStrengthForStack(tooHigh, 1.9);
		// level clamped to 5, pattern 3, speed 0.375 ties 0.25/0.5 -> lower (0), strength 1.9 -> 2.0 (7)
		assertEquals(V_CONTROL + 3 * 524288 + 5 * 65536 + 7, encode(tooHigh, false, 10, 0)[1]);
		// A level-0 enchantment leaves V unencoded even with a pattern set, so the raw 4 comes
		// back.
		class_1799 levelZero = enchanted(class_1802.field_8802, class_1893.field_9112, 0);
		GlintRuntimeSettings.setPatternForStack(levelZero, 3);
		assertEquals(4.0F, encode(levelZero, false, 10, 4)[1]);

		// A trident adds 12288 above the colour code, and a plain arrow adds 4096.
		class_1799 trident = enchanted(class_1802.field_8547, class_1893.field_9120, 3);
		assertEquals(16 + 2048 + (0x135 + 12288) * 512.0F, encode(trident, false, 0.5F, 0.5F)[0]);
		class_1799 arrow = new class_1799(class_1802.field_8107);
		assertEquals(16 + 2048 + (0x135 + 4096) * 512.0F, encode(arrow, false, 0.5F, 0.5F)[0]);
		// With the arrow and then the trident on the context stack, the trident encodes with no
		// offset.
		GlintStackContext.push(arrow);
		GlintStackContext.push(trident);
		try {
			assertEquals(16 + 2048 + 0x135 * 512.0F, encode(trident, false, 0.5F, 0.5F)[0]);
			GlintStackContext.pop();
			// Pushing and popping an empty stack leaves the context as it was; with the arrow back
			// on top, encoding an arrow adds 8192 instead of 4096.
			GlintStackContext.push(class_1799.field_8037);
			GlintStackContext.pop();
			assertEquals(16 + 2048 + (0x135 + 8192) * 512.0F, encode(arrow, false, 0.5F, 0.5F)[0]);
		} finally {
			// Pops the arrow so the context stack is empty for later tests.
			GlintStackContext.pop();
		}
	}
}
