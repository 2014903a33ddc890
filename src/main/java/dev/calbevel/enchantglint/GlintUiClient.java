package dev.calbevel.enchantglint;

import dev.calbevel.enchantglint.gui.GlintSettingsScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Client UI registration.
 *
 * Registers the settings key binding (default "G") that opens the glint
 * settings screen when no other screen is open.
 */
public final class GlintUiClient implements ClientModInitializer {
	/**
	 * Assigned once during client init and read on every client tick afterwards.
	 */
	private static class_304 settingsKey;

	@Override
	public void onInitializeClient() {
		// Runtime settings are loaded here, before the key binding and tick handler are
		// registered.
		GlintRuntimeSettings.load();

		settingsKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.enchant_type_glint.settings",
			class_3675.class_307.field_1668,
			71, // GLFW key code for G
			"key.category.enchant_type_glint"
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The loop repeats until method_1436 returns false. Results seen while
			// client.field_1755 is non-null open nothing and are dropped, not deferred.
			while (settingsKey.method_1436()) {
				if (client.field_1755 == null) {
					client.method_1507(new GlintSettingsScreen(null));
				}
			}
		});

		EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] keybind menu registered default=G");
	}
}
