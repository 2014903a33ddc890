// Stand-in for the game's TridentItem: on release after enough charge, the trident is thrown.
package net.minecraft;

public class class_1835 extends class_1792 {
	public class_1835(String name) {
		super(name);
	}

	/** releaseUsing: throws the stack when held for at least 10 ticks; the thrown stack leaves the user's hand. */
	public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int timeLeft) {
		if (class_1753.MAX_USE_TIME - timeLeft < 10) return false;
		world.throwTrident(user, stack.method_7972());
		if (user.method_6047() == stack) user.method_6122(class_1268.field_5808, class_1799.field_8037);
		else if (user.method_6079() == stack) user.method_6122(class_1268.field_5810, class_1799.field_8037);
		return true;
	}
}
