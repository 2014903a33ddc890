// Stand-in for the game's RenderLayer: named layers; a glint layer sets up glint texturing when its batch is drawn.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1921 extends class_4668 {
	/** Where the game's block-layer lookup reads a block's layer (Fabric API's BlockRenderLayerMap writes it). */
	public static final Map<class_2248, class_1921> BLOCK_LAYERS = new HashMap<>();
	private static final Map<String, class_1921> TEXTURED = new HashMap<>();
	private static final class_1921 CUTOUT_MIPPED = new class_1921("cutout_mipped", null, 0.0F);
	private static final class_1921 GLINT = new class_1921("glint", null, 8.0F);
	private static final class_1921 GLINT_TRANSLUCENT = new class_1921("glint_translucent", null, 8.0F);
	private static final class_1921 ENTITY_GLINT = new class_1921("entity_glint", null, 0.5F);
	private static final class_1921 ARMOR_ENTITY_GLINT = new class_1921("armor_entity_glint", null, 0.16F);
	private final class_2960 texture;
	private final float glintScale;

	protected class_1921(String name, class_2960 texture, float glintScale) {
		super(name);
		this.texture = texture;
		this.glintScale = glintScale;
	}

	public static class_1921 method_23579() { return CUTOUT_MIPPED; }
	public static class_1921 method_23590() { return GLINT; }
	public static class_1921 method_30676() { return GLINT_TRANSLUCENT; }
	public static class_1921 method_23591() { return ENTITY_GLINT; }
	public static class_1921 method_27949() { return ARMOR_ENTITY_GLINT; }

	public static class_1921 method_23578(class_2960 texture) {
		return textured("entity_cutout_no_cull", texture);
	}

	public static class_1921 method_42600(class_2960 texture) {
		return textured("entity_translucent_emissive", texture);
	}

	public static class_1921 method_23580(class_2960 texture) {
		return textured("armor_cutout_no_cull", texture);
	}

	public static class_1921 itemEntityTranslucentCull(class_2960 texture) {
		return textured("item_entity_translucent_cull", texture);
	}

	private static synchronized class_1921 textured(String name, class_2960 texture) {
		return TEXTURED.computeIfAbsent(name + "|" + texture, key -> new class_1921(name, texture, 0.0F));
	}

	public static class_1921 blockLayer(class_2248 block) {
		return BLOCK_LAYERS.getOrDefault(block, solid());
	}

	public static class_1921 solid() {
		return textured("solid", null);
	}

	public class_2960 texture() {
		return texture;
	}

	public boolean isGlint() {
		return glintScale > 0.0F;
	}

	/** startDrawing: sets up this layer's render state. */
	public void method_23516() {
		// Only glint texturing is set up here; the game's layers start every phase of their state,
		// such as shader, texture and blending.
		if (isGlint()) method_23517(glintScale);
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}
}
