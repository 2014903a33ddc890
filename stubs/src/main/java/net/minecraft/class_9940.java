// Stand-in for the game's ArrowEntityModel.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public class class_9940 extends class_3879 {
	public class_9940(class_630 root) {
		super(root);
	}

	/** The vanilla arrow: one flat cross-shaped quad pair on the 32x32 arrow texture. */
	public static class_9940 vanilla() {
		class_630.class_628 shaft = new class_630.class_628(0, 0, -8, -2.5F, 0, 16, 5, 0, 0, 0, 0, false, 32, 32, EnumSet.of(class_2350.field_11035));
		shaft.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
			new class_630.class_618(-8, -2.5F, 0, 0, 0), new class_630.class_618(8, -2.5F, 0, 0.5F, 0),
			new class_630.class_618(8, 2.5F, 0, 0.5F, 0.15625F), new class_630.class_618(-8, 2.5F, 0, 0, 0.15625F)}, new Vector3f(0, 0, 1));
		return new class_9940(new class_630(List.of(shaft), Map.of()));
	}
}
