// Stand-in for the game's Enchantments: the enchantment keys, and their entries in the client's registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1893 {
	private static final Map<class_5321<class_1887>, class_6880<class_1887>> ENTRIES = new HashMap<>();

	public static final class_5321<class_1887> field_9111 = class_5321.of("minecraft:protection");
	public static final class_5321<class_1887> field_9095 = class_5321.of("minecraft:fire_protection");
	public static final class_5321<class_1887> field_9129 = class_5321.of("minecraft:feather_falling");
	public static final class_5321<class_1887> field_9107 = class_5321.of("minecraft:blast_protection");
	public static final class_5321<class_1887> field_9096 = class_5321.of("minecraft:projectile_protection");
	public static final class_5321<class_1887> field_9127 = class_5321.of("minecraft:respiration");
	public static final class_5321<class_1887> field_9105 = class_5321.of("minecraft:aqua_affinity");
	public static final class_5321<class_1887> field_9097 = class_5321.of("minecraft:thorns");
	public static final class_5321<class_1887> field_9128 = class_5321.of("minecraft:depth_strider");
	public static final class_5321<class_1887> field_9122 = class_5321.of("minecraft:frost_walker");
	public static final class_5321<class_1887> field_9113 = class_5321.of("minecraft:binding_curse");
	public static final class_5321<class_1887> field_23071 = class_5321.of("minecraft:soul_speed");
	public static final class_5321<class_1887> field_38223 = class_5321.of("minecraft:swift_sneak");
	public static final class_5321<class_1887> field_9118 = class_5321.of("minecraft:sharpness");
	public static final class_5321<class_1887> field_9123 = class_5321.of("minecraft:smite");
	public static final class_5321<class_1887> field_9112 = class_5321.of("minecraft:bane_of_arthropods");
	public static final class_5321<class_1887> field_9121 = class_5321.of("minecraft:knockback");
	public static final class_5321<class_1887> field_9124 = class_5321.of("minecraft:fire_aspect");
	public static final class_5321<class_1887> field_9110 = class_5321.of("minecraft:looting");
	public static final class_5321<class_1887> field_9115 = class_5321.of("minecraft:sweeping_edge");
	public static final class_5321<class_1887> field_9131 = class_5321.of("minecraft:efficiency");
	public static final class_5321<class_1887> field_9099 = class_5321.of("minecraft:silk_touch");
	public static final class_5321<class_1887> field_9119 = class_5321.of("minecraft:unbreaking");
	public static final class_5321<class_1887> field_9130 = class_5321.of("minecraft:fortune");
	public static final class_5321<class_1887> field_9103 = class_5321.of("minecraft:power");
	public static final class_5321<class_1887> field_9116 = class_5321.of("minecraft:punch");
	public static final class_5321<class_1887> field_9126 = class_5321.of("minecraft:flame");
	public static final class_5321<class_1887> field_9125 = class_5321.of("minecraft:infinity");
	public static final class_5321<class_1887> field_9114 = class_5321.of("minecraft:luck_of_the_sea");
	public static final class_5321<class_1887> field_9100 = class_5321.of("minecraft:lure");
	public static final class_5321<class_1887> field_9120 = class_5321.of("minecraft:loyalty");
	public static final class_5321<class_1887> field_9106 = class_5321.of("minecraft:impaling");
	public static final class_5321<class_1887> field_9104 = class_5321.of("minecraft:riptide");
	public static final class_5321<class_1887> field_9117 = class_5321.of("minecraft:channeling");
	public static final class_5321<class_1887> field_9108 = class_5321.of("minecraft:multishot");
	public static final class_5321<class_1887> field_9098 = class_5321.of("minecraft:quick_charge");
	public static final class_5321<class_1887> field_9132 = class_5321.of("minecraft:piercing");
	public static final class_5321<class_1887> field_9101 = class_5321.of("minecraft:mending");
	public static final class_5321<class_1887> field_9109 = class_5321.of("minecraft:vanishing_curse");
	public static final class_5321<class_1887> field_50157 = class_5321.of("minecraft:density");
	public static final class_5321<class_1887> field_50158 = class_5321.of("minecraft:breach");
	public static final class_5321<class_1887> field_50159 = class_5321.of("minecraft:wind_burst");

	private class_1893() {}

	/** The registry entry for an enchantment key (what a stack's enchantments hold). */
	public static synchronized class_6880<class_1887> entry(class_5321<class_1887> key) {
		// Any key gets a holder with a blank enchantment on first request, and the same holder
		// afterwards; in the game, enchantments are data-driven entries of the client's dynamic
		// registry, and a key missing there gives no entry.
		return ENTRIES.computeIfAbsent(key, k -> new class_6880<>(k, new class_1887()));
	}
}
