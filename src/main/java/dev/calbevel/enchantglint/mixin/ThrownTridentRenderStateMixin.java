/*
 * Gives the class_10073 render state a class_1799 stack slot through GlintStackCarrier, so code
 * outside this class can attach a stack and read it back later.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.GlintStackCarrier;

import net.minecraft.class_10073;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10073.class)
public abstract class ThrownTridentRenderStateMixin implements GlintStackCarrier {

	/**
	 * Starts as class_1799.field_8037, so reading before any set never yields null.
	 */
	@Unique
	private class_1799 enchantTypeGlint$stack = class_1799.field_8037;

	@Override
	public void enchantTypeGlint$setStack(class_1799 stack) {
		// A null argument is replaced with field_8037, so the getter never returns null.
		this.enchantTypeGlint$stack = stack == null ? class_1799.field_8037 : stack;
	}

	@Override
	public class_1799 enchantTypeGlint$getStack() {
		return enchantTypeGlint$stack;
	}
}
