/*
 * Keeps per-enchantment glint colour overrides in a sorted map and mirrors them to colors.json in
 * the config directory. load rebuilds the whole map from the file. setColor and resetColor change
 * one entry and then rewrite the whole file, and the getters only read the map. Every method that
 * touches the map is synchronized on the class, so a reader never sees a half-finished reload or
 * save. Ids are normalized before every lookup or write, and colours are masked to 24 bits before
 * they are stored.
 */
package dev.calbevel.enchantglint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Per-enchantment glint colour overrides, kept in colors.json as normalized id to "#RRGGBB".
 */
public final class GlintColorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("enchant_type_glint")
            .resolve("colors.json");

    /**
     * A TreeMap keeps the ids sorted, so save writes the file in alphabetical key order.
     */
    private static final Map<String, Integer> COLORS = new TreeMap<>();

    private GlintColorConfig() {
    }

    public static synchronized void load() {
        // Clearing first means that entries deleted from the file do not survive a reload, and
        // that a missing file leaves no overrides at all.
        COLORS.clear();
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root != null) {
                    for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                        // One bad value drops only that entry. Both "#RRGGBB" strings and plain
                        // numbers are accepted.
                        try {
                            JsonElement value = entry.getValue();
                            // JSON numbers are used as they are; anything else goes through
                            // getAsString and parseHex, and a value that is an object, array or
                            // null throws and is skipped by the catch below.
                            Integer color = value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                                    ? Integer.valueOf(value.getAsInt()) : parseHex(value.getAsString());
                            String id = normalizeId(entry.getKey());
                            // The mask drops any alpha byte, so 0xFF123456 is stored as 0x123456.
                            // A bad hex string (null from parseHex) or a blank key is skipped.
                            if (color != null && !id.isEmpty()) COLORS.put(id, color & 0x00FFFFFF);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable t) {
                EnchantTypeGlintClient.LOGGER.error("[GLINTDBG] Failed to load enchant glint colors", t);
            }
        }
        EnchantTypeGlintClient.LOGGER.info("[GLINTDBG] enchant glint colors loaded overrides={}", COLORS.size());
    }

    /**
     * Rewrites the file from the current map. Failures are only logged, and the in-memory map
     * keeps its changes.
     */
    private static synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            JsonObject root = new JsonObject();
            for (Map.Entry<String, Integer> entry : COLORS.entrySet()) {
                root.addProperty(entry.getKey(), toHex(entry.getValue()));
            }
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(root, writer);
            }
        } catch (Throwable t) {
            EnchantTypeGlintClient.LOGGER.error("[GLINTDBG] Failed to save enchant glint colors", t);
        }
    }

    /**
     * Trimmed and lower-cased, with "minecraft:" added when there is no namespace, so "Sharpness"
     * and "minecraft:sharpness" share one entry. Null or blank gives "".
     */
    public static String normalizeId(String id) {
        if (id == null) return "";
        String normalized = id.trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) return "";
        // "fire_aspect" becomes "minecraft:fire_aspect", while " Mod:Thing " becomes "mod:thing"
        // and keeps its own namespace.
        return normalized.indexOf(':') >= 0 ? normalized : "minecraft:" + normalized;
    }

    public static synchronized Integer getOverride(String id) {
        return COLORS.get(normalizeId(id));
    }

    public static synchronized int getColor(String id, int fallback) {
        Integer color = getOverride(id);
        return color != null ? color : fallback;
    }

    public static synchronized void setColor(String id, int rgb) {
        String key = normalizeId(id);
        if (key.isEmpty()) return;
        COLORS.put(key, rgb & 0x00FFFFFF);
        // Every change rewrites the entire file, not just the one entry.
        save();
    }

    public static synchronized void resetColor(String id) {
        // The file is written only when an entry was actually removed, so resetting an id with no
        // override does no I/O.
        if (COLORS.remove(normalizeId(id)) != null) save();
    }

    public static String toHex(int rgb) {
        // The output is upper-case and zero-padded to six digits: 0x8040CC gives "#8040CC" and
        // 0xFF gives "#0000FF".
        return String.format(Locale.ROOT, "#%06X", rgb & 0x00FFFFFF);
    }

    /** Six hex digits with an optional leading '#', else null. */
    public static Integer parseHex(String text) {
        if (text == null) return null;
        String hex = text.startsWith("#") ? text.substring(1) : text;
        // The match needs exactly six digits, so "#12ab3" and "12ab3g" give null, while "12AB34"
        // without the '#' is accepted.
        if (!hex.matches("[0-9a-fA-F]{6}")) return null;
        return Integer.parseInt(hex, 16);
    }
}
