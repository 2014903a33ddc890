// Stand-in for the game's ClickableWidget.
package net.minecraft;

public abstract class class_339 implements class_364 {
	private int x;
	private int y;
	protected int width;
	protected int height;
	private class_2561 message;
	public boolean field_22763 = true;
	public boolean field_22764 = true;
	private boolean focused;

	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.message = message;
	}

	public int method_46426() { return x; }
	public int method_46427() { return y; }
	public int method_25368() { return width; }
	public int method_25364() { return height; }
	public class_2561 method_25369() { return message; }
	public void method_25355(class_2561 message) { this.message = message; }
	@Override public void method_25365(boolean focused) { this.focused = focused; }
	@Override public boolean method_25370() { return focused; }

	public boolean method_25405(double mouseX, double mouseY) {
		return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		// Any mouse button clicks here, while the game's widget reacts only to the left button and
		// plays a click sound.
		if (!field_22763 || !method_25405(mouseX, mouseY)) return false;
		method_25348(mouseX, mouseY);
		return true;
	}

	/** onClick */
	public void method_25348(double mouseX, double mouseY) {}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		if (field_22764) context.method_25303(null, message == null ? "" : message.getString(), x, y, 0xFFFFFFFF);
	}
}
