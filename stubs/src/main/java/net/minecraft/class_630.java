// Stand-in for the game's ModelPart: cuboids of polygons, drawn as raw quads.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.Set;
import org.joml.Vector3f;

public final class class_630 {
	public float field_3657;
	public float field_3656;
	public float field_3655;
	private final List<class_628> cuboids;
	private final Map<String, class_630> children;
	private class_5603 defaultTransform = new class_5603(0, 0, 0);

	public class_630(List<class_628> cuboids, Map<String, class_630> children) {
		this.cuboids = cuboids;
		this.children = children;
	}

	public void method_2851(float x, float y, float z) {
		field_3657 = x;
		field_3656 = y;
		field_3655 = z;
	}

	public class_5603 method_32084() {
		return new class_5603(field_3657, field_3656, field_3655);
	}

	public void method_41918(class_5603 transform) {
		defaultTransform = transform;
	}

	public class_5603 defaultTransform() {
		return defaultTransform;
	}

	/** render: every polygon of every cuboid, offset by the pivot (in pixels, 1/16 of a block). */
	public void method_22699(class_4587 matrices, class_4588 consumer, int light, int overlay, int color) {
		matrices.method_22903();
		matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
		class_4587.class_4665 entry = matrices.method_23760();
		for (class_628 cuboid : cuboids) {
			for (class_593 quad : cuboid.field_3649) {
				if (quad == null) continue;
				Vector3f n = quad.comp_3185();
				for (class_618 v : quad.comp_3184()) {
					consumer.method_56824(entry, v.comp_3186().x() / 16.0F, v.comp_3186().y() / 16.0F, v.comp_3186().z() / 16.0F)
						.method_39415(color).method_22913(v.comp_3187(), v.comp_3188()).method_22922(overlay).method_60803(light)
						.method_60831(entry, n.x(), n.y(), n.z());
				}
			}
		}
		for (class_630 child : children.values()) child.method_22699(matrices, consumer, light, overlay, color);
		matrices.method_22909();
	}

	public static final class class_628 {
		public final class_593[] field_3649;

		/** A box of size (sizeX, sizeY, sizeZ) at (x, y, z) with texture offset (u, v); its polygons are laid out by the caller. */
		public class_628(int u, int v, float x, float y, float z, float sizeX, float sizeY, float sizeZ, float extraX, float extraY, float extraZ,
				boolean mirror, float textureWidth, float textureHeight, Set<class_2350> directions) {
			this.field_3649 = new class_593[directions.size()];
		}
	}

	public record class_593(class_618[] comp_3184, Vector3f comp_3185) {}

	public record class_618(Vector3f comp_3186, float comp_3187, float comp_3188) {
		public class_618(float x, float y, float z, float u, float v) {
			this(new Vector3f(x, y, z), u, v);
		}
	}
}
