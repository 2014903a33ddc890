// Stand-in for the game's TridentEntity: the server keeps the stack it was thrown from; a client-side trident
// only knows it is a trident, as the game does not sync its enchantments.
package net.minecraft;

public class class_1685 extends class_1665 {
	private final class_1799 weapon;
	private final boolean foil;

	public class_1685(class_1937 world, class_1799 stack) {
		super(new class_1299("trident"), world, stack);
		this.weapon = world.field_9236 ? new class_1799(class_1802.field_8547) : stack;
		this.foil = stack.method_7958();
	}

	/** isFoil: the synced flag that tells clients the thrown stack is enchanted. */
	public boolean isFoil() {
		return foil;
	}

	@Override
	public class_1799 method_59958() {
		return weapon;
	}
}
