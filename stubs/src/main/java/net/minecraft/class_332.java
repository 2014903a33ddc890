// Stand-in for the game's DrawContext: nothing is drawn; fills, strings and items are recorded.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public record Fill(int x1, int y1, int x2, int y2, int color) {}

	public record Text(String text, int x, int y, int color) {}

	public record Item(class_1799 stack, int x, int y) {}

	private final class_310 client;
	public final List<Fill> fills = new ArrayList<>();
	public final List<Text> texts = new ArrayList<>();
	public final List<Item> items = new ArrayList<>();

	public class_332(class_310 client) {
		this.client = client;
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		fills.add(new Fill(x1, y1, x2, y2, color));
	}

	/**
	 * The text renderer argument is ignored, nothing is drawn, and the returned end x assumes six
	 * pixels per char.
	 */
	public int method_25303(class_327 textRenderer, String text, int x, int y, int color) {
		texts.add(new Text(text, x, y, color));
		return x + text.length() * class_327.CHAR_WIDTH;
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		String s = text.getString();
		method_25303(textRenderer, s, centerX - s.length() * class_327.CHAR_WIDTH / 2, y, color);
	}

	/** drawItem: every public item draw ends in method_51425. */
	public void method_51427(class_1799 stack, int x, int y) {
		method_51425(client.field_1724, client.field_1687, stack, x, y, 0, 0);
	}

	/** renderItem: resolves the stack's item model into a scratch render state, draws it, then draws the batch. */
	public void method_51425(class_1309 entity, class_1937 world, class_1799 stack, int x, int y, int seed, int z) {
		if (stack.method_7960()) return;
		items.add(new Item(stack, x, y));
		class_10444 state = new class_10444();
		client.itemModelManager.method_65596(state, stack, class_811.field_4317, world, entity, seed);
		// A fresh matrix stack is used because this context keeps none, so no outer transform
		// reaches the item, unlike the game's DrawContext.
		class_4587 matrices = new class_4587();
		matrices.method_46416(x + 8, y + 8, 150 + z);
		matrices.method_22905(16.0F, -16.0F, 16.0F);
		state.method_65604(matrices, client.bufferSource, 0xF000F0, 0xA0000);
		client.bufferSource.method_22993();
	}

	public List<String> strings() {
		List<String> out = new ArrayList<>();
		for (Text text : texts) out.add(text.text());
		return out;
	}
}
