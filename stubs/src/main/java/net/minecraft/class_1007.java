// Stand-in for the game's PlayerRenderer: a player's state also carries the player's name.
package net.minecraft;

public class class_1007 extends class_922<class_1657, class_10055> {
	@Override
	public class_10055 method_55269() {
		return new class_10055();
	}

	@Override
	public void method_62354(class_1657 player, class_10055 state, float tickDelta) {
		super.method_62354(player, state, tickDelta);
		state.field_53529 = player.method_7334().getName();
	}
}
