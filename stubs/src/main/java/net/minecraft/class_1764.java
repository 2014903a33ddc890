// Stand-in for the game's CrossbowItem: shoots its charged projectiles.
package net.minecraft;

public class class_1764 extends class_1792 {
	public class_1764(String name) {
		super(name);
	}

	/** performShooting: every charged projectile becomes an arrow in the world; the crossbow is emptied. */
	public void method_7777(class_1937 world, class_1309 shooter, class_1268 hand, class_1799 stack, float speed, float divergence, class_1309 target) {
		class_9278 charged = stack.method_57824(class_9334.field_49649);
		if (charged == null) return;
		for (class_1799 projectile : charged.method_57437()) world.shoot(shooter, projectile.method_7972());
		stack.method_57379(class_9334.field_49649, new class_9278(java.util.List.of()));
	}
}
