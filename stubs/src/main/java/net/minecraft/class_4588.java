// Stand-in for the game's VertexConsumer: six calls per vertex, the rest are conveniences over them.
package net.minecraft;

import org.joml.Vector3f;
import org.joml.Vector4f;

public interface class_4588 {
	class_4588 method_22912(float x, float y, float z);

	class_4588 method_1336(int red, int green, int blue, int alpha);

	class_4588 method_22913(float u, float v);

	class_4588 method_60796(int u, int v);

	class_4588 method_22921(int u, int v);

	class_4588 method_22914(float x, float y, float z);

	default class_4588 method_39415(int argb) {
		return method_1336(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24);
	}

	default class_4588 method_22922(int overlay) {
		return method_60796(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
	}

	default class_4588 method_60803(int light) {
		return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
	}

	default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) {
		Vector4f pos = pose.method_23761().transform(new Vector4f(x, y, z, 1.0F));
		return method_22912(pos.x(), pos.y(), pos.z());
	}

	default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
		Vector3f normal = pose.method_23762().transform(new Vector3f(x, y, z));
		return method_22914(normal.x(), normal.y(), normal.z());
	}

	/** putBulkData: the quad's four vertices with their atlas UVs. */
	default void method_22919(class_4587.class_4665 pose, class_777 quad, float red, float green, float blue, float alpha, int light, int overlay) {
		float[][] vertices = quad.vertices();
		// Every vertex gets the fixed normal (0,0,1) through the pose, instead of the game's
		// normal taken from the quad's face direction.
		for (float[] v : vertices) {
			method_56824(pose, v[0], v[1], v[2])
				.method_1336((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255))
				.method_22913(v[3], v[4])
				.method_22922(overlay)
				.method_60803(light)
				.method_60831(pose, 0.0F, 0.0F, 1.0F);
		}
	}
}
