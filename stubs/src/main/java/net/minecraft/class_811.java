// Stand-in for the game's ItemDisplayContext.
package net.minecraft;

public enum class_811 {
	field_4315,
	field_4317,
	field_4320,
	field_4323
}
