// Stand-in for the game's ItemModelManager: every item resolves to one quad on its 16x16 sprite in a 256x256 atlas.
package net.minecraft;

import java.util.List;

public class class_10442 {
	public static final class_2960 ATLAS = class_2960.method_60655("minecraft", "textures/atlas/blocks.png");

	/** appendItemLayers (the real name of the game's method that fills a state for a stack) */
	public void method_65596(class_10444 state, class_1799 stack, class_811 context, class_1937 world, class_1309 entity, int seed) {
		state.method_65597();
		state.displayContext = context;
		if (stack.method_7960()) return;
		int slot = Math.floorMod(class_7923.field_41178.method_10221(stack.method_7909()).hashCode(), 256);
		class_1058 sprite = new class_1058(slot % 16 * 16, slot / 16 * 16, 16, 16, 256, 256);
		state.addLayer(new class_10444.Layer(List.of(class_777.itemQuad(sprite)), class_1921.itemEntityTranslucentCull(ATLAS), stack.method_7958()));
	}
}
