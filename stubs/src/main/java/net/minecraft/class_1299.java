// Stand-in for the game's EntityType.
package net.minecraft;

public final class class_1299 {
	private final String id;

	public class_1299(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "entity.minecraft." + id;
	}
}
