/*
 * Mixin invoker that exposes the target class's getPotionContents. Other code can call it by
 * casting an instance to this interface.
 */
package dev.calbevel.enchantglint.mixin;

import net.minecraft.class_1667;
import net.minecraft.class_1844;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1667.class)
public interface ArrowPotionContentsAccessor {
	@Invoker("getPotionContents")
	class_1844 enchantTypeGlint$invokeGetPotionContents();
}
