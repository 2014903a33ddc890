// Stand-in for the game's LivingEntity: held and worn items.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
	private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

	protected class_1309(class_1299 type, class_1937 world) {
		super(type, world);
	}

	public class_1799 method_6118(class_1304 slot) {
		return equipment.getOrDefault(slot, class_1799.field_8037);
	}

	public void method_5673(class_1304 slot, class_1799 stack) {
		equipment.put(slot, stack);
	}

	public class_1799 method_6047() {
		return method_6118(class_1304.field_6173);
	}

	public class_1799 method_6079() {
		return method_6118(class_1304.field_6171);
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		method_5673(hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171, stack);
	}

	/** getProjectileType: the ammo this entity would shoot from a bow: the off hand's arrow first, then the inventory's. */
	public class_1799 method_18808(class_1799 weapon) {
		return isArrow(method_6079()) ? method_6079() : class_1799.field_8037;
	}

	protected static boolean isArrow(class_1799 stack) {
		return stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8087) || stack.method_31574(class_1802.field_8236);
	}
}
