// Stand-in for the game's ProjectileEntityRenderer: draws the arrow model with the state's texture.
package net.minecraft;

public abstract class class_876<T extends class_1665, S extends class_9999> extends class_897<T, S> {
	private final class_9940 model = class_9940.vanilla();

	@Override
	public void method_3936(S state, class_4587 matrices, class_4597 buffers, int light) {
		matrices.method_22903();
		class_4588 consumer = buffers.getBuffer(model.method_23500(method_4120(state)));
		model.method_60879(matrices, consumer, light, 0xA0000);
		matrices.method_22909();
		super.method_3936(state, matrices, buffers, light);
	}

	protected abstract class_2960 method_4120(S state);
}
