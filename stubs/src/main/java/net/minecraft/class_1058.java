// Stand-in for the game's Sprite: a region of an atlas.
package net.minecraft;

public final class class_1058 {
	private final class_7764 contents;
	private final float minU;
	private final float maxU;
	private final float minV;
	private final float maxV;

	/** A width x height sprite at (x, y) in an atlas of atlasWidth x atlasHeight pixels. */
	public class_1058(int x, int y, int width, int height, int atlasWidth, int atlasHeight) {
		this.contents = new class_7764(width, height);
		this.minU = (float) x / atlasWidth;
		this.maxU = (float) (x + width) / atlasWidth;
		this.minV = (float) y / atlasHeight;
		this.maxV = (float) (y + height) / atlasHeight;
	}

	public class_7764 method_45851() {
		return contents;
	}

	public float method_4594() {
		return minU;
	}

	public float method_4577() {
		return maxU;
	}

	public float method_4593() {
		return minV;
	}

	public float method_4575() {
		return maxV;
	}
}
