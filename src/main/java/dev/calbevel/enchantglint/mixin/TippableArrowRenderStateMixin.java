/*
 * Adds an int glint colour slot to the class_10074 render state through ArrowGlintCarrier, which
 * the arrow renderer fills in and later reads.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.ArrowGlintCarrier;

import net.minecraft.class_10074;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_10074.class)
public abstract class TippableArrowRenderStateMixin implements ArrowGlintCarrier {

	/**
	 * -1 means no colour; the setter stores any value unchanged, including other negatives.
	 */
	@Unique
	private int enchantTypeGlint$arrowGlintColor = -1;

	@Override
	public void enchantTypeGlint$setArrowGlintColor(int color) {
		this.enchantTypeGlint$arrowGlintColor = color;
	}

	@Override
	public int enchantTypeGlint$getArrowGlintColor() {
		return enchantTypeGlint$arrowGlintColor;
	}
}
