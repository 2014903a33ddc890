// Stand-in for the game's Model: a root part drawn with one render layer per texture.
package net.minecraft;

public abstract class class_3879 {
	protected final class_630 root;

	protected class_3879(class_630 root) {
		this.root = root;
	}

	public class_630 method_63512() {
		return root;
	}

	public class_1921 method_23500(class_2960 texture) {
		return class_1921.method_23578(texture);
	}

	/** renderToBuffer without a tint. */
	public void method_60879(class_4587 matrices, class_4588 consumer, int light, int overlay) {
		method_62100(matrices, consumer, light, overlay, -1);
	}

	public void method_62100(class_4587 matrices, class_4588 consumer, int light, int overlay, int color) {
		root.method_22699(matrices, consumer, light, overlay, color);
	}
}
