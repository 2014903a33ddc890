// Stand-in for the game's Item.
package net.minecraft;

public class class_1792 {
	private final String name;

	public class_1792(String name) {
		this.name = name;
	}

	public class_2561 method_7848() {
		// A literal name, where the game gives a translatable one.
		return class_2561.method_43470(name);
	}

	@Override
	public String toString() {
		return class_7923.field_41178.method_10221(this).method_12832();
	}
}
