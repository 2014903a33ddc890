// Stand-in for the game's DataComponentType.
package net.minecraft;

public final class class_9331<T> {
	private final String id;

	class_9331(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "minecraft:" + id;
	}
}
