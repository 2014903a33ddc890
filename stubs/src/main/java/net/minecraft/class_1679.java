// Stand-in for the game's SpectralArrowEntity.
package net.minecraft;

public class class_1679 extends class_1665 {
	public class_1679(class_1937 world) {
		super(new class_1299("spectral_arrow"), world, new class_1799(class_1802.field_8236));
	}
}
