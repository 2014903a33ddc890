// Stand-in for the game's VertexConsumerProvider, and its buffer source that records vertices per layer.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface class_4597 {
	class_4588 getBuffer(class_1921 layer);

	class class_4598 implements class_4597 {
		private final Map<class_1921, class_287> pending = new LinkedHashMap<>();
		/** Every vertex drawn so far, per layer, in the order the batches were drawn. */
		public final Map<class_1921, List<class_287.Vertex>> drawn = new LinkedHashMap<>();

		@Override
		public class_4588 getBuffer(class_1921 layer) {
			return pending.computeIfAbsent(layer, key -> new class_287());
		}

		/** draw(): finishes every pending batch. */
		public void method_22993() {
			for (class_1921 layer : new ArrayList<>(pending.keySet())) method_22994(layer);
		}

		/** draw(layer): sets up the layer's render state and keeps its vertices. */
		public void method_22994(class_1921 layer) {
			class_287 buffer = pending.remove(layer);
			if (buffer == null) return;
			layer.method_23516();
			drawn.computeIfAbsent(layer, key -> new ArrayList<>()).addAll(buffer.vertices);
		}

		public List<class_287.Vertex> drawn(class_1921 layer) {
			return drawn.getOrDefault(layer, List.of());
		}
	}
}
