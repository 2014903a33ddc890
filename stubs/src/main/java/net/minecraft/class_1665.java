// Stand-in for the game's PersistentProjectileEntity (arrows and tridents): owner and pickup stack.
package net.minecraft;

import java.util.UUID;

public abstract class class_1665 extends class_1297 {
	private UUID ownerId;
	private class_1799 pickupStack;

	protected class_1665(class_1299 type, class_1937 world, class_1799 pickupStack) {
		super(type, world);
		this.pickupStack = pickupStack;
	}

	public void setOwner(class_1297 owner) {
		this.ownerId = owner == null ? null : owner.method_5667();
	}

	/** Owner looked up by UUID in the entity's world; null when it is not there. */
	public class_1297 method_24921() {
		return ownerId == null ? null : world.byUuid(ownerId);
	}

	public class_1799 method_54759() {
		return pickupStack;
	}

	public void setPickupStack(class_1799 stack) {
		this.pickupStack = stack;
	}
}
