/*
 * Builds the armor vertex consumer: the ordinary GlintUvEncodingVertexConsumer alone, or, when
 * Sodium is loaded and the delegate implements its VertexBufferWriter, a dynamic proxy
 * implementing both interfaces. The proxy's handler runs push calls, which carry raw vertex
 * memory, through a loop that rewrites each vertex's U in place with the same negative armor
 * formula before forwarding them to the delegate; canUseIntrinsics goes straight to the delegate
 * and every other call to the ordinary wrapper. Sodium types are reached only by reflection, so
 * the class loads without Sodium, and any failure while building the proxy falls back to the
 * ordinary wrapper.
 */
package dev.calbevel.enchantglint;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_4588;

import org.lwjgl.system.MemoryUtil;

/**
 * Sodium-aware UV encoder for armor.
 *
 * RGB444 is stored negative in encoded U, like the ordinary armor wrapper.
 * When Sodium is active its VertexBufferWriter can bypass the ordinary
 * VertexConsumer UV methods and call push(...) with raw vertex memory. This
 * proxy composes the ordinary encoder with the bulk writer and performs the
 * same U transcoding directly in the vertex buffer.
 */
public final class SodiumArmorVertexConsumerCompat {
	/**
	 * Each log message is emitted once per run; these flags are shared by all wrappers.
	 */
	private static boolean loggedActive;
	private static boolean loggedFallback;

	private SodiumArmorVertexConsumerCompat() {}

	public static class_4588 wrap(class_4588 delegate, GlintPalette palette, class_1799 stack) {
		GlintUvEncodingVertexConsumer ordinaryWrapper = new GlintUvEncodingVertexConsumer(delegate, palette, true, stack);
		if (!FabricLoader.getInstance().isModLoaded("sodium")) return ordinaryWrapper;
		try {
			ClassLoader loader = SodiumArmorVertexConsumerCompat.class.getClassLoader();
			// initialize=false loads the class without running its static initialisers; a missing
			// class lands in the catch below.
			Class<?> writerClass = Class.forName("net.caffeinemc.mods.sodium.api.vertex.buffer.VertexBufferWriter", false, loader);
			if (!writerClass.isInstance(delegate)) {
				logFallback("delegate-not-writer", delegate);
				return ordinaryWrapper;
			}
			InvocationHandler handler = new ArmorInvocationHandler(delegate, ordinaryWrapper, palette, writerClass, loader);
			// Implementing writerClass as well keeps the returned consumer an instance of the
			// writer type, as the delegate was.
			return (class_4588) Proxy.newProxyInstance(loader, new Class<?>[] { class_4588.class, writerClass }, handler);
		} catch (Throwable t) {
			logFallback(t.getClass().getSimpleName(), delegate);
			return ordinaryWrapper;
		}
	}

	private static final class ArmorInvocationHandler implements InvocationHandler {
		private final class_4588 delegate;
		private final GlintUvEncodingVertexConsumer ordinaryWrapper;
		private final Class<?> writerClass;
		private final Object textureAttribute;
		private final Method formatContainsElement;
		private final Method formatGetElementOffset;
		private final Method formatStride;
		private final int colorCode;

		@SuppressWarnings({"unchecked", "rawtypes"})
		private ArmorInvocationHandler(class_4588 delegate, GlintUvEncodingVertexConsumer ordinaryWrapper, GlintPalette palette, Class<?> writerClass, ClassLoader loader) throws ReflectiveOperationException {
			this.delegate = delegate;
			this.ordinaryWrapper = ordinaryWrapper;
			this.writerClass = writerClass;
			int rgb = palette.mixedColor();
			int r4 = (rgb >> 16 & 255) >> 4;
			int g4 = (rgb >> 8 & 255) >> 4;
			int b4 = (rgb & 255) >> 4;
			// Same 12-bit colour code the ordinary wrapper computes; armor surfaces never carry
			// marker offsets there, so both paths produce the same U.
			this.colorCode = r4 << 8 | g4 << 4 | b4;
			Class<?> commonAttributeClass = Class.forName("net.caffeinemc.mods.sodium.api.vertex.attributes.CommonVertexAttribute", false, loader);
			// Reflective handles are resolved once per proxy; a missing enum constant or method
			// throws here and wrap falls back.
			this.textureAttribute = Enum.valueOf((Class) commonAttributeClass, "TEXTURE");
			Class<?> formatClass = Class.forName("net.caffeinemc.mods.sodium.api.vertex.format.VertexFormatDescription", false, loader);
			this.formatContainsElement = formatClass.getMethod("containsElement", commonAttributeClass);
			this.formatGetElementOffset = formatClass.getMethod("getElementOffset", commonAttributeClass);
			this.formatStride = formatClass.getMethod("stride");
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (method.getDeclaringClass() == writerClass && "canUseIntrinsics".equals(name)) {
				// InvocationTargetException is unwrapped so callers see the delegate's own
				// exception.
				try { return method.invoke(delegate, args); }
				catch (InvocationTargetException e) { throw e.getCause(); }
			}
			if (method.getDeclaringClass() == writerClass && "push".equals(name)) {
				// U is rewritten in memory before the delegate receives the pointer; only U
				// changes here, the V encoding of the ordinary wrapper is not applied.
				encodeBulkArmorUv(args);
				if (!loggedActive) {
					loggedActive = true;
					EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] SODIUM ARMOR BULK UV ACTIVE rgb444={} delegate={}", colorCode, delegate.getClass().getName());
				}
				try { return method.invoke(delegate, args); }
				catch (InvocationTargetException e) { throw e.getCause(); }
			}
			try {
				Object result = method.invoke(ordinaryWrapper, args);
				// The ordinary wrapper returns itself; hand back the proxy instead
				// so chained calls stay on the Sodium-aware path.
				if (result == ordinaryWrapper && class_4588.class.isAssignableFrom(method.getReturnType())) {
					return proxy;
				}
				return result;
			} catch (InvocationTargetException e) { throw e.getCause(); }
		}

		private void encodeBulkArmorUv(Object[] args) throws ReflectiveOperationException {
			// Reads index 1 as a memory address, 2 as a vertex count and 3 as the format
			// description; shorter argument lists are left untouched.
			if (args == null || args.length < 4) return;
			long ptr = ((Number) args[1]).longValue();
			int count = ((Number) args[2]).intValue();
			Object format = args[3];
			boolean hasTexture = (Boolean) formatContainsElement.invoke(format, textureAttribute);
			// Formats without a texture element have no U to rewrite.
			if (!hasTexture) return;
			int textureOffset = ((Number) formatGetElementOffset.invoke(format, textureAttribute)).intValue();
			int stride = ((Number) formatStride.invoke(format)).intValue();
			for (int i = 0; i < count; i++) {
				long vertex = ptr + (long) i * stride + textureOffset;
				float sourceU = MemoryUtil.memGetFloat(vertex);
				// Colour code 3968 and source U 0.5 give -(0.5 + 2048 + 7936 + 0.25) = -9984.75.
				float encodedU = -(sourceU + GlintUvEncodingVertexConsumer.BASE + colorCode * GlintUvEncodingVertexConsumer.ARMOR_STEP + GlintUvEncodingVertexConsumer.ARMOR_BIAS);
				MemoryUtil.memPutFloat(vertex, encodedU);
			}
		}
	}

	private static void logFallback(String reason, class_4588 delegate) {
		if (loggedFallback) return;
		loggedFallback = true;
		EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] SODIUM ARMOR BULK UV FALLBACK reason={} delegate={}", reason, delegate == null ? "null" : delegate.getClass().getName());
	}
}
