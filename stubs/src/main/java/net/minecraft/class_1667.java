// Stand-in for the game's ArrowEntity: plain or tipped, with a synced potion colour.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1667 extends class_1665 {
	private class_1844 potionContents;
	private int syncedColor = -1;

	public class_1667(class_1937 world, class_1799 stack) {
		super(new class_1299("arrow"), world, world.field_9236 ? new class_1799(class_1802.field_8107) : stack.method_7972());
		class_1844 contents = stack.method_57824(class_9334.field_49651);
		class_1844 none = new class_1844(Optional.empty(), List.of());
		this.syncedColor = contents == null ? -1 : colorOf(contents);
		// A client-side arrow is told only its colour: no potion contents, a plain pickup stack.
		this.potionContents = contents == null || world.field_9236 ? none : contents;
	}

	private static int colorOf(class_1844 contents) {
		if (contents.comp_2379().isPresent()) return contents.comp_2379().get();
		for (class_1293 effect : contents.method_57397()) return effect.method_5579().comp_349().method_5556();
		return -1;
	}

	/** getPotionContents: on a client-side arrow the contents are not synced, only the colour. */
	protected class_1844 method_57315() {
		return potionContents;
	}

	public void setPotionContents(class_1844 contents) {
		this.potionContents = contents;
	}

	public int method_7460() {
		return syncedColor;
	}

	public void setSyncedColor(int color) {
		this.syncedColor = color;
	}
}
