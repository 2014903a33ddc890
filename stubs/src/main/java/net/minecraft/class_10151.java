// Stand-in for the game's ShaderLoader: prepare reads the core shaders' sources; apply keeps them.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class class_10151 {
	/** The core shaders the stand-in ships (assets/minecraft/shaders/core/<name>.vsh and .fsh). */
	public static final List<String> CORE_SHADERS = List.of("glint", "position_tex");
	private class_10153 definitions = new class_10153(Map.of(), Map.of(), Map.of());

	/** prepare */
	protected class_10153 method_18789(class_3300 resources, class_3695 profiler) {
		Map<class_10155, String> sources = new LinkedHashMap<>();
		for (String name : CORE_SHADERS) {
			for (class_10155.Type type : class_10155.Type.values()) {
				class_2960 id = class_2960.method_60655("minecraft", "core/" + name);
				class_2960 file = class_2960.method_60655("minecraft", "shaders/core/" + name + type.extension);
				Optional<class_3298> resource = resources.method_14486(file);
				if (resource.isEmpty()) continue;
				try (InputStream in = resource.get().method_14482()) {
					sources.put(new class_10155(id, type), new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return new class_10153(Map.of(), sources, Map.of());
	}

	/** apply */
	protected void method_18788(class_10153 prepared, class_3300 resources, class_3695 profiler) {
		this.definitions = prepared;
	}

	/** A resource reload: prepare, then apply. */
	public void reload(class_3300 resources) {
		method_18788(method_18789(resources, class_3695.DUMMY), resources, class_3695.DUMMY);
	}

	public class_10153 definitions() {
		return definitions;
	}

	/** Sources keyed by class_10155 (typed loosely, as the mod builds it from its own copy of the map). */
	public record class_10153(Map<class_2960, Object> comp_3105, Map<?, String> comp_3106, Map<class_2960, Object> comp_3107) {}

	public record class_10155(class_2960 id, Type type) {
		public enum Type {
			VERTEX(".vsh"),
			FRAGMENT(".fsh");

			final String extension;

			Type(String extension) {
				this.extension = extension;
			}
		}
	}
}
