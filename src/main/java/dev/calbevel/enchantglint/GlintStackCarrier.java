package dev.calbevel.enchantglint;

import net.minecraft.class_1799;

/**
 * Hängt den echten ItemStack direkt an ein Render-Objekt, damit spätere Zeichenaufrufe wissen,
 * welches Item gemeint ist.
 */
public interface GlintStackCarrier {
    /**
     * Stores the stack that later enchantTypeGlint$getStack calls return.
     */
    void enchantTypeGlint$setStack(class_1799 stack);

    class_1799 enchantTypeGlint$getStack();
}
