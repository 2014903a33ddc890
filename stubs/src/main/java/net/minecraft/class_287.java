// Stand-in for the game's BufferBuilder: records every vertex it receives.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 implements class_4588 {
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
}
