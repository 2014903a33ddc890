/*
 * Adds a button titled "Enchant Glint Colors..." to the target options screen each time its init
 * method finishes. Pressing the button opens EnchantGlintColorScreen and passes this screen to it
 * as the parent.
 */
package dev.calbevel.enchantglint.mixin;

import dev.calbevel.enchantglint.gui.EnchantGlintColorScreen;

import net.minecraft.class_2561;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4189.class)
public abstract class AccessibilityOptionsScreenMixin extends class_437 {
	protected AccessibilityOptionsScreenMixin(class_2561 title) {
		super(title);
	}

	@Inject(method = "init", at = @At("TAIL"))
	private void enchantTypeGlint$addColorSettingsButton(CallbackInfo ci) {
		// The button sits at x = field_22789 - 164 and y = 6, and is 158 wide and 20 tall. With a
		// width of 400 it spans 236 to 394, ending 6 pixels short of the edge. Because the hook
		// runs at TAIL, the button is added after the screen's own widgets.
		this.method_37063(class_4185.method_46430(class_2561.method_43470("Enchant Glint Colors..."), button -> this.field_22787.method_1507(new EnchantGlintColorScreen(this)))
			.method_46434(this.field_22789 - 164, 6, 158, 20)
			.method_46431());
	}
}
