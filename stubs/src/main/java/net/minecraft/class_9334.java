// Stand-in for the game's DataComponentTypes (the components the mod reads, plus name and enchantments).
package net.minecraft;

import java.util.List;

public final class class_9334 {
	/**
	 * Typed as a string here; the game's custom_data component holds NBT.
	 */
	public static final class_9331<String> field_49628 = new class_9331<>("custom_data");
	public static final class_9331<Integer> field_49637 = new class_9331<>("custom_model_data");
	public static final class_9331<class_2960> field_54199 = new class_9331<>("item_model");
	public static final class_9331<List<String>> field_49632 = new class_9331<>("lore");
	public static final class_9331<class_1844> field_49651 = new class_9331<>("potion_contents");
	public static final class_9331<class_9278> field_49649 = new class_9331<>("charged_projectiles");
	public static final class_9331<class_2561> field_49631 = new class_9331<>("custom_name");
	public static final class_9331<class_9304> field_49633 = new class_9331<>("enchantments");

	private class_9334() {}
}
