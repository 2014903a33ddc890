// Stand-in for the game's RenderPhase: the glint texturing set up when a glint batch is drawn.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import org.joml.Matrix4f;

public abstract class class_4668 {
	protected final String name;

	protected class_4668(String name) {
		this.name = name;
	}

	/** setupGlintTexturing: scrolls and tilts the glint texture over time. */
	public static void method_23517(float scale) {
		long time = (long) (System.currentTimeMillis() * 8.0);
		float u = (float) (time % 110000L) / 110000.0F;
		float v = (float) (time % 30000L) / 30000.0F;
		Matrix4f matrix = new Matrix4f().translation(-u, v, 0.0F);
		matrix.rotateZ(0.17453292F).scale(scale);
		RenderSystem.setTextureMatrix(matrix);
	}

	@Override
	public String toString() {
		return name;
	}
}
