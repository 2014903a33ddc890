// Stand-in for the game's StatusEffect.
package net.minecraft;

public final class class_1291 {
	private final int color;

	public class_1291(int color) {
		this.color = color;
	}

	public int method_5556() {
		return color;
	}
}
