// Stand-in for the game's ItemStack: an item, a count and its data components.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
	private final class_1792 item;
	private int count;
	private final Map<class_9331<?>, Object> components = new HashMap<>();

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	public boolean method_7960() {
		return this == field_8037 || item == class_1802.field_8162 || count <= 0;
	}

	public class_1792 method_7909() {
		return method_7960() ? class_1802.field_8162 : item;
	}

	public boolean method_31574(class_1792 other) {
		return method_7909() == other;
	}

	public int method_7947() {
		return count;
	}

	@SuppressWarnings("unchecked")
	public <T> T method_57824(class_9331<? extends T> type) {
		return (T) components.get(type);
	}

	/** Sets a component (null removes it). */
	public <T> T method_57379(class_9331<? super T> type, T value) {
		@SuppressWarnings("unchecked")
		T old = (T) (value == null ? components.remove(type) : components.put(type, value));
		return old;
	}

	public class_9304 method_58657() {
		class_9304 enchantments = method_57824(class_9334.field_49633);
		return enchantments == null ? class_9304.field_49385 : enchantments;
	}

	/** Adds an enchantment at a level, keeping the ones already there. */
	public void method_7978(class_6880<class_1887> enchantment, int level) {
		Map<class_6880<class_1887>, Integer> levels = new LinkedHashMap<>();
		for (class_6880<class_1887> entry : method_58657().method_57534()) levels.put(entry, method_58657().method_57536(entry));
		levels.put(enchantment, level);
		method_57379(class_9334.field_49633, new class_9304(levels));
	}

	/** hasFoil: an enchanted stack glints. */
	public boolean method_7958() {
		// Only enchantments count here; the game first honours the glint-override component and
		// then lets the item decide.
		return !method_58657().method_57543();
	}

	public class_2561 method_7964() {
		class_2561 custom = method_57824(class_9334.field_49631);
		return custom != null ? custom : item.method_7848();
	}

	public class_1799 method_7972() {
		if (method_7960()) return field_8037;
		class_1799 copy = new class_1799(item, count);
		copy.components.putAll(components);
		return copy;
	}

	@Override
	public String toString() {
		return count + " " + item;
	}
}
