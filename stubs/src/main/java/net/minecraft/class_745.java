// Stand-in for the game's OtherClientPlayerEntity (another player seen by this client).
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_745 extends class_1657 {
	public class_745(class_1937 world, GameProfile profile) {
		super(world, profile);
	}
}
