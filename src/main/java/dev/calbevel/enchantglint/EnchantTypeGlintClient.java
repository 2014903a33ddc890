/*
 * Client entry point: it loads GlintColorConfig before logging the load message, and it exposes
 * the LOGGER that the other classes write to.
 */
package dev.calbevel.enchantglint;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnchantTypeGlintClient implements ClientModInitializer {
    public static final String MOD_ID = "enchant_type_glint";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        GlintColorConfig.load();
        LOGGER.info("Enchant Type Glint 1.21.4 loaded");
    }

}
