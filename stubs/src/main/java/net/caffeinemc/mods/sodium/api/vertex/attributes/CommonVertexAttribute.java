// Stand-in for Sodium's CommonVertexAttribute: the elements a vertex format can hold.
package net.caffeinemc.mods.sodium.api.vertex.attributes;

public enum CommonVertexAttribute {
	POSITION,
	COLOR,
	TEXTURE,
	OVERLAY,
	LIGHT,
	NORMAL
}
