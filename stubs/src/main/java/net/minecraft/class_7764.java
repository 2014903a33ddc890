// Stand-in for the game's SpriteContents (its size in pixels).
package net.minecraft;

public final class class_7764 {
	private final int width;
	private final int height;

	public class_7764(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int method_45807() {
		return width;
	}

	public int method_45815() {
		return height;
	}
}
