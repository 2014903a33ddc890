// Stand-in for the game's SliderWidget: a click or drag sets the value from the pointer's x.
package net.minecraft;

public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();

	private void setFromPointer(double mouseX) {
		field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 4)) / (double) (width - 8)));
		// The value is applied even when it did not change, whereas the game's slider applies it
		// only on a change.
		method_25344();
		method_25346();
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		setFromPointer(mouseX);
	}

	@Override
	public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
		if (!field_22763) return false;
		setFromPointer(mouseX);
		return true;
	}
}
