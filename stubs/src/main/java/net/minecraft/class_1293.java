// Stand-in for the game's StatusEffectInstance.
package net.minecraft;

public final class class_1293 {
	/**
	 * Keeps only the type; the game's instance also has duration and amplifier.
	 */
	private final class_6880<class_1291> type;

	public class_1293(class_6880<class_1291> type) {
		this.type = type;
	}

	public class_6880<class_1291> method_5579() {
		return type;
	}
}
