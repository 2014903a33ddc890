// Stand-in for the game's ItemEnchantments component (enchantment entries with levels).
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_9304 {
	public static final class_9304 field_49385 = new class_9304(Map.of());
	/**
	 * No tooltip-visibility flag is kept, so equality rests on the levels alone; the game's
	 * component also compares that flag.
	 */
	private final Map<class_6880<class_1887>, Integer> levels;

	public class_9304(Map<class_6880<class_1887>, Integer> levels) {
		this.levels = Collections.unmodifiableMap(new LinkedHashMap<>(levels));
	}

	public Set<class_6880<class_1887>> method_57534() {
		return levels.keySet();
	}

	public int method_57536(class_6880<class_1887> enchantment) {
		return levels.getOrDefault(enchantment, 0);
	}

	public int method_57541() {
		return levels.size();
	}

	public boolean method_57543() {
		return levels.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof class_9304 other && levels.equals(other.levels);
	}

	@Override
	public int hashCode() {
		return levels.hashCode();
	}
}
