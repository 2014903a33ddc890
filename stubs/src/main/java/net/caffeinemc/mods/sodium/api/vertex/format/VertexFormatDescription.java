// Stand-in for Sodium's VertexFormatDescription: where each element sits in a vertex, and the vertex size.
package net.caffeinemc.mods.sodium.api.vertex.format;

import java.util.EnumMap;
import java.util.Map;
import net.caffeinemc.mods.sodium.api.vertex.attributes.CommonVertexAttribute;

public final class VertexFormatDescription {
	/** The entity format: position 3 floats, colour ARGB int, texture 2 floats, overlay int, light int, normal 3 bytes + pad. */
	public static final VertexFormatDescription ENTITY = new VertexFormatDescription(Map.of(
		CommonVertexAttribute.POSITION, 0, CommonVertexAttribute.COLOR, 12, CommonVertexAttribute.TEXTURE, 16,
		CommonVertexAttribute.OVERLAY, 24, CommonVertexAttribute.LIGHT, 28, CommonVertexAttribute.NORMAL, 32), 36);

	private final Map<CommonVertexAttribute, Integer> offsets;
	private final int stride;

	public VertexFormatDescription(Map<CommonVertexAttribute, Integer> offsets, int stride) {
		this.offsets = new EnumMap<>(offsets);
		this.stride = stride;
	}

	public boolean containsElement(CommonVertexAttribute element) {
		return offsets.containsKey(element);
	}

	public int getElementOffset(CommonVertexAttribute element) {
		Integer offset = offsets.get(element);
		if (offset == null) throw new IllegalArgumentException("no " + element + " in this format");
		return offset;
	}

	public int stride() {
		return stride;
	}
}
