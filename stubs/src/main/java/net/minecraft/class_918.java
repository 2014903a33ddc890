// Stand-in for the game's ItemRenderer: foil buffers and the quad list draw.
package net.minecraft;

import java.util.List;

public class class_918 {
	/** getFoilBuffer: the layer's buffer, joined with the glint buffer when foil. */
	public static class_4588 method_23181(class_4597 buffers, class_1921 layer, boolean item, boolean glint) {
		if (!glint) return buffers.getBuffer(layer);
		return class_4720.method_24037(buffers.getBuffer(item ? class_1921.method_23590() : class_1921.method_23591()), buffers.getBuffer(layer));
	}

	/** getArmorFoilBuffer */
	public static class_4588 method_27952(class_4597 buffers, class_1921 layer, boolean glint) {
		if (!glint) return buffers.getBuffer(layer);
		return class_4720.method_24037(buffers.getBuffer(class_1921.method_27949()), buffers.getBuffer(layer));
	}

	/** renderQuadList: putBulkData per quad. */
	public static void method_23180(class_4587.class_4665 pose, class_4588 consumer, List<class_777> quads, int[] tints, int light, int overlay) {
		for (class_777 quad : quads) consumer.method_22919(pose, quad, 1.0F, 1.0F, 1.0F, 1.0F, light, overlay);
	}

	/** renderItem of one layer: its foil buffer, then its quads. */
	public static void method_62476(class_811 context, class_4587 matrices, class_4597 buffers, int light, int overlay, int[] tints, List<class_777> quads, class_1921 layer, boolean foil) {
		class_4588 consumer = method_23181(buffers, layer, true, foil);
		method_23180(matrices.method_23760(), consumer, quads, tints, light, overlay);
	}
}
