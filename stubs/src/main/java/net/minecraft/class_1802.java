// Stand-in for the game's Items (the ones the mod and its tests name).
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8162 = register("air", new class_1792("Air"));
	public static final class_1792 field_8107 = register("arrow", new class_1792("Arrow"));
	public static final class_1792 field_8087 = register("tipped_arrow", new class_1792("Tipped Arrow"));
	public static final class_1792 field_8236 = register("spectral_arrow", new class_1792("Spectral Arrow"));
	public static final class_1792 field_8547 = register("trident", new class_1835("Trident"));
	public static final class_1792 field_8255 = register("shield", new class_1792("Shield"));
	public static final class_1792 field_8833 = register("elytra", new class_1792("Elytra"));
	public static final class_1792 field_8399 = register("crossbow", new class_1764("Crossbow"));
	public static final class_1792 field_8102 = register("bow", new class_1753("Bow"));
	public static final class_1792 field_8802 = register("diamond_sword", new class_1792("Diamond Sword"));
	public static final class_1792 field_8371 = register("iron_sword", new class_1792("Iron Sword"));
	public static final class_1792 field_8377 = register("diamond_pickaxe", new class_1792("Diamond Pickaxe"));
	public static final class_1792 field_8805 = register("diamond_helmet", new class_1792("Diamond Helmet"));
	public static final class_1792 field_8285 = register("diamond_boots", new class_1792("Diamond Boots"));

	private class_1802() {}

	/**
	 * Items carry only a display name; the game's also get settings such as stack size and default
	 * components.
	 */
	private static class_1792 register(String id, class_1792 item) {
		return class_7923.field_41178.register("minecraft:" + id, item);
	}
}
