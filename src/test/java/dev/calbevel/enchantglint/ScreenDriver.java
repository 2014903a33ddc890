package dev.calbevel.enchantglint;

import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_437;

/** Drives the current screen as a player would: G key, frames, clicks on widgets by label, typing. */
final class ScreenDriver {
	private ScreenDriver() {}

	static class_437 pressG(class_310 client) {
		class_304.method_1420(class_3675.class_307.field_1668.method_1447(71));
		client.method_1574();
		return client.field_1755;
	}

	/** Draws one frame of the current screen and returns the strings it drew. */
	static List<String> frame(class_310 client) {
		class_332 graphics = new class_332(client);
		client.field_1755.method_25394(graphics, 0, 0, 0);
		return graphics.strings();
	}

	static List<class_339> widgets(class_310 client, String labelStart) {
		return client.field_1755.method_25396().stream().filter(c -> c instanceof class_339 w && w.method_25369().getString().startsWith(labelStart))
			.map(c -> (class_339) c).toList();
	}

	static class_339 widget(class_310 client, String labelStart) {
		return widgets(client, labelStart).stream().findFirst()
			.orElseThrow(() -> new AssertionError("no widget \"" + labelStart + "\" on " + client.field_1755));
	}

	/** Draws a frame, then clicks the n-th widget whose label starts with labelStart at the given fraction of its width. */
	static class_437 click(class_310 client, String labelStart, int n, double across) {
		frame(client);
		class_339 w = widgets(client, labelStart).get(n);
		client.field_1755.method_25402(w.method_46426() + 4 + across * (w.method_25368() - 8), w.method_46427() + 10, 0);
		return client.field_1755;
	}

	static class_437 click(class_310 client, String labelStart) {
		return click(client, labelStart, 0, 0.5);
	}

	/** Clicks an edit box, clears it with backspace and types the text. */
	static void type(class_310 client, class_339 box, String text) {
		client.field_1755.method_25402(box.method_46426() + 2, box.method_46427() + 2, 0);
		for (int i = 0; i < 80; i++) client.field_1755.method_25404(259, 0, 0);
		for (char c : text.toCharArray()) client.field_1755.method_25400(c, 0);
	}
}
