// Stand-in for the game's Text: literal, translatable (looked up in the lang files on the class path) or empty.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class class_2561 {
	private static Map<String, String> translations;
	private final String literal;
	private final String key;

	class_2561(String literal, String key) {
		this.literal = literal;
		this.key = key;
	}

	public static class_5250 method_43470(String text) {
		return new class_5250(text, null);
	}

	public static class_5250 method_43471(String key) {
		return new class_5250(null, key);
	}

	public static class_5250 method_43473() {
		return new class_5250("", null);
	}

	public String getString() {
		return literal != null ? literal : translations().getOrDefault(key, key);
	}

	@Override
	public String toString() {
		return getString();
	}

	/**
	 * Only the en_us files of these two namespaces are read from the class path, once, then
	 * cached; the game loads its selected language through resource reloading instead.
	 */
	private static synchronized Map<String, String> translations() {
		if (translations == null) {
			translations = new HashMap<>();
			try {
				for (String namespace : new String[] {"minecraft", "enchant_type_glint"}) {
					for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("assets/" + namespace + "/lang/en_us.json"))) {
						try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
							JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
							json.entrySet().forEach(e -> translations.put(e.getKey(), e.getValue().getAsString()));
						}
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return translations;
	}
}
