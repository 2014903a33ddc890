// Stand-in for the game's defaulted registry (ids of registered values).
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.Map;

public final class class_7922<T> {
	private final Map<T, class_2960> ids = new IdentityHashMap<>();

	<V extends T> V register(String id, V value) {
		ids.put(value, class_2960.method_60654(id));
		return value;
	}

	public class_2960 method_10221(T value) {
		return ids.getOrDefault(value, class_2960.method_60655("minecraft", "air"));
	}
}
