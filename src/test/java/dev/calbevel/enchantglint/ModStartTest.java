/*
 * Checks that starting the game ran the mod's client setup: the settings key binding, a block
 * render layer, and the colour and visual settings read from the config folder. A second test
 * reads the mixin config from the classpath and, for each mixin, uses ASM to check that it reached
 * every class it targets. It then checks that the stub mixin agent recorded no transformer
 * failures.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.impl.StubMixinAgent;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/** J1: the game starts the mod's three client entry points, which read the config folder and register their parts. */
class ModStartTest {
	@BeforeAll
	static void startGame() throws Exception {
		TestGame.start(Map.of(
			"colors.json", "{\"minecraft:sharpness\": \"#123456\"}",
			"visual.json", "{\"pattern_schema\": 4, \"enchant_speed\": 1.5}"));
	}

	@Test
	void entryPointsReadConfigAndRegisterTheirParts() {
		// The settings binding is the first one registered, bound to key code 71, the same code
		// ScreenDriver.pressG presses.
		class_304 key = KeyBindingHelper.REGISTERED.get(0);
		assertEquals("key.enchant_type_glint.settings", key.method_1431());
		assertEquals(class_3675.class_307.field_1668.method_1447(71), key.boundKey());
		// For this block, blockLayer returns the same layer as method_23579, so the block's layer
		// registration took effect.
		assertSame(class_1921.method_23579(), class_1921.blockLayer(class_2246.field_10343));
		// The sharpness colour comes from colors.json, and the speed below from visual.json.
		assertEquals(0x123456, GlintPalette.from(TestGame.enchanted(class_1802.field_8802, class_1893.field_9118, 5)).mixedColor());
		assertEquals(1.5, GlintRuntimeSettings.enchantSpeed());
	}

	@Test
	void everyMixinAppliesWithoutTransformerFailure() throws Exception {
		JsonObject config = JsonParser.parseReader(new InputStreamReader(
			ClassLoader.getSystemResourceAsStream("enchant_type_glint.mixins.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		String pkg = config.get("package").getAsString();
		for (var name : config.getAsJsonArray("client")) {
			String mixin = pkg + "." + name.getAsString();
			ClassNode node = new ClassNode();
			new ClassReader(ClassLoader.getSystemResourceAsStream(mixin.replace('.', '/') + ".class").readAllBytes()).accept(node, 0);
			// Mixin has class retention, so ASM lists it among the invisible annotations.
			AnnotationNode annotation = node.invisibleAnnotations.stream().filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
			// AnnotationNode.values alternates names and values, so index 1 is the first
			// attribute's value, read here as the target list.
			for (Object target : (List<?>) annotation.values.get(1)) {
				String targetName = ((Type) target).getClassName();
				Class<?> loaded = Class.forName(targetName);
				// An interface mixin counts as applied when the target implements it; any other
				// mixin counts when a declared method of the target carries MixinMerged naming it.
				boolean applied = (node.access & Opcodes.ACC_INTERFACE) != 0
					? Class.forName(mixin).isAssignableFrom(loaded)
					: Arrays.stream(loaded.getDeclaredMethods()).map(m -> m.getAnnotation(MixinMerged.class)).anyMatch(a -> a != null && a.mixin().equals(mixin));
				assertTrue(applied, mixin + " not applied to " + targetName);
			}
		}
		assertTrue(StubMixinAgent.FAILURES.isEmpty(), StubMixinAgent.FAILURES.toString());
	}
}
