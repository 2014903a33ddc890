package dev.calbevel.enchantglint;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_310;
import net.minecraft.class_5321;

/** Starts the game stand-in once per test JVM (surefire forks one JVM per test class) in a fresh game folder. */
final class TestGame {
	static Path gameDir;

	private TestGame() {}

	/** Writes the given files under config/enchant_type_glint/, then starts the client as the player "Tester". */
	static class_310 start(Map<String, String> configFiles) throws IOException {
		gameDir = Files.createTempDirectory("etg-game");
		System.setProperty("fabric.gameDir", gameDir.toString());
		Path config = configDir();
		Files.createDirectories(config);
		for (Map.Entry<String, String> file : configFiles.entrySet()) Files.writeString(config.resolve(file.getKey()), file.getValue());
		return new class_310("Tester");
	}

	static Path configDir() {
		return gameDir.resolve("config").resolve("enchant_type_glint");
	}

	static class_1799 enchanted(class_1792 item, Object... keysAndLevels) {
		class_1799 stack = new class_1799(item);
		for (int i = 0; i < keysAndLevels.length; i += 2) {
			@SuppressWarnings("unchecked")
			class_5321<class_1887> key = (class_5321<class_1887>) keysAndLevels[i];
			stack.method_7978(class_1893.entry(key), (Integer) keysAndLevels[i + 1]);
		}
		return stack;
	}
}
