// Stand-in for the game's HumanoidArmorLayer: each worn armour piece drawn on the humanoid model, with the armour glint when enchanted.
package net.minecraft;

import java.util.List;

public class class_970 {
	public static final List<class_1304> ARMOR_SLOTS = List.of(class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166);
	public static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/models/armor/diamond_layer_1.png");
	public static final int NO_OVERLAY = 0xA0000;
	private final class_572 model;

	public class_970(class_572 model) {
		this.model = model;
	}

	/** render: every worn piece. */
	public void method_4199(class_4587 matrices, class_4597 buffers, int light, class_10042 state, float yaw, float pitch) {
		for (class_1304 slot : ARMOR_SLOTS) method_4169(matrices, buffers, state.equipment.getOrDefault(slot, class_1799.field_8037), slot, light, model);
	}

	/** renderArmorPiece */
	private void method_4169(class_4587 matrices, class_4597 buffers, class_1799 stack, class_1304 slot, int light, class_572 model) {
		if (stack.method_7960()) return;
		class_4588 consumer = class_918.method_27952(buffers, class_1921.method_23580(TEXTURE), stack.method_7958());
		model.method_60879(matrices, consumer, light, NO_OVERLAY);
	}
}
