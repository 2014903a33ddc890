/*
 * Exposes the shaderSources map of class_10151.class_10153 through a generated accessor so other
 * code can read it.
 */
package dev.calbevel.enchantglint.mixin;

import java.util.Map;

import net.minecraft.class_10151;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_10151.class_10153.class)
public interface ShaderManagerConfigsAccessor {

    @Accessor("shaderSources")
    Map<Object, String> enchantTypeGlint$getShaderSources();
}
