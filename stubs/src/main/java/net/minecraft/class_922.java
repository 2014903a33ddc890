// Stand-in for the game's LivingEntityRenderer: extracts worn armour and held items; render draws the armour layer, then the held items.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042> extends class_897<T, S> {
	/**
	 * The game's living renderer draws no armour itself; armour and held items come from feature
	 * layers that its subclasses add.
	 */
	protected final class_970 armorLayer = new class_970(new class_572());

	@Override
	public void method_62354(T entity, S state, float tickDelta) {
		super.method_62354(entity, state, tickDelta);
		for (class_1304 slot : class_970.ARMOR_SLOTS) state.equipment.put(slot, entity.method_6118(slot).method_7972());
		class_10442 resolver = class_310.method_1551().itemModelManager;
		resolver.method_65596(state.rightHandItem, entity.method_6047(), class_811.field_4320, entity.method_37908(), entity, entity.method_5628());
		resolver.method_65596(state.leftHandItem, entity.method_6079(), class_811.field_4323, entity.method_37908(), entity, entity.method_5628());
	}

	/** render */
	@Override
	public void method_3936(S state, class_4587 matrices, class_4597 buffers, int light) {
		armorLayer.method_4199(matrices, buffers, light, state, 0.0F, 0.0F);
		state.rightHandItem.method_65604(matrices, buffers, light, class_970.NO_OVERLAY);
		state.leftHandItem.method_65604(matrices, buffers, light, class_970.NO_OVERLAY);
	}
}
