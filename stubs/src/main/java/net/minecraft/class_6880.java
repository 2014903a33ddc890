// Stand-in for the game's RegistryEntry (a registered value with its key).
package net.minecraft;

import java.util.Optional;

/**
 * A single class here; in the game this is an interface.
 */
public final class class_6880<T> {
	private final class_5321<T> key;
	private final T value;

	public class_6880(class_5321<T> key, T value) {
		this.key = key;
		this.value = value;
	}

	public T comp_349() {
		return value;
	}

	public Optional<class_5321<T>> method_40230() {
		return Optional.ofNullable(key);
	}

	public boolean method_40225(class_5321<T> other) {
		return key != null && key.equals(other);
	}

	@Override
	public String toString() {
		return "Reference{" + key + "}";
	}
}
