// Stand-in for Sodium's VertexBufferWriter: takes vertices in bulk from native memory.
package net.caffeinemc.mods.sodium.api.vertex.buffer;

import net.caffeinemc.mods.sodium.api.vertex.format.VertexFormatDescription;
import org.lwjgl.system.MemoryStack;

public interface VertexBufferWriter {
	/** Takes count vertices laid out in format, starting at ptr. */
	void push(MemoryStack stack, long ptr, int count, VertexFormatDescription format);

	default boolean canUseIntrinsics() {
		return true;
	}
}
