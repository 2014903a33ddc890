// Stand-in for the game's VertexConsumers: union sends each call to both consumers.
package net.minecraft;

import net.caffeinemc.mods.sodium.api.vertex.buffer.VertexBufferWriter;
import net.caffeinemc.mods.sodium.api.vertex.format.VertexFormatDescription;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public final class class_4720 {
	private class_4720() {}

	public static class_4588 method_24037(class_4588 first, class_4588 second) {
		return first instanceof VertexBufferWriter && second instanceof VertexBufferWriter ? new BulkUnion(first, second) : new Union(first, second);
	}

	private static class Union implements class_4588 {
		protected final class_4588 first;
		protected final class_4588 second;

		/**
		 * The game's dual consumer rejects being given the same consumer twice; this one accepts
		 * it and then sends every call to that consumer twice.
		 */
		Union(class_4588 first, class_4588 second) {
			this.first = first;
			this.second = second;
		}

		@Override public class_4588 method_22912(float x, float y, float z) { first.method_22912(x, y, z); second.method_22912(x, y, z); return this; }
		@Override public class_4588 method_1336(int r, int g, int b, int a) { first.method_1336(r, g, b, a); second.method_1336(r, g, b, a); return this; }
		@Override public class_4588 method_22913(float u, float v) { first.method_22913(u, v); second.method_22913(u, v); return this; }
		@Override public class_4588 method_60796(int u, int v) { first.method_60796(u, v); second.method_60796(u, v); return this; }
		@Override public class_4588 method_22921(int u, int v) { first.method_22921(u, v); second.method_22921(u, v); return this; }
		@Override public class_4588 method_22914(float x, float y, float z) { first.method_22914(x, y, z); second.method_22914(x, y, z); return this; }
	}

	/** The union as it is with Sodium when both sides take bulk writes: each side gets its own copy of the vertices. */
	private static final class BulkUnion extends Union implements VertexBufferWriter {
		BulkUnion(class_4588 first, class_4588 second) {
			super(first, second);
		}

		@Override
		public void push(MemoryStack stack, long ptr, int count, VertexFormatDescription format) {
			copyInto((VertexBufferWriter) first, stack, ptr, count, format);
			copyInto((VertexBufferWriter) second, stack, ptr, count, format);
		}

		private static void copyInto(VertexBufferWriter writer, MemoryStack stack, long ptr, int count, VertexFormatDescription format) {
			try (MemoryStack frame = stack.push()) {
				long copy = frame.nmalloc(count * format.stride());
				MemoryUtil.memCopy(ptr, copy, (long) count * format.stride());
				writer.push(frame, copy, count, format);
			}
		}

		@Override
		public boolean canUseIntrinsics() {
			return ((VertexBufferWriter) first).canUseIntrinsics() && ((VertexBufferWriter) second).canUseIntrinsics();
		}
	}
}
