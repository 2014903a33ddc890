// Stand-in for the game's AccessibilityOptionsScreen: its own widgets are a Done button.
package net.minecraft;

public class class_4189 extends class_437 {
	private final class_437 parent;

	public class_4189(class_437 parent) {
		super(class_2561.method_43470("Accessibility Settings"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> field_22787.method_1507(parent))
			.method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
	}
}
