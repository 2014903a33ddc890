// Stand-in for Fabric API's block render layer map: records the layer where the game's block-layer lookup reads it.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

public final class BlockRenderLayerMap {
	public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();

	public void putBlock(class_2248 block, class_1921 layer) {
		class_1921.BLOCK_LAYERS.put(block, layer);
	}
}
