// Stand-in for the game's EntityRenderer: extract a render state from an entity, then render the state.
package net.minecraft;

public abstract class class_897<T extends class_1297, S extends class_10017> {
	public abstract S method_55269();

	public void method_62354(T entity, S state, float tickDelta) {
		state.field_53328 = entity.field_6012 + tickDelta;
	}

	public void method_3936(S state, class_4587 matrices, class_4597 buffers, int light) {}

	/** What the game's entity render dispatcher does for one entity. */
	public final void renderEntity(T entity, float tickDelta, class_4587 matrices, class_4597 buffers, int light) {
		S state = method_55269();
		method_62354(entity, state, tickDelta);
		method_3936(state, matrices, buffers, light);
	}
}
