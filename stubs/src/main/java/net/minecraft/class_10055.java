// Stand-in for the game's PlayerRenderState.
package net.minecraft;

public class class_10055 extends class_10042 {
	/** The player's name. */
	public String field_53529 = "";
}
