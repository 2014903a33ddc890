/*
 * Lets an implementing object store and return one integer glint color for an arrow.
 */
package dev.calbevel.enchantglint;

public interface ArrowGlintCarrier {
    void enchantTypeGlint$setArrowGlintColor(int color);
    int enchantTypeGlint$getArrowGlintColor();
}
