package dev.calbevel.enchantglint.mixin;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import dev.calbevel.enchantglint.GlintStackContext;

import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_332.class)
public abstract class GuiGraphicsMixin {
	/**
	 * The stack stays current for the whole call, so the glint texturing set up while the batch is
	 * drawn at its end sees it too.
	 */
	@WrapMethod(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;IIII)V")
	private void enchantTypeGlint$withStackContext(class_1309 entity, class_1937 level, class_1799 stack, int x, int y, int seed, int guiOffset, Operation<Void> original) {
		GlintStackContext.push(stack);
		try {
			original.call(entity, level, stack, x, y, seed, guiOffset);
		} finally {
			GlintStackContext.pop();
		}
	}
}
