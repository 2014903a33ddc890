// Stand-in for the game's TextRenderer: every char is 6 pixels wide.
package net.minecraft;

public class class_327 {
	public static final int CHAR_WIDTH = 6;
	public final int field_2000 = 9;

	public int method_1727(String text) {
		return text.length() * CHAR_WIDTH;
	}

	public String method_27523(String text, int width) {
		return text.substring(0, Math.min(text.length(), Math.max(0, width / CHAR_WIDTH)));
	}
}
