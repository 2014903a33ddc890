/*
 * Drives the settings screen that G opens. G must do nothing while another screen is open, and the
 * pattern button, speed slider and strength slider must change the runtime settings and write them
 * to visual.json. Reset must put the defaults back and save them at once.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import dev.calbevel.enchantglint.gui.GlintSettingsScreen;
import java.nio.file.Files;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_4189;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J2: G opens the settings screen; J3: the settings screen changes and saves visual.json. */
class SettingsScreenTest {
	static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
	}

	@Test
	void gOpensTheSettingsOnlyWhileNoScreenIsOpen() {
		// With another screen open, G leaves that screen in place.
		client.method_1507(new class_4189(null));
		pressG();
		assertInstanceOf(class_4189.class, client.field_1755);
		client.method_1507(null);
		// A tick after closing shows the earlier press was not kept for later.
		client.method_1574();
		assertNull(client.field_1755, "a press made while a screen was open is dropped");
		pressG();
		assertInstanceOf(GlintSettingsScreen.class, client.field_1755);
	}

	@Test
	void patternAndSlidersChangeAndSaveVisualJsonAndResetRestoresDefaults() throws Exception {
		client.method_1507(null);
		pressG();
		// The pattern change is saved at once: pattern 1 is read from the file before Done is
		// pressed.
		click("Default Pattern: Diagonal Wave");
		widget("Default Pattern: Horizontal Sweep");
		assertEquals(1, visual().get("enchant_pattern").getAsInt());

		class_339 speed = widget("Enchant Speed: 1.00x");
		// Pressing at the slider's middle and dragging to its right edge moves the speed to its
		// top value, 2.50x.
		screen().method_25402(speed.method_46426() + speed.method_25368() / 2.0, speed.method_46427() + 5, 0);
		screen().method_25403(speed.method_46426() + speed.method_25368(), speed.method_46427() + 5, 0, 100, 0);
		screen().method_25406(speed.method_46426() + speed.method_25368(), speed.method_46427() + 5, 0);
		assertEquals("Enchant Speed: 2.50x", speed.method_25369().getString());
		// A click in the middle of the arrow strength slider sets 1.15.
		click("Arrow Strength");
		assertEquals(1.15, GlintRuntimeSettings.arrowStrength(), 1e-9);
		click("Done");
		assertNull(client.field_1755);
		JsonObject saved = visual();
		assertEquals(2.5, saved.get("enchant_speed").getAsDouble());
		assertEquals(1.15, saved.get("arrow_strength").getAsDouble());

		pressG();
		// Reset saves without Done: the defaults are read back from the file right away.
		click("Reset");
		widget("Default Pattern: Diagonal Wave");
		widget("Enchant Speed: 1.00x");
		widget("Arrow Strength: 1.00x");
		saved = visual();
		assertEquals(0, saved.get("enchant_pattern").getAsInt());
		assertEquals(1.0, saved.get("enchant_speed").getAsDouble());
		assertEquals(1.0, saved.get("arrow_strength").getAsDouble());
	}

	private static JsonObject visual() throws Exception {
		return JsonParser.parseString(Files.readString(TestGame.configDir().resolve("visual.json"))).getAsJsonObject();
	}

	private static void pressG() {
		ScreenDriver.pressG(client);
	}

	private static class_437 screen() {
		return client.field_1755;
	}

	private static class_339 widget(String label) {
		return ScreenDriver.widget(client, label);
	}

	private static void click(String label) {
		class_339 w = widget(label);
		double x = w.method_46426() + w.method_25368() / 2.0;
		double y = w.method_46427() + w.method_25364() / 2.0;
		screen().method_25402(x, y, 0);
		// The release goes only to a screen still open, since a click on Done closes the screen
		// and leaves none.
		if (screen() != null) screen().method_25406(x, y, 0);
	}
}
