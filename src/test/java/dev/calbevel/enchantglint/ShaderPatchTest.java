/*
 * Reloads the shader loader and compares the loaded glint sources with the vanilla files on the
 * classpath. The glint vertex and fragment sources must gain the clock and data lines while
 * keeping the vanilla text around main, and other shaders must load unchanged. When glint.fsh is
 * replaced by a source without main, both glint sources must load exactly as given, so the patch
 * is applied to both or to neither.
 */
package dev.calbevel.enchantglint;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.class_10151;
import net.minecraft.class_2960;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J14: loading shaders patches the glint vertex and fragment sources and nothing else; a glint source it cannot patch leaves every source vanilla. */
class ShaderPatchTest {
	static class_310 client;

	@BeforeAll
	static void startGame() throws Exception {
		client = TestGame.start(Map.of());
	}

	static String vanilla(String file) throws IOException {
		try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/minecraft/shaders/core/" + file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static String loaded(String shader, class_10151.class_10155.Type type) {
		// Each call reloads, so a resource replaced between calls is picked up.
		client.shaderLoader.reload(client.method_1478());
		return client.shaderLoader.definitions().comp_3106().get(new class_10151.class_10155(class_2960.method_60655("minecraft", "core/" + shader), type));
	}

	/** The vanilla text before main() and the vanilla body after its opening brace are both still there, in place. */
	static void assertVanillaKept(String vanilla, String patched) {
		// The text before main must be an unchanged prefix and the text after main's opening brace
		// an unchanged suffix, so any added lines can only sit between them.
		int main = vanilla.indexOf("void main()");
		assertTrue(patched.startsWith(vanilla.substring(0, main)));
		assertTrue(patched.endsWith(vanilla.substring(vanilla.indexOf('{', main) + 1)));
		assertTrue(patched.contains("void main() {"));
	}

	@Test
	void shaderLoadPatchesTheGlintPairOnly() throws Exception {
		String vertex = loaded("glint", class_10151.class_10155.Type.VERTEX);
		String fragment = loaded("glint", class_10151.class_10155.Type.FRAGMENT);
		assertTrue(vertex.contains("flat out vec4 etgClockData;"));
		assertTrue(vertex.contains("etgRawClockSeconds = TextureMat[0][3];"));
		assertVanillaKept(vanilla("glint.vsh"), vertex);
		assertTrue(fragment.contains("flat in vec4 etgClockData;"));
		assertVanillaKept(vanilla("glint.fsh"), fragment);
		assertEquals(vanilla("position_tex.vsh"), loaded("position_tex", class_10151.class_10155.Type.VERTEX));
		assertEquals(vanilla("position_tex.fsh"), loaded("position_tex", class_10151.class_10155.Type.FRAGMENT));

		// A fragment source with no main, served in place of the vanilla glint.fsh.
		Path noMain = TestGame.gameDir.resolve("glint.fsh");
		Files.writeString(noMain, "#version 150\nout vec4 fragColor;\n");
		client.method_1478().replaced.put(class_2960.method_60655("minecraft", "shaders/core/glint.fsh"), noMain.toUri().toURL());
		// The vertex source stays vanilla too, even though it alone could be patched.
		assertEquals(vanilla("glint.vsh"), loaded("glint", class_10151.class_10155.Type.VERTEX));
		assertEquals("#version 150\nout vec4 fragColor;\n", loaded("glint", class_10151.class_10155.Type.FRAGMENT));
	}
}
