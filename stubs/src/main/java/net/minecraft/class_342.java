// Stand-in for the game's TextFieldWidget: typed chars while focused, within max length and filter.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Predicate;

public class class_342 extends class_339 {
	private String text = "";
	private int maxLength = 32;
	private Predicate<String> predicate = s -> true;
	private Consumer<String> changedListener;
	private class_2561 placeholder;

	public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, width, height, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		if (text.length() > maxLength) setTextChecked(text.substring(0, maxLength));
	}

	public void method_1890(Predicate<String> predicate) {
		this.predicate = predicate;
	}

	public void method_1863(Consumer<String> listener) {
		this.changedListener = listener;
	}

	public void method_47404(class_2561 placeholder) {
		this.placeholder = placeholder;
	}

	public String method_1882() {
		return text;
	}

	public void method_1852(String value) {
		if (!predicate.test(value)) return;
		setTextChecked(value.length() > maxLength ? value.substring(0, maxLength) : value);
	}

	private void setTextChecked(String value) {
		boolean changed = !value.equals(text);
		text = value;
		if (changed && changedListener != null) changedListener.accept(value);
	}

	@Override
	public void method_25348(double mouseX, double mouseY) {
		method_25365(true);
	}

	@Override
	public boolean method_25400(char chr, int modifiers) {
		// Chars are only appended at the end, with no cursor, selection or check that the char is
		// allowed, unlike the game's field.
		if (!method_25370() || !field_22763) return false;
		String next = text + chr;
		if (next.length() > maxLength || !predicate.test(next)) return false;
		setTextChecked(next);
		return true;
	}

	/** Backspace (259) deletes the last char. */
	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Only backspace at the end is handled; the game's field also moves the cursor, deletes
		// forward, selects, copies, cuts and pastes.
		if (!method_25370() || keyCode != 259 || text.isEmpty()) return false;
		String next = text.substring(0, text.length() - 1);
		if (!predicate.test(next)) return false;
		setTextChecked(next);
		return true;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		String shown = text.isEmpty() && placeholder != null ? placeholder.getString() : text;
		context.method_25303(null, shown, method_46426(), method_46427(), 0xFFFFFFFF);
	}
}
