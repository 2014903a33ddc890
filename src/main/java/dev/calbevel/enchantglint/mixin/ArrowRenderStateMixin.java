/*
 * Gives each render state a glint colour of its own by implementing ArrowGlintCarrier with a plain
 * getter and setter.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.ArrowGlintCarrier;

import net.minecraft.class_9999;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_9999.class)
public abstract class ArrowRenderStateMixin implements ArrowGlintCarrier {
	@Unique
	private int enchantTypeGlint$arrowGlintColor = -1;

	@Override
	public void enchantTypeGlint$setArrowGlintColor(int color) {
		this.enchantTypeGlint$arrowGlintColor = color;
	}

	@Override
	public int enchantTypeGlint$getArrowGlintColor() {
		return this.enchantTypeGlint$arrowGlintColor;
	}
}
