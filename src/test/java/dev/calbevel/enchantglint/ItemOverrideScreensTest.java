/*
 * Drives the item override screens as a player would, through the G key and button clicks: the
 * list of overridden stacks, the per-item detail screen and the HEX colour screen. The game starts
 * with visual.json in an older key form (slot, equip and bare enchantment lists), and the first
 * test checks that opening the list rewrites those keys into the name and ench form. Each test
 * first empties the inventory, the equipment and the open screen, since all tests share one
 * started game and its saved settings.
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
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.calbevel.enchantglint.gui.ItemGlintColorOverrideScreen;
import dev.calbevel.enchantglint.gui.ItemGlintOverrideDetailScreen;
import dev.calbevel.enchantglint.gui.ItemGlintPatternScreen;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1304;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_9334;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J6–J8: the item overrides list, the item detail screen and the HEX colour override screen. */
class ItemOverrideScreensTest {
	/**
	 * Key the saved settings use for the sword: item id, display name, then each enchantment with
	 * its level.
	 */
	private static final String SWORD_KEY = "minecraft:diamond_sword|name=Diamond Sword|ench=minecraft:sharpness@5";
	private static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		// The old keys point at the sword by slot 0, the helmet by the equipment slot it is worn
		// in, and the pickaxe by its enchantment list.
		client = TestGame.start(Map.of("visual.json", "{\"pattern_schema\": 4, \"item_patterns\": {\"minecraft:diamond_sword|slot=0\": 3},"
			+ "\"item_colors\": {\"minecraft:diamond_helmet|equip=field_6169\": 255},"
			+ "\"item_speeds\": {\"minecraft:diamond_pickaxe|minecraft:efficiency@3|minecraft:unbreaking@2\": 2.0}}"));
	}

	@BeforeEach
	void emptyHandsAndNoScreen() {
		// Closing any screen first matters because G only opens the settings while no screen is
		// open.
		client.method_1507(null);
		class_1661 inventory = client.field_1724.method_31548();
		for (int i = 0; i < inventory.method_5439(); i++) inventory.method_5447(i, class_1799.field_8037);
		for (class_1304 slot : class_1304.values()) client.field_1724.method_5673(slot, class_1799.field_8037);
	}

	private static void openItemOverrides() {
		pressG(client);
		assertInstanceOf(ItemGlintPatternScreen.class, click(client, "Item Overrides..."));
	}

	@Test
	void itemListShowsOneRowPerStableKeyMigratesSlotKeysScrollsAndEdits() throws Exception {
		class_1661 inventory = client.field_1724.method_31548();
		class_1799 sword = TestGame.enchanted(class_1802.field_8802, class_1893.field_9118, 5);
		inventory.method_5447(0, sword);
		inventory.method_5447(7, sword.method_7972());
		inventory.method_5447(3, TestGame.enchanted(class_1802.field_8377, class_1893.field_9131, 3, class_1893.field_9119, 2));
		inventory.method_5447(4, new class_1799(class_1802.field_8371));
		client.field_1724.method_5673(class_1304.field_6169, TestGame.enchanted(class_1802.field_8805, class_1893.field_9111, 4));
		openItemOverrides();
		// Three rows: the sword copy in slot 7 merges with slot 0 under one stable key, and the
		// unenchanted stack gets no row.
		assertEquals(3, widgets(client, "Edit").size());
		List<String> shown = frame(client);
		assertTrue(shown.containsAll(List.of("Diamond Sword", "Sharpness 5", "Diamond Pickaxe", "Efficiency 3, Unbreaking 2", "Diamond Helmet", "Protection 4")), shown.toString());

		// Opening the list has already rewritten visual.json, replacing each old key with its
		// stable key and keeping its value.
		JsonObject saved = JsonParser.parseString(Files.readString(TestGame.configDir().resolve("visual.json"))).getAsJsonObject();
		assertEquals("{\"" + SWORD_KEY + "\":3}", saved.get("item_patterns").toString());
		assertEquals("{\"minecraft:diamond_helmet|name=Diamond Helmet|ench=minecraft:protection@4\":255}", saved.get("item_colors").toString());
		assertEquals("{\"minecraft:diamond_pickaxe|name=Diamond Pickaxe|ench=minecraft:efficiency@3|ench=minecraft:unbreaking@2\":2.0}", saved.get("item_speeds").toString());
		// The sword still resolves to pattern 3 under its new key.
		assertEquals(3, GlintRuntimeSettings.patternForStack(sword));

		click(client, "Done");
		// Enchanted boots make a fourth row, but only three rows are laid out at once, so the
		// boots stay off screen until the list scrolls.
		client.field_1724.method_5673(class_1304.field_6166, TestGame.enchanted(class_1802.field_8285, class_1893.field_9129, 4));
		openItemOverrides();
		assertEquals(3, widgets(client, "Edit").size());
		assertFalse(frame(client).contains("Diamond Boots"));
		// Scrolling one step down drops the sword from the top, so the third Edit button now
		// belongs to the boots.
		client.field_1755.method_25401(200, 150, 0, -1);
		assertFalse(frame(client).contains("Diamond Sword"));
		click(client, "Edit", 2, 0.5);
		assertInstanceOf(ItemGlintOverrideDetailScreen.class, client.field_1755);
		assertTrue(frame(client).contains("Diamond Boots"));
	}

	@Test
	void detailScreenSetsPatternSpeedColourAndBrightnessForOneItemAndResetsIt() {
		class_1799 blade = TestGame.enchanted(class_1802.field_8371, class_1893.field_9124, 2);
		// The custom name makes this stack's key differ from an unnamed copy, which the brightness
		// check below relies on.
		blade.method_57379(class_9334.field_49631, class_2561.method_43470("Blaze"));
		client.field_1724.method_31548().method_5447(0, blade);
		openItemOverrides();
		click(client, "Edit");
		// With no item pattern, the button shows the global default.
		assertEquals("Pattern: Global: Diagonal Wave", widgets(client, "Pattern").get(0).method_25369().getString());

		// One click moves from the global default to pattern 1.
		click(client, "Pattern");
		assertEquals(1, GlintRuntimeSettings.patternForStack(blade));
		assertEquals("Pattern: Horizontal Sweep", widgets(client, "Pattern").get(0).method_25369().getString());
		// Clicking at the right end of the slider sets the top speed, 2.5.
		click(client, "Speed", 0, 1.0);
		assertEquals(2.5, GlintRuntimeSettings.speedForStack(blade), 1e-9);
		assertEquals("Speed: 2.50x [Item]", widgets(client, "Speed").get(0).method_25369().getString());
		click(client, "Use Global Speed");
		assertFalse(GlintRuntimeSettings.hasSpeedOverride(blade));
		assertEquals("Speed: 1.00x [Global]", widgets(client, "Speed").get(0).method_25369().getString());
		// The middle of the brightness slider gives 1.15, and only for this named stack: an
		// unnamed stack with the same enchantment stays at 1.0.
		click(client, "Brightness", 0, 0.5);
		assertEquals(1.15, GlintRuntimeSettings.strengthForStack(blade), 1e-9);
		assertEquals(1.0, GlintRuntimeSettings.strengthForStack(TestGame.enchanted(class_1802.field_8371, class_1893.field_9124, 2)), 1e-9);

		// Classic Purple is picked in the colour screen, and Apply returns to the detail screen
		// with 0x8040CC stored and shown on the button.
		click(client, "Color: Enchant Mix");
		click(client, "Classic Purple");
		assertInstanceOf(ItemGlintOverrideDetailScreen.class, click(client, "Apply"));
		assertEquals(0x8040CC, GlintRuntimeSettings.colorOverrideForStack(blade));
		assertEquals(1, widgets(client, "Color: #8040CC").size());

		// Reset This Item drops the pattern, colour and strength overrides, and the pattern button
		// returns to the global label.
		click(client, "Reset This Item");
		assertFalse(GlintRuntimeSettings.hasPatternOverride(blade));
		assertNull(GlintRuntimeSettings.colorOverrideForStack(blade));
		assertFalse(GlintRuntimeSettings.hasStrengthOverride(blade));
		assertEquals("Pattern: Global: Diagonal Wave", widgets(client, "Pattern").get(0).method_25369().getString());
	}

	@Test
	void hexOverrideSetsRefusesFiveDigitsAndClearsBackToTheEnchantMix() {
		class_1799 pick = TestGame.enchanted(class_1802.field_8377, class_1893.field_9131, 5);
		// Opened directly, with no parent screen.
		client.method_1507(new ItemGlintColorOverrideScreen(null, pick));
		class_342 hex = (class_342) widgets(client, "HEX").get(0);
		// Lowercase input is accepted, then stored and shown in uppercase.
		type(client, hex, "#12ab34");
		click(client, "Set Override");
		assertEquals(0x12AB34, GlintRuntimeSettings.colorOverrideForStack(pick));
		assertTrue(frame(client).contains("This exact item = #12AB34"));

		// Five digits are refused: the earlier override stays and an error line is drawn.
		type(client, hex, "12345");
		click(client, "Set Override");
		assertEquals(0x12AB34, GlintRuntimeSettings.colorOverrideForStack(pick));
		assertTrue(frame(client).contains("HEX must be #RRGGBB"));

		// Clear removes the override and refills the box with the stack's enchantment-mix colour.
		click(client, "Clear");
		assertNull(GlintRuntimeSettings.colorOverrideForStack(pick));
		assertEquals(GlintColorConfig.toHex(GlintPalette.from(pick).mixedColor()), hex.method_1882());
		assertTrue(frame(client).contains("Override cleared"));
	}
}
