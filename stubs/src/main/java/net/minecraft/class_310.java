// Stand-in for the game's MinecraftClient: starting it runs the mods' client entry points; a tick ends with
// END_CLIENT_TICK; setScreen initialises a screen from the client.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.StubModDiscovery;

public class class_310 {
	private static class_310 instance;
	public final class_309 field_1774 = new class_309();
	public final class_327 field_1772 = new class_327();
	public final class_3300 resourceManager = new class_3300();
	public final class_10442 itemModelManager = new class_10442();
	public final class_4597.class_4598 bufferSource = new class_4597.class_4598();
	public final class_10151 shaderLoader = new class_10151();
	private final GameProfile profile;
	private final class_634 networkHandler = new class_634();
	public class_1937 field_1687;
	public class_746 field_1724;
	public class_437 field_1755;
	public int scaledWidth = 427;
	public int scaledHeight = 240;

	/** Starts the client as the given player, in a client world, and runs every mod's client entry points. */
	public class_310(String playerName) {
		instance = this;
		this.profile = new GameProfile(UUID.nameUUIDFromBytes(playerName.getBytes()), playerName);
		this.field_1687 = new class_1937(true);
		this.field_1724 = field_1687.spawn(new class_746(field_1687, profile));
		StubModDiscovery.runClientEntrypoints();
	}

	public static class_310 method_1551() {
		return instance;
	}

	public void method_1574() {
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	public void method_1507(class_437 screen) {
		field_1755 = screen;
		if (screen != null) screen.method_25423(this, scaledWidth, scaledHeight);
	}

	public class_3300 method_1478() {
		return resourceManager;
	}

	public class_634 method_1562() {
		return networkHandler;
	}

	public GameProfile method_53462() {
		return profile;
	}
}
