/*
 * Runs once at client start through the Fabric client initializer, mapping the cobweb block to the
 * cutout-mipped render layer and logging a marker line.
 */
package dev.calbevel.enchantglint;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.minecraft.class_1921;
import net.minecraft.class_2246;

/** Puts vanilla cobwebs on the cutout-mipped render layer. */
public final class VanillaCutoutSafetyClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockRenderLayerMap.INSTANCE.putBlock(class_2246.field_10343, class_1921.method_23579());
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] COBWEB CUTOUT_MIPPED SAFETY ACTIVE");
    }
}
