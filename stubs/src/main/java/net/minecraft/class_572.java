// Stand-in for the game's HumanoidModel: one armour face on the 64x32 armour texture; with Sodium it is written in bulk.
package net.minecraft;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import net.caffeinemc.mods.sodium.api.vertex.attributes.CommonVertexAttribute;
import net.caffeinemc.mods.sodium.api.vertex.buffer.VertexBufferWriter;
import net.caffeinemc.mods.sodium.api.vertex.format.VertexFormatDescription;
import net.fabricmc.loader.api.FabricLoader;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class class_572 extends class_3879 {
	private final class_630.class_593 face;

	/**
	 * One front face of a body box with hand-set UVs; the game's humanoid model has head, hat,
	 * body, arm and leg parts.
	 */
	public class_572() {
		this(new class_630.class_628(0, 16, -4, 0, -2, 8, 12, 4, 1, 1, 1, false, 64, 32, EnumSet.of(class_2350.field_11035)));
	}

	private class_572(class_630.class_628 box) {
		super(new class_630(List.of(box), Map.of()));
		face = box.field_3649[0] = new class_630.class_593(new class_630.class_618[] {
			new class_630.class_618(-4, 0, -2, 0.0625F, 0.625F), new class_630.class_618(4, 0, -2, 0.1875F, 0.625F),
			new class_630.class_618(4, 12, -2, 0.1875F, 1.0F), new class_630.class_618(-4, 12, -2, 0.0625F, 1.0F)}, new Vector3f(0, 0, -1));
	}

	/** renderToBuffer; with Sodium, a consumer that takes bulk writes gets the vertices from native memory in one push. */
	@Override
	public void method_62100(class_4587 matrices, class_4588 consumer, int light, int overlay, int color) {
		if (!FabricLoader.getInstance().isModLoaded("sodium") || !(consumer instanceof VertexBufferWriter writer) || !writer.canUseIntrinsics()) {
			super.method_62100(matrices, consumer, light, overlay, color);
			return;
		}
		VertexFormatDescription format = VertexFormatDescription.ENTITY;
		Vector3f normal = matrices.method_23760().method_23762().transform(new Vector3f(face.comp_3185()));
		long uv = format.getElementOffset(CommonVertexAttribute.TEXTURE);
		try (MemoryStack stack = MemoryStack.stackPush()) {
			long buffer = stack.nmalloc(4 * format.stride());
			for (int i = 0; i < 4; i++) {
				class_630.class_618 v = face.comp_3184()[i];
				long vertex = buffer + (long) i * format.stride();
				Vector4f pos = matrices.method_23760().method_23761().transform(new Vector4f(v.comp_3186().x() / 16.0F, v.comp_3186().y() / 16.0F, v.comp_3186().z() / 16.0F, 1.0F));
				long at = vertex + format.getElementOffset(CommonVertexAttribute.POSITION);
				MemoryUtil.memPutFloat(at, pos.x());
				MemoryUtil.memPutFloat(at + 4, pos.y());
				MemoryUtil.memPutFloat(at + 8, pos.z());
				MemoryUtil.memPutInt(vertex + format.getElementOffset(CommonVertexAttribute.COLOR), color);
				MemoryUtil.memPutFloat(vertex + uv, v.comp_3187());
				MemoryUtil.memPutFloat(vertex + uv + 4, v.comp_3188());
				MemoryUtil.memPutInt(vertex + format.getElementOffset(CommonVertexAttribute.OVERLAY), overlay);
				MemoryUtil.memPutInt(vertex + format.getElementOffset(CommonVertexAttribute.LIGHT), light);
				long n = vertex + format.getElementOffset(CommonVertexAttribute.NORMAL);
				MemoryUtil.memPutByte(n, (byte) (normal.x() * 127));
				MemoryUtil.memPutByte(n + 1, (byte) (normal.y() * 127));
				MemoryUtil.memPutByte(n + 2, (byte) (normal.z() * 127));
			}
			writer.push(stack, buffer, 4, format);
		}
	}
}
