/*
 * Checks how GlintRuntimeSettings.load reads visual.json. Item pattern ids are mapped by the
 * file's pattern_schema and capped at that schema's top id, and speeds and strengths are clamped.
 * Each case overwrites the one visual.json in the config folder made by TestGame.start and then
 * reloads. Load keeps the current value when an entry cannot be read, so the last block depends on
 * the load before it.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules visual.json is loaded by: pattern ids of older schemas migrated, speeds and strengths clamped. */
class VisualSettingsLoadTest {
	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start(Map.of());
	}

	@Test
	void loadMigratesPatternSchemasAndClampsSpeedsAndStrengths() throws Exception {
		// schema 1 (also a file without pattern_schema): 0-5 kept, 6 -> 0, 7 -> 6, above 7 -> 7, negatives -> 0
		assertEquals(Map.of("a", 5, "b", 0, "c", 6, "d", 7, "e", 0), loadPatterns(null, "{\"a\":5,\"b\":6,\"c\":7,\"d\":9,\"e\":-2}"));
		assertEquals(6, GlintRuntimeSettings.enchantPattern());
		assertEquals(Map.of("a", 0, "b", 6), loadPatterns(1, "{\"a\":6,\"b\":7}"));
		// Schema 2 keeps 6 and 7 and caps 10 at 7; schema 3 below caps at 9 and schema 4 at 10,
		// where the default 7 stays 7.
		assertEquals(Map.of("a", 6, "b", 7, "c", 0), loadPatterns(2, "{\"a\":6,\"b\":10,\"c\":-1}"));
		assertEquals(Map.of("a", 7, "b", 9), loadPatterns(3, "{\"a\":7,\"b\":10}"));
		assertEquals(Map.of("a", 9, "b", 10, "c", 10), loadPatterns(4, "{\"a\":9,\"b\":10,\"c\":99}"));
		assertEquals(7, GlintRuntimeSettings.enchantPattern());

		// Speeds are clamped to 0.25–2.5 and strengths to 0.3–2.0. For example, 9 becomes 2.5, 0
		// becomes 0.3, -1 becomes 0.25 and 5 becomes 2.0, and item entries follow the same bounds.
		writeVisual("{\"enchant_speed\": 9, \"enchant_strength\": 0, \"arrow_speed\": -1, \"arrow_strength\": 5,"
			+ " \"item_speeds\": {\"k\": 10, \"m\": 0.1}, \"item_strengths\": {\"k\": 0.1, \"m\": 7}}");
		GlintRuntimeSettings.load();
		assertEquals(2.5, GlintRuntimeSettings.enchantSpeed());
		assertEquals(0.3, GlintRuntimeSettings.enchantStrength());
		assertEquals(0.25, GlintRuntimeSettings.arrowSpeed());
		assertEquals(2.0, GlintRuntimeSettings.arrowStrength());
		assertEquals(Map.of("k", 2.5, "m", 0.25), GlintRuntimeSettings.snapshotItemSpeeds());
		assertEquals(Map.of("k", 0.3, "m", 2.0), GlintRuntimeSettings.snapshotItemStrengths());
		// "fast" is not a number, so the 2.5 from the previous load stays, while the readable
		// arrow_speed 1.75 is in range and taken as it is.
		writeVisual("{\"enchant_speed\": \"fast\", \"arrow_speed\": 1.75}");
		GlintRuntimeSettings.load();
		assertEquals(2.5, GlintRuntimeSettings.enchantSpeed(), "an unreadable value keeps the current one");
		assertEquals(1.75, GlintRuntimeSettings.arrowSpeed());
	}

	/** Loads a visual.json of the given schema (none when null) whose default pattern is 7 and item patterns are as given. */
	private static Map<String, Integer> loadPatterns(Integer schema, String itemPatterns) throws Exception {
		// With no schema, the pattern_schema key is left out entirely.
		writeVisual("{" + (schema == null ? "" : "\"pattern_schema\": " + schema + ", ") + "\"enchant_pattern\": 7, \"item_patterns\": " + itemPatterns + "}");
		GlintRuntimeSettings.load();
		return GlintRuntimeSettings.snapshotItemPatterns();
	}

	private static void writeVisual(String json) throws Exception {
		Files.writeString(TestGame.configDir().resolve("visual.json"), json);
	}
}
