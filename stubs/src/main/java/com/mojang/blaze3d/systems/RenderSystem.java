// Stand-in for the game's RenderSystem: keeps the texture matrix that render state setup passes to it.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

public final class RenderSystem {
	private static Matrix4f textureMatrix = new Matrix4f();

	private RenderSystem() {}

	public static void setTextureMatrix(Matrix4f matrix) {
		textureMatrix = new Matrix4f(matrix);
	}

	public static Matrix4f getTextureMatrix() {
		return textureMatrix;
	}
}
