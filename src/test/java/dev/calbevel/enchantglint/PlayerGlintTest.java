/*
 * Renders players through the player renderer into the recording buffer source and checks the
 * glint vertices. Worn enchanted boots must get the armour encoding through the ordinary vertex
 * wrapper and, with sodium listed as an extra mod, through the bulk write path, while the armour's
 * own vertices stay untouched. A style assigned to another player must colour the items that
 * player holds, while the local player keeps the built-in colours.
 */
package dev.calbevel.enchantglint;

import static dev.calbevel.enchantglint.TestGame.enchanted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.StubModDiscovery;
import net.minecraft.class_1007;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1921;
import net.minecraft.class_287;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_745;
import net.minecraft.class_970;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J11 and J12: a drawn player's worn armour gets the armour glint encoding (also through Sodium's bulk writes), and its items the style previewed on that player. */
class PlayerGlintTest {
	static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
	}

	/** Draws the player as the entity render dispatcher does, ends the batch and returns the vertices drawn for the given layer. */
	static List<class_287.Vertex> drawPlayer(class_1657 player, class_1921 layer) {
		client.bufferSource.drawn.clear();
		new class_1007().renderEntity(player, 0.0F, new class_4587(), client.bufferSource, 0xF000F0);
		client.bufferSource.method_22993();
		return client.bufferSource.drawn(layer);
	}

	static int rgb444(int rgb) {
		return (rgb >> 20 & 15) << 8 | (rgb >> 12 & 15) << 4 | (rgb >> 4 & 15);
	}

	@Test
	void wornEnchantedBootsGetTheArmourEncodingWithAndWithoutSodium() {
		// Feather falling 4 boots; level 4 shows up as 4 * 4096 in the armour V.
		client.field_1724.method_5673(class_1304.field_6166, enchanted(class_1802.field_8285, class_1893.field_9129, 4));
		int code = rgb444(GlintEnchantment.FEATHER_FALLING.colorA);
		class_1921 armour = class_1921.method_23580(class_970.TEXTURE);
		try {
			// The first draw goes through the ordinary wrapper, and raw keeps the armour layer's
			// own UVs from that draw for comparison.
			List<class_287.Vertex> plain = drawPlayer(client.field_1724, class_1921.method_27949());
			List<class_287.Vertex> raw = client.bufferSource.drawn(armour);
			// Listing sodium as an extra mod makes the next draw take the bulk write path.
			System.setProperty(StubModDiscovery.EXTRA_MODS, "sodium");
			List<class_287.Vertex> bulk = drawPlayer(client.field_1724, class_1921.method_27949());
			assertEquals(4, plain.size());
			assertEquals(4, bulk.size());
			for (int i = 0; i < 4; i++) {
				float u = raw.get(i).u;
				// Same armour U form as in uvPackingRules: negated after adding 2048, the code
				// times 2 and 0.25.
				assertEquals(-(u + 2048 + code * 2 + 0.25F), plain.get(i).u);
				// the ordinary wrapper also packs level and controls into V; the bulk push rewrites U only
				assertEquals(8388608 + 4 * 4096 + Math.round(raw.get(i).v * 32) * 64 + 27, plain.get(i).v);
				assertEquals(plain.get(i).u, bulk.get(i).u);
				assertEquals(raw.get(i).v, bulk.get(i).v);
				// The armour's own vertices keep their U after the bulk pass.
				assertEquals(u, client.bufferSource.drawn(armour).get(i).u);
			}
		} finally {
			// Cleared in finally so later tests draw without sodium and without boots.
			System.clearProperty(StubModDiscovery.EXTRA_MODS);
			client.field_1724.method_5673(class_1304.field_6166, class_1799.field_8037);
		}
	}

	@Test
	void anotherPlayersItemsUseTheStylePreviewedOnThem() {
		GlintStyleShare.StyleProfile style = new GlintStyleShare.StyleProfile();
		style.enchantColors.put("minecraft:sharpness", 0x00FF00);
		// The style is assigned under the name alex, and the test expects it to reach a player
		// whose profile name is Alex.
		GlintStyleShare.assignPlayerStyle("alex", GlintStyleShare.encode(style));
		class_745 alex = client.field_1687.spawn(new class_745(client.field_1687, new GameProfile(UUID.randomUUID(), "Alex")));
		alex.method_6122(class_1268.field_5808, enchanted(class_1802.field_8802, class_1893.field_9118, 5));
		client.field_1724.method_6122(class_1268.field_5808, enchanted(class_1802.field_8802, class_1893.field_9118, 5));

		assertColour(drawPlayer(alex, class_1921.method_23590()), 0x00FF00);
		// The local player holds the same sword and keeps the built-in sharpness colour.
		assertColour(drawPlayer(client.field_1724, class_1921.method_23590()), GlintEnchantment.SHARPNESS.colorA);
	}

	static void assertColour(List<class_287.Vertex> glint, int color) {
		assertEquals(4, glint.size());
		for (class_287.Vertex vertex : glint) {
			// Pixel U stays below 512, so flooring after removing 2048 leaves the colour code;
			// 0x00FF00 gives 0x0F0.
			int code = (int) Math.floor((vertex.u - 2048) / 512);
			assertTrue(code == rgb444(color), "colour code " + Integer.toHexString(code) + " for " + Integer.toHexString(color));
		}
	}
}
