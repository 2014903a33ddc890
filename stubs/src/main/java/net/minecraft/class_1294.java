// Stand-in for the game's StatusEffects, each with the game's own effect colour.
package net.minecraft;

public final class class_1294 {
	public static final class_6880<class_1291> field_5904 = register("speed", 0x33EBFF);
	public static final class_6880<class_1291> field_5909 = register("slowness", 0x8BAFE0);
	public static final class_6880<class_1291> field_5917 = register("haste", 0xD9C043);
	public static final class_6880<class_1291> field_5901 = register("mining_fatigue", 0x4A4217);
	public static final class_6880<class_1291> field_5910 = register("strength", 0xFFC700);
	public static final class_6880<class_1291> field_5915 = register("instant_health", 0xF82423);
	public static final class_6880<class_1291> field_5921 = register("instant_damage", 0xA9656A);
	public static final class_6880<class_1291> field_5913 = register("jump_boost", 0xFDFF84);
	public static final class_6880<class_1291> field_5924 = register("regeneration", 0xCD5CAB);
	public static final class_6880<class_1291> field_5907 = register("resistance", 0x9146F0);
	public static final class_6880<class_1291> field_5918 = register("fire_resistance", 0xFF9900);
	public static final class_6880<class_1291> field_5923 = register("water_breathing", 0x98DAC0);
	public static final class_6880<class_1291> field_5905 = register("invisibility", 0xF6F6F6);
	public static final class_6880<class_1291> field_5925 = register("night_vision", 0xC2FF66);
	public static final class_6880<class_1291> field_5911 = register("weakness", 0x484D48);
	public static final class_6880<class_1291> field_5899 = register("poison", 0x87A363);
	public static final class_6880<class_1291> field_5920 = register("wither", 0x736156);
	public static final class_6880<class_1291> field_5898 = register("absorption", 0x2552A5);
	public static final class_6880<class_1291> field_5926 = register("luck", 0x59C106);
	public static final class_6880<class_1291> field_5906 = register("slow_falling", 0xF3CFB9);
	/** Glowing: an effect the mod has no colour of its own for. */
	public static final class_6880<class_1291> field_5912 = register("glowing", 0x94A061);

	private class_1294() {}

	/**
	 * Makes a holder straight from a key, and nothing enters a registry, unlike the game, which
	 * registers each effect.
	 */
	private static class_6880<class_1291> register(String id, int color) {
		return new class_6880<>(class_5321.of("minecraft:" + id), new class_1291(color));
	}
}
