/*
 * Drives the style-share screen through ScreenDriver clicks to check that the player's own code
 * copies to the clipboard as an "ETG1." string and imports back. It also checks that TAB-listed
 * players take pasted preview styles that persist in player_styles.json, and that
 * GlintStyleShare.decode refuses each malformed code with a fixed message. One started client is
 * shared by the tests, so clipboard text, listed players and saved styles carry from one test into
 * the next. Each screen test reaches the share screen through openShare, and the code helper
 * hand-builds codes that encode cannot produce.
 */
package dev.calbevel.enchantglint;

import static dev.calbevel.enchantglint.ScreenDriver.click;
import static dev.calbevel.enchantglint.ScreenDriver.frame;
import static dev.calbevel.enchantglint.ScreenDriver.pressG;
import static dev.calbevel.enchantglint.ScreenDriver.type;
import static dev.calbevel.enchantglint.ScreenDriver.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import dev.calbevel.enchantglint.gui.GlintStyleShareScreen;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.DeflaterOutputStream;

import net.minecraft.class_310;
import net.minecraft.class_640;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J9: share styles (own code through the clipboard, previews on TAB players), and the style code rules. */
class StyleShareTest {
	private static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
		// Fixed once for the whole class, so every screen these tests open is laid out at the same
		// size.
		client.scaledWidth = 960;
		client.scaledHeight = 540;
	}

	/**
	 * Passes null to method_1507, presses G and clicks "Share Styles...", asserting that the click
	 * yields a GlintStyleShareScreen; both screen tests enter the share screen this way.
	 */
	private static void openShare() {
		client.method_1507(null);
		pressG(client);
		assertInstanceOf(GlintStyleShareScreen.class, click(client, "Share Styles..."));
	}

	/**
	 * Writes the text through field_1774 and hands the same text back, so a test can set the
	 * clipboard and keep the value in one expression.
	 */
	private static String clipboard(String text) {
		client.field_1774.method_1455(text);
		return text;
	}

	@Test
	void ownCodeGoesToTheClipboardAndImportsBackAndBadCodesAreReported() {
		openShare();
		click(client, "Copy My Code");
		String code = client.field_1774.method_1460();
		assertTrue(code.startsWith("ETG1."), code);
		click(client, "Done");
		// Moving the default pattern from 0 to 1 here lets the import below be seen restoring the
		// copied value 0.
		click(client, "Default Pattern");
		assertEquals(1, GlintRuntimeSettings.enchantPattern());
		click(client, "Share Styles...");
		click(client, "Import Clipboard");
		assertEquals(0, GlintRuntimeSettings.enchantPattern());
		assertTrue(frame(client).contains("Clipboard style imported into your own style."));

		// A lone space is reported as an empty clipboard, so blank text counts as empty.
		clipboard(" ");
		click(client, "Import Clipboard");
		assertTrue(frame(client).contains("Import failed: clipboard is empty"));
		// The prefix is right but the payload does not decode to a style, which gives the "Broken
		// ETG1 style code" message rather than the wrong-prefix one.
		clipboard("ETG1.AAAA");
		click(client, "Import Clipboard");
		assertTrue(frame(client).contains("Import failed: Broken ETG1 style code"));
	}

	@Test
	void pasteMarksAListedPlayerActiveAndTenPlayersPageSearchAndClear() throws Exception {
		// The client's own profile is listed as well, alongside the ten players added below.
		client.method_1562().addListed(new class_640(client.method_53462()));
		for (int i = 9; i >= 0; i--) client.method_1562().addListed(new class_640(new GameProfile(UUID.randomUUID(), "Player" + i)));
		openShare();
		List<String> shown = frame(client);
		// The players were added from Player9 down to Player0, yet page one opens with Player0, so
		// rows are ordered rather than kept in insertion order. With eight rows a page, ten
		// players give Page 1/2 and leave Player8 and Player9 for page two. The header's 10/10,
		// with eleven entries listed, shows that the client's own entry is not counted.
		assertTrue(shown.containsAll(List.of("TAB Players (10/10)", "Page 1/2", "Player0", "Player7")) && !shown.contains("Player8"), shown.toString());
		click(client, "Next >");
		shown = frame(client);
		assertTrue(shown.containsAll(List.of("Page 2/2", "Player8", "Player9")) && !shown.contains("Player0"), shown.toString());

		clipboard(GlintStyleShare.exportMyStyleCode());
		// On page two the second Paste button, index 1, belongs to Player9, the second row.
		click(client, "Paste", 1, 0.5);
		assertTrue(frame(client).contains("Player9  [active]"));
		// The style is saved under the lower-cased name "player9".
		assertTrue(Files.readString(TestGame.configDir().resolve("player_styles.json")).contains("\"player9\": \"ETG1."));

		// "YER9" still finds Player9, so the search matches a part of the name regardless of case;
		// the header then counts 1 of 10.
		type(client, widgets(client, "Search TAB players").get(0), "YER9");
		shown = frame(client);
		assertTrue(shown.containsAll(List.of("TAB Players (1/10)", "Page 1/1", "Player9  [active]")), shown.toString());
		click(client, "Clear", 0, 0.5);
		assertTrue(frame(client).contains("Player9"));
		assertFalse(GlintStyleShare.hasPlayerStyle("Player9"));

		type(client, widgets(client, "Search TAB players").get(0), "");
		client.field_1755.method_41843();
		// With the search emptied, the list is back on page one, so Paste buttons 0 and 3 fall on
		// Player0 and Player3. The clipboard still holds the own code set before the first paste.
		click(client, "Paste", 0, 0.5);
		click(client, "Paste", 3, 0.5);
		assertTrue(frame(client).containsAll(List.of("Player0  [active]", "Player3  [active]")));
		click(client, "Clear TAB Previews");
		assertFalse(GlintStyleShare.hasPlayerStyle("Player0") || GlintStyleShare.hasPlayerStyle("Player3"));
		// Clearing all previews leaves an empty JSON object in the file rather than deleting it.
		assertEquals("{}", Files.readString(TestGame.configDir().resolve("player_styles.json")).trim());
	}

	/**
	 * Deflates raw JSON and base64url-encodes it without padding behind "ETG1.", so a test can
	 * craft a code with a wrong version or an oversized body.
	 */
	private static String code(String json) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The try block must close before toByteArray, because closing the deflater writes out its
		// last compressed bytes.
		try (DeflaterOutputStream out = new DeflaterOutputStream(bytes)) {
			out.write(json.getBytes(StandardCharsets.UTF_8));
		}
		return "ETG1." + Base64.getUrlEncoder().withoutPadding().encodeToString(bytes.toByteArray());
	}

	@Test
	void styleCodeRoundTripsAndEveryDecodeErrorIsRefused() throws Exception {
		GlintStyleShare.StyleProfile style = new GlintStyleShare.StyleProfile();
		style.defaultPattern = 6;
		style.enchantSpeed = 1.234;
		style.enchantStrength = 0.5;
		style.enchantColors.put("minecraft:sharpness", 0x123456);
		style.itemPatterns.put("minecraft:bow|name=Bow", 4);
		style.itemColors.put("minecraft:bow|name=Bow", 0xABCDEF);
		style.itemSpeeds.put("minecraft:bow|name=Bow", 2.0);
		style.itemStrengths.put("minecraft:bow|name=Bow", 1.5);
		GlintStyleShare.StyleProfile back = GlintStyleShare.decode(" " + GlintStyleShare.encode(style) + "\n");
		// Decode trims the surrounding space and newline. The speed 1.234 comes back as 1.23,
		// while every other value and all five maps return equal.
		assertEquals(List.of(6, 1.23, 0.5, style.enchantColors, style.itemPatterns, style.itemColors, style.itemSpeeds, style.itemStrengths),
			List.of(back.defaultPattern, back.enchantSpeed, back.enchantStrength, back.enchantColors, back.itemPatterns, back.itemColors, back.itemSpeeds, back.itemStrengths));

		// A wrong prefix, a character outside the base64url alphabet ('*', hex 2a), version 2 and
		// an oversized body each have their own message. The 300,000 repeated letters deflate
		// well, so that code stays short while the JSON it inflates to is huge.
		Map<String, String> errors = Map.of(
			"Invalid ETG1 style code", "ETG2." + GlintStyleShare.encode(style).substring(5),
			"Illegal base64 character 2a", "ETG1.ab*d",
			"Unsupported ETG style version", code("{\"v\": 2, \"p\": 1}"),
			"Style code is too large", code("{\"v\": 1, \"x\": \"" + "a".repeat(300_000) + "\"}"));
		// Each case must throw IllegalArgumentException with exactly that message; the base64 case
		// passes on the JDK decoder's own message.
		errors.forEach((message, bad) -> assertEquals(message, assertThrows(IllegalArgumentException.class, () -> GlintStyleShare.decode(bad)).getMessage()));
	}
}
