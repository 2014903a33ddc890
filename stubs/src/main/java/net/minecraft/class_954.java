// Stand-in for the game's ArrowEntityRenderer (plain and tipped arrows).
package net.minecraft;

/**
 * Built with no renderer context, unlike the game's renderer.
 */
public class class_954 extends class_876<class_1667, class_10074> {
	public static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/projectiles/arrow.png");
	public static final class_2960 TIPPED_TEXTURE = class_2960.method_60655("minecraft", "textures/entity/projectiles/tipped_arrow.png");

	@Override
	public class_10074 method_55269() {
		return new class_10074();
	}

	@Override
	public void method_62354(class_1667 entity, class_10074 state, float tickDelta) {
		super.method_62354(entity, state, tickDelta);
		state.field_53595 = entity.method_7460() > 0;
	}

	@Override
	protected class_2960 method_4120(class_10074 state) {
		return state.field_53595 ? TIPPED_TEXTURE : TEXTURE;
	}
}
