// Stand-in for Fabric Loader's client entry point type (the real loader is not served by any registry).
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
