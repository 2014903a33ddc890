// Stand-in for the game's Blocks.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10343 = new class_2248("cobweb");

	private class_2246() {}
}
