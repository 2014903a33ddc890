// Stand-in for the game's Element (input handler).
package net.minecraft;

/**
 * Every default reports input as unhandled by returning false; focus changes are ignored and focus
 * reads as false.
 */
public interface class_364 {
	default boolean method_25402(double mouseX, double mouseY, int button) { return false; }
	default boolean method_25406(double mouseX, double mouseY, int button) { return false; }
	default boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) { return false; }
	default boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
	default boolean method_25400(char chr, int modifiers) { return false; }
	default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }
	default void method_25365(boolean focused) {}
	default boolean method_25370() { return false; }
}
