// Stand-in for the game's BakedQuad: four vertices (x, y, z, u, v) on a sprite.
package net.minecraft;

public final class class_777 {
	private final float[][] vertices;
	private final class_1058 sprite;

	public class_777(float[][] vertices, class_1058 sprite) {
		this.vertices = vertices;
		this.sprite = sprite;
	}

	/** A flat 16x16 item quad covering the whole sprite. */
	public static class_777 itemQuad(class_1058 sprite) {
		return new class_777(new float[][] {
			{0, 0, 0, sprite.method_4594(), sprite.method_4575()},
			{1, 0, 0, sprite.method_4577(), sprite.method_4575()},
			{1, 1, 0, sprite.method_4577(), sprite.method_4593()},
			{0, 1, 0, sprite.method_4594(), sprite.method_4593()}}, sprite);
	}

	public float[][] vertices() {
		return vertices;
	}

	public class_1058 method_35788() {
		return sprite;
	}
}
