package dev.calbevel.enchantglint;

import net.minecraft.class_1799;

/**
 * Attaches the real ItemStack directly to a render object, so that later draw calls know which
 * item is meant.
 */
public interface GlintStackCarrier {
    /**
     * Stores the stack that later enchantTypeGlint$getStack calls return.
     */
    void enchantTypeGlint$setStack(class_1799 stack);

    class_1799 enchantTypeGlint$getStack();
}
