// Stand-in for Fabric Loader's mod discovery: reads every fabric.mod.json on the class path.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;

public final class StubModDiscovery {
	/** Ids named here count as loaded too, e.g. -Dstub.extraMods=sodium runs the game with Sodium present. */
	public static final String EXTRA_MODS = "stub.extraMods";
	private static List<JsonObject> mods;

	private StubModDiscovery() {}

	public static synchronized List<JsonObject> mods() {
		if (mods == null) {
			List<JsonObject> found = new ArrayList<>();
			try {
				for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
					try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
						found.add(new JsonParser().parse(reader).getAsJsonObject());
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("cannot read fabric.mod.json", e);
			}
			mods = found;
		}
		return mods;
	}

	public static Set<String> modIds() {
		Set<String> ids = new LinkedHashSet<>();
		for (JsonObject mod : mods()) ids.add(mod.get("id").getAsString());
		for (String extra : System.getProperty(EXTRA_MODS, "").split(",")) {
			if (!extra.isBlank()) ids.add(extra.trim());
		}
		return ids;
	}

	public static List<String> mixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : mods()) {
			if (!mod.has("mixins")) continue;
			for (JsonElement entry : mod.getAsJsonArray("mixins")) {
				// Object entries are taken whatever their environment, unlike Fabric Loader, which
				// skips other-side configs.
				configs.add(entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString());
			}
		}
		return configs;
	}

	/** Runs every "client" entry point of every mod, in the order listed, as the loader does at client start. */
	public static void runClientEntrypoints() {
		for (JsonObject mod : mods()) {
			if (!mod.has("entrypoints") || !mod.getAsJsonObject("entrypoints").has("client")) continue;
			for (JsonElement entry : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
				// An entry's adapter is ignored and the value must name a class, unlike Fabric
				// Loader.
				String name = entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString();
				try {
					((ClientModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitializeClient();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("cannot run entry point " + name, e);
				}
			}
		}
	}
}
