// Stand-in for the game's main: starts the client (running the mods' entry points), loads the shaders once,
// runs one client tick and exits.
package net.minecraft.client.main;

import net.fabricmc.loader.impl.StubMixinAgent;
import net.minecraft.class_310;

public final class Main {
	private Main() {}

	public static void main(String[] args) {
		class_310 client = new class_310(args.length > 0 ? args[0] : "Player");
		client.shaderLoader.reload(client.method_1478());
		client.method_1574();
		System.err.println("[stand-in] client started, shaders loaded, one tick run; transformer failures: " + StubMixinAgent.FAILURES.size());
		System.exit(StubMixinAgent.FAILURES.isEmpty() ? 0 : 1);
	}
}
