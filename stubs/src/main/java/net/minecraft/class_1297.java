// Stand-in for the game's Entity.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
	private static int nextId;
	private final int id = ++nextId;
	private final UUID uuid = UUID.randomUUID();
	private final class_1299 type;
	protected final class_1937 world;
	public int field_6012;

	protected class_1297(class_1299 type, class_1937 world) {
		this.type = type;
		this.world = world;
	}

	public int method_5628() {
		return id;
	}

	public UUID method_5667() {
		return uuid;
	}

	public class_1299 method_5864() {
		return type;
	}

	public class_1937 method_37908() {
		return world;
	}

	/** The weapon stack a projectile was fired from; empty for other entities. */
	public class_1799 method_59958() {
		return class_1799.field_8037;
	}
}
