// Stand-in for the game's BufferBuilder: records every vertex it receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.caffeinemc.mods.sodium.api.vertex.attributes.CommonVertexAttribute;
import net.caffeinemc.mods.sodium.api.vertex.buffer.VertexBufferWriter;
import net.caffeinemc.mods.sodium.api.vertex.format.VertexFormatDescription;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

/**
 * Vertices are kept as objects in a list instead of written to native memory, so a vertex's later
 * attributes can come in any order after its position.
 */
public class class_287 implements class_4588, VertexBufferWriter {
	public static final class Vertex {
		public float x, y, z, u, v, nx, ny, nz;
		public int color = -1, overlay, light;

		@Override
		public String toString() {
			return "Vertex(" + x + "," + y + "," + z + " uv=" + u + "," + v + ")";
		}
	}

	public final List<Vertex> vertices = new ArrayList<>();

	private Vertex current() {
		return vertices.get(vertices.size() - 1);
	}

	@Override
	public class_4588 method_22912(float x, float y, float z) {
		Vertex vertex = new Vertex();
		vertex.x = x;
		vertex.y = y;
		vertex.z = z;
		vertices.add(vertex);
		return this;
	}

	@Override
	public class_4588 method_1336(int red, int green, int blue, int alpha) {
		current().color = alpha << 24 | red << 16 | green << 8 | blue;
		return this;
	}

	@Override
	public class_4588 method_22913(float u, float v) {
		current().u = u;
		current().v = v;
		return this;
	}

	@Override
	public class_4588 method_60796(int u, int v) {
		current().overlay = v << 16 | u;
		return this;
	}

	@Override
	public class_4588 method_22921(int u, int v) {
		current().light = v << 16 | u;
		return this;
	}

	@Override
	public class_4588 method_22914(float x, float y, float z) {
		current().nx = x;
		current().ny = y;
		current().nz = z;
		return this;
	}

	/** With Sodium: vertices written in bulk, read back from native memory as laid out in format. */
	@Override
	public void push(MemoryStack stack, long ptr, int count, VertexFormatDescription format) {
		// The stack argument is ignored, and each vertex is decoded back into a Vertex rather than
		// copied as bytes; normal bytes are divided by 127 to give floats.
		for (int i = 0; i < count; i++) {
			long vertex = ptr + (long) i * format.stride();
			long pos = vertex + format.getElementOffset(CommonVertexAttribute.POSITION);
			long uv = vertex + format.getElementOffset(CommonVertexAttribute.TEXTURE);
			long normal = vertex + format.getElementOffset(CommonVertexAttribute.NORMAL);
			method_22912(MemoryUtil.memGetFloat(pos), MemoryUtil.memGetFloat(pos + 4), MemoryUtil.memGetFloat(pos + 8));
			current().color = MemoryUtil.memGetInt(vertex + format.getElementOffset(CommonVertexAttribute.COLOR));
			method_22913(MemoryUtil.memGetFloat(uv), MemoryUtil.memGetFloat(uv + 4));
			current().overlay = MemoryUtil.memGetInt(vertex + format.getElementOffset(CommonVertexAttribute.OVERLAY));
			current().light = MemoryUtil.memGetInt(vertex + format.getElementOffset(CommonVertexAttribute.LIGHT));
			method_22914(MemoryUtil.memGetByte(normal) / 127.0F, MemoryUtil.memGetByte(normal + 1) / 127.0F, MemoryUtil.memGetByte(normal + 2) / 127.0F);
		}
	}
}
