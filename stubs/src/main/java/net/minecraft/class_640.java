// Stand-in for the game's PlayerListEntry.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
	/**
	 * Keeps only the profile, with no latency, game mode or skin.
	 */
	private final GameProfile profile;

	public class_640(GameProfile profile) {
		this.profile = profile;
	}

	public GameProfile method_2966() {
		return profile;
	}
}
