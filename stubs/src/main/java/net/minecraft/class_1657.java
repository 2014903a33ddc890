// Stand-in for the game's PlayerEntity.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
	private final class_1661 inventory = new class_1661();
	private final GameProfile profile;

	protected class_1657(class_1937 world, GameProfile profile) {
		super(new class_1299("player"), world);
		this.profile = profile;
	}

	public class_1661 method_31548() {
		return inventory;
	}

	public GameProfile method_7334() {
		return profile;
	}

	/**
	 * Unlike the game, this ignores the weapon and the main hand, and gives creative players no
	 * arrow.
	 */
	@Override
	public class_1799 method_18808(class_1799 weapon) {
		class_1799 held = super.method_18808(weapon);
		if (!held.method_7960()) return held;
		for (int i = 0; i < inventory.method_5439(); i++) {
			if (isArrow(inventory.method_5438(i))) return inventory.method_5438(i);
		}
		return class_1799.field_8037;
	}
}
