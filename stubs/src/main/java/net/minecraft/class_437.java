// Stand-in for the game's Screen: widgets, input routed as in the game, drawing recorded by the DrawContext.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_364> children = new ArrayList<>();
	private class_364 focused;
	private boolean dragging;

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public class_2561 method_25440() {
		return field_22785;
	}

	/** init from the client: size and font, then the screen's own init. */
	public final void method_25423(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22789 = width;
		this.field_22790 = height;
		this.field_22793 = client.field_1772;
		children.clear();
		focused = null;
		method_25426();
	}

	protected void method_25426() {}

	public void method_41843() {
		children.clear();
		focused = null;
		method_25426();
	}

	protected <T extends class_364> T method_37063(T child) {
		children.add(child);
		return child;
	}

	public List<class_364> method_25396() {
		return children;
	}

	public class_364 method_25399() {
		return focused;
	}

	public void method_25395(class_364 element) {
		if (focused != null && focused != element) focused.method_25365(false);
		focused = element;
		if (element != null) element.method_25365(true);
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public boolean method_25421() {
		return true;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (class_364 child : children) {
			if (child instanceof class_339 widget) widget.method_25394(context, mouseX, mouseY, delta);
		}
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		for (class_364 child : List.copyOf(children)) {
			if (child.method_25402(mouseX, mouseY, button)) {
				// Focus moves only if the clicked child is still a child after its click, since
				// the click may have rebuilt the list.
				if (children.contains(child)) method_25395(child);
				dragging = button == 0;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean method_25406(double mouseX, double mouseY, int button) {
		dragging = false;
		return focused != null && focused.method_25406(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
		return focused != null && dragging && focused.method_25403(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
		for (class_364 child : children) {
			if (child instanceof class_339 widget && widget.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) return true;
		}
		return false;
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		return focused != null && focused.method_25400(chr, modifiers);
	}

	/** Escape (256) closes the screen; other keys go to the focused widget. */
	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Escape closes regardless of method_25421, which the game's Screen checks first; tab and
		// arrow focus moves are not handled here.
		if (keyCode == 256) {
			method_25419();
			return true;
		}
		return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
	}
}
