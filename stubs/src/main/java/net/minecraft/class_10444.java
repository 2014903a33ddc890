// Stand-in for the game's ItemStackRenderState: the layers an item model resolved to, drawn later.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_10444 {
	public record Layer(List<class_777> quads, class_1921 layer, boolean foil) {}

	public class_811 displayContext = class_811.field_4315;
	private final List<Layer> layers = new ArrayList<>();

	public void method_65597() {
		layers.clear();
	}

	public void addLayer(Layer layer) {
		layers.add(layer);
	}

	public boolean method_65610() {
		return layers.isEmpty();
	}

	/** render: each layer through the item renderer. */
	public void method_65604(class_4587 matrices, class_4597 buffers, int light, int overlay) {
		for (Layer layer : layers) {
			class_918.method_62476(displayContext, matrices, buffers, light, overlay, new int[0], layer.quads(), layer.layer(), layer.foil());
		}
	}
}
