// Stand-in for the game's ArrowEntityRenderState (tipped or not).
package net.minecraft;

public class class_10074 extends class_9999 {
	public boolean field_53595;
}
