// Stand-in for the game's ModelTransform (a part's pivot).
package net.minecraft;

public record class_5603(float pivotX, float pivotY, float pivotZ) {}
