// Stand-in for the game's BowItem: on release it shoots the ammo the user would use, when drawn long enough.
package net.minecraft;

public class class_1753 extends class_1792 {
	public static final int MAX_USE_TIME = 72000;

	public class_1753(String name) {
		super(name);
	}

	/** releaseUsing: true when a shot happened; timeLeft is what is left of the 72000-tick use. */
	public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int timeLeft) {
		class_1799 ammo = user.method_18808(stack);
		if (ammo.method_7960()) return false;
		int drawn = MAX_USE_TIME - timeLeft;
		if (drawn < 3) return false;
		world.shoot(user, ammo.method_7972());
		return true;
	}
}
