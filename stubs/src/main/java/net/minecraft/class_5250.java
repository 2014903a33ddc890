// Stand-in for the game's MutableText.
package net.minecraft;

public class class_5250 extends class_2561 {
	class_5250(String literal, String key) {
		super(literal, key);
	}
}
