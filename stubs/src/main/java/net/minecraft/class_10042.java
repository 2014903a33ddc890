// Stand-in for the game's LivingEntityRenderState: the worn armour and the held items a living entity is drawn with.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_10042 extends class_10017 {
	/** Worn armour pieces by slot (the game keeps them in head/chest/legs/feet equipment fields). */
	public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
	/** The held items, resolved by the item model resolver when the state is extracted. */
	public final class_10444 rightHandItem = new class_10444();
	public final class_10444 leftHandItem = new class_10444();
}
