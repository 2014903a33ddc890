/*
 * Drives the enchant colour list and the colour picker with simulated presses, scrolls, key
 * presses and typed characters on a shared test client. It then checks both what the screens draw
 * and what colors.json contains. Widgets are found by label through ScreenDriver, and list rows
 * are found by the y of their drawn name. Every click is a press and release at the centre of the
 * widget.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.calbevel.enchantglint.gui.EnchantGlintColorScreen;
import dev.calbevel.enchantglint.gui.GlintColorPickerScreen;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4189;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J4: the enchant colours list (from the accessibility screen and the settings screen); J5: the colour picker. */
class ColorScreensTest {
	static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
	}

	@Test
	void accessibilityButtonOpensTheListWhichSearchesScrollsAndKeepsColours() throws Exception {
		// A null parent is passed, and the test later expects Done to return to this very screen
		// object.
		class_4189 accessibility = new class_4189(null);
		client.method_1507(accessibility);
		click("Enchant Glint Colors...");
		assertInstanceOf(EnchantGlintColorScreen.class, screen());
		assertEquals(List.of("Protection", "Fire Protection", "Feather Falling", "Blast Protection"), rowNames());
		// A downward scroll of 3 moves the view by only one row, and an upward scroll of 1 brings
		// Protection back to the top.
		screen().method_25401(100, 120, 0, -3);
		assertEquals(List.of("Fire Protection", "Feather Falling", "Blast Protection", "Projectile Protection"), rowNames());
		screen().method_25401(100, 120, 0, 1);
		assertEquals("Protection", rowNames().get(0));

		click("Search enchantments");
		type("fire");
		// Typing "fire" leaves only the rows whose names contain it.
		assertEquals(List.of("Fire Protection", "Fire Aspect"), rowNames());
		assertEquals("fire", ((class_342) widget("Search enchantments")).method_1882());

		click(rowButton("Fire Aspect", "#"));
		click("Classic Purple");
		click("Apply");
		assertInstanceOf(EnchantGlintColorScreen.class, screen());
		// Apply returns to the list, and both the row button and the saved file now show the
		// preset.
		assertEquals("#8040CC", rowButton("Fire Aspect", "#").method_25369().getString());
		assertEquals("#8040CC", colors().get("minecraft:fire_aspect").getAsString());
		click(rowButton("Fire Aspect", "Reset"));
		// Reset falls back to the GlintEnchantment default colorA and removes the key from the
		// file.
		assertEquals(GlintColorConfig.toHex(GlintEnchantment.FIRE_ASPECT.colorA), rowButton("Fire Aspect", "#").method_25369().getString());
		assertFalse(colors().has("minecraft:fire_aspect"));
		click("Done");
		assertEquals(accessibility, screen());
	}

	@Test
	void pickerTakesHexSquareAndHueAndCancelAppliesNothing() throws Exception {
		client.method_1507(null);
		// With no screen open, pressing G opens the settings screen that holds the Enchant Colors
		// button.
		ScreenDriver.pressG(client);
		click("Enchant Colors...");
		click(rowButton("Protection", "#"));
		click("HEX");
		// Seven presses of key code 259 (GLFW backspace) empty the seven-character "#RRGGBB"
		// field.
		for (int i = 0; i < 7; i++) screen().method_25404(259, 0, 0);
		type("#12ab3g4");
		assertEquals("#12ab34", hex().method_1882(), "the filter refuses the g");
		click("Apply");
		// The file stores the colour upper-cased through toHex, whatever case was typed.
		assertEquals("#12AB34", colors().get("minecraft:protection").getAsString());

		click(rowButton("Protection", "#"));
		assertInstanceOf(GlintColorPickerScreen.class, screen());
		assertEquals("#12AB34", hex().method_1882());
		// the square lies above the HEX box: 250 wide, 126 high, 63 px above it; the hue bar 8 high, 53 px above it
		int x = hex().method_46426();
		// 63 px gap plus 126 px height puts the top of the square 189 px above the HEX box.
		int squareTop = hex().method_46427() - 189;
		// Adding 4 puts hueY at the vertical middle of the 8-px-high hue bar.
		int hueY = hex().method_46427() - 53 + 4;
		press(x + 250, squareTop);
		assertEquals("#00FF39", hex().method_1882(), "top right: the hue of #12AB34 at full saturation and value");
		press(x + 125, hueY);
		// Pressing the middle of the hue bar changes the hue while keeping the square's full
		// saturation and value.
		assertEquals("#00FFFF", hex().method_1882());
		screen().method_25402(x, hueY, 0);
		screen().method_25403(x + 250 / 3.0, hueY, 0, 83, 0);
		screen().method_25406(x + 250 / 3.0, hueY, 0);
		// A drag that ends a third of the way along the hue bar gives pure green.
		assertEquals("#00FF00", hex().method_1882());
		screen().method_25402(x + 125, squareTop + 60, 0);
		screen().method_25403(x, squareTop + 126, 0, -125, 66);
		// Dragging to the bottom-left corner of the square gives black.
		assertEquals("#000000", hex().method_1882());
		screen().method_25403(x + 250, squareTop, 0, 250, -126);
		screen().method_25406(x + 250, squareTop, 0);
		// The drag continues back to the top-right corner without a new press.
		assertEquals("#00FF00", hex().method_1882(), "the hue survives dragging through black");
		click("Cancel");
		assertInstanceOf(EnchantGlintColorScreen.class, screen());
		// Cancel writes nothing, so the file and the row keep #12AB34.
		assertEquals("#12AB34", colors().get("minecraft:protection").getAsString());
		assertEquals("#12AB34", rowButton("Protection", "#").method_25369().getString());

		click(rowButton("Protection", "#"));
		click("Classic Purple");
		assertEquals("#8040CC", hex().method_1882());
		// The preset had only changed the field; Reset Default removes the saved key altogether.
		click("Reset Default");
		assertFalse(colors().has("minecraft:protection"));
		assertEquals(GlintColorConfig.toHex(GlintEnchantment.PROTECTION.colorA), rowButton("Protection", "#").method_25369().getString());
	}

	private static class_437 screen() {
		return client.field_1755;
	}

	private static JsonObject colors() throws Exception {
		// The file is read fresh on each call, so each check sees exactly what the last save
		// wrote.
		return JsonParser.parseString(Files.readString(TestGame.configDir().resolve("colors.json"))).getAsJsonObject();
	}

	private static class_342 hex() {
		return (class_342) widget("HEX");
	}

	/** The enchantment names the list draws, top to bottom (drawn at the search box's x + 2). */
	private static List<String> rowNames() {
		class_332 graphics = new class_332(client);
		// Renders into a fresh class_332 whose texts list records each drawn string with its
		// position.
		screen().method_25394(graphics, 0, 0, 0);
		int x = widget("Search enchantments").method_46426() + 2;
		List<String> names = new ArrayList<>();
		for (class_332.Text text : graphics.texts) if (text.x() == x) names.add(text.text());
		return names;
	}

	/** The row's button whose label starts with the given text, on the row whose name is drawn 7 px below its top. */
	private static class_339 rowButton(String name, String label) {
		class_332 graphics = new class_332(client);
		screen().method_25394(graphics, 0, 0, 0);
		// orElseThrow fails the test if the name is not drawn, for example when it is filtered out
		// or scrolled away.
		int y = graphics.texts.stream().filter(t -> t.text().equals(name)).findFirst().orElseThrow().y() - 7;
		for (class_364 child : screen().method_25396()) {
			// The "#" prefix picks the colour button and "Reset" picks the reset button on that
			// same row.
			if (child instanceof class_339 w && w.method_46427() == y && w.method_25369().getString().startsWith(label)) return w;
		}
		throw new AssertionError("no " + label + " button on the row of " + name);
	}

	private static class_339 widget(String label) {
		return ScreenDriver.widget(client, label);
	}

	private static void click(String label) {
		click(widget(label));
	}

	private static void click(class_339 w) {
		// Aims at the centre of the widget, using its x, y, width and height.
		press(w.method_46426() + w.method_25368() / 2.0, w.method_46427() + w.method_25364() / 2.0);
	}

	private static void press(double x, double y) {
		class_437 screen = screen();
		screen.method_25402(x, y, 0);
		// A release follows every press, so sliders and drags in the screen end cleanly.
		screen.method_25406(x, y, 0);
	}

	private static void type(String chars) {
		// Each character is sent as its own char event with modifiers 0, and the screen's filters
		// decide what is kept.
		for (char c : chars.toCharArray()) screen().method_25400(c, 0);
	}
}
