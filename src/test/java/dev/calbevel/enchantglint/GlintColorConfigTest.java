/*
 * Exercises the colour config: hex parsing and formatting, enchantment id normalising, and saving
 * a colour to colors.json, reloading it and resetting it. The game is started once with no config
 * files, so every colour these tests see comes from calls made here.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class GlintColorConfigTest {
	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start(Map.of());
	}

	@Test
	void hexParsingRefusesAnythingButSixHexDigits() {
		// A leading # is optional, and lowercase digits parse the same as uppercase.
		assertEquals(0xA1B2C3, GlintColorConfig.parseHex("#a1b2c3"));
		assertEquals(0xA1B2C3, GlintColorConfig.parseHex("A1B2C3"));
		assertNull(GlintColorConfig.parseHex("12345"));
		assertNull(GlintColorConfig.parseHex("#1234567"));
		assertNull(GlintColorConfig.parseHex("#12345G"));
		assertNull(GlintColorConfig.parseHex(""));
		assertEquals("#00A0FF", GlintColorConfig.toHex(0x00A0FF));
	}

	@Test
	void idsAreNormalisedToOneForm() {
		assertEquals(GlintColorConfig.normalizeId("minecraft:sharpness"), GlintColorConfig.normalizeId(" Sharpness "));
	}

	@Test
	void coloursPersistAcrossReloadAndResetRemovesThem() throws Exception {
		// The value carries an 0xFF alpha byte, yet 0x112233 is what comes back after reload and
		// what the file holds, so only the RGB part is kept.
		GlintColorConfig.setColor("minecraft:fire_aspect", 0xFF112233);
		GlintColorConfig.load();
		// The bare name fire_aspect finds the colour saved under minecraft:fire_aspect.
		assertEquals(0x112233, GlintColorConfig.getOverride("fire_aspect"));
		assertTrue(Files.readString(TestGame.configDir().resolve("colors.json")).contains("#112233"));
		GlintColorConfig.resetColor("minecraft:fire_aspect");
		GlintColorConfig.load();
		assertNull(GlintColorConfig.getOverride("minecraft:fire_aspect"));
		// With the override gone, getColor returns the fallback it was given.
		assertEquals(7, GlintColorConfig.getColor("minecraft:fire_aspect", 7));
	}
}
