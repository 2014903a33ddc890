// Stand-in for the game's ThrownTridentRenderer: a small trident model, with the entity glint when the thrown trident is enchanted.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public class class_955 extends class_897<class_1685, class_10073> {
	public static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/entity/trident.png");
	private final class_3879 model = new class_3879(new class_630(List.of(pole(), head()), Map.of())) {};

	@Override
	public class_10073 method_55269() {
		return new class_10073();
	}

	@Override
	public void method_62354(class_1685 entity, class_10073 state, float tickDelta) {
		super.method_62354(entity, state, tickDelta);
		state.field_53594 = entity.isFoil();
	}

	@Override
	public void method_3936(class_10073 state, class_4587 matrices, class_4597 buffers, int light) {
		matrices.method_22903();
		class_4588 consumer = class_918.method_23181(buffers, model.method_23500(TEXTURE), false, state.field_53594);
		model.method_60879(matrices, consumer, light, 0xA0000);
		matrices.method_22909();
		super.method_3936(state, matrices, buffers, light);
	}

	/** The pole: one flat quad, 1 x 25 pixels of the 32x32 texture. */
	private static class_630.class_628 pole() {
		return quad(-0.5F, 2, 0.5F, 27, 0, 6 / 32F, 1 / 32F, 31 / 32F);
	}

	/** The head: one flat quad, 3 x 4 pixels of the 32x32 texture. */
	private static class_630.class_628 head() {
		return quad(-1.5F, -2, 1.5F, 2, 4 / 32F, 0, 7 / 32F, 4 / 32F);
	}

	private static class_630.class_628 quad(float x1, float y1, float x2, float y2, float u1, float v1, float u2, float v2) {
		class_630.class_628 cube = new class_630.class_628(0, 0, x1, y1, 0, x2 - x1, y2 - y1, 0, 0, 0, 0, false, 32, 32, EnumSet.of(class_2350.field_11035));
		cube.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
			new class_630.class_618(x1, y1, 0, u1, v1), new class_630.class_618(x2, y1, 0, u2, v1),
			new class_630.class_618(x2, y2, 0, u2, v2), new class_630.class_618(x1, y2, 0, u1, v2)}, new Vector3f(0, 0, 1));
		return cube;
	}
}
