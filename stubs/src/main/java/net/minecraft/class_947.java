// Stand-in for the game's SpectralArrowEntityRenderer.
package net.minecraft;

/**
 * Built with no renderer context, unlike the game's renderer.
 */
public class class_947 extends class_876<class_1679, class_9999> {
	public static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/projectiles/spectral_arrow.png");

	@Override
	public class_9999 method_55269() {
		return new class_9999();
	}

	@Override
	protected class_2960 method_4120(class_9999 state) {
		return TEXTURE;
	}
}
