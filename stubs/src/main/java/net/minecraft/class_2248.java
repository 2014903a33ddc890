// Stand-in for the game's Block.
package net.minecraft;

public class class_2248 {
	private final String id;

	public class_2248(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "Block{minecraft:" + id + "}";
	}
}
