// Stand-in for the game's RegistryKey.
package net.minecraft;

public final class class_5321<T> {
	/**
	 * Holds only the value id; the game's key also names its registry.
	 */
	private final class_2960 value;

	private class_5321(class_2960 value) {
		this.value = value;
	}

	public static <T> class_5321<T> of(String id) {
		return new class_5321<>(class_2960.method_60654(id));
	}

	public class_2960 method_29177() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_5321<?> other && value.equals(other.value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}

	@Override
	public String toString() {
		return "ResourceKey[" + value + "]";
	}
}
