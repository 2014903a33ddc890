// Stand-in for Fabric Loader's public API: the config folder and the ids of the mods found on the class path.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import net.fabricmc.loader.impl.StubModDiscovery;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The game folder is the working directory unless the run names another with -Dfabric.gameDir. */
	public Path getGameDir() {
		return Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
	}

	public Path getConfigDir() {
		return getGameDir().resolve("config");
	}

	public boolean isModLoaded(String id) {
		return StubModDiscovery.modIds().contains(id);
	}
}
