// Stand-in for the game's ProjectileEntityRenderState.
package net.minecraft;

public class class_9999 extends class_10017 {
	public float field_53573;
	public float field_53574;
	public float field_53575;
}
