/*
 * Keeps the glint animation settings in static state that every public method reads and writes
 * under the class lock. `load` fills that state from `visual.json` and `save` rewrites the whole
 * file from memory. The four per-item override maps are keyed by strings built from each stack,
 * and the key builders move entries stored under older key formats onto the current key. Lookups
 * check the profile from `GlintStyleShare.activeProfile()` before local data. `stampTextureMatrix`
 * advances a clock on each call and eases smoothed speeds and strengths toward their targets. It
 * then writes phases, strengths and the clock into the caller's matrix.
 */
package dev.calbevel.enchantglint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.loader.api.FabricLoader;

import org.joml.Matrix4f;

/**
 * Runtime and persisted settings for the glint animation, including per-item overrides.
 */
public final class GlintRuntimeSettings {
    /**
     * Pretty printing makes the saved file indented and readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class initialises; `save` creates the `enchant_type_glint` directory
     * when it is missing.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve("enchant_type_glint")
            .resolve("visual.json");

    /**
     * These bounds are applied by every setter, by `load`, by `save` for the per-item maps, and by
     * the override lookups.
     */
    private static final double MIN_SPEED = 0.25;
    private static final double MAX_SPEED = 2.50;
    private static final double MIN_STRENGTH = 0.30;
    private static final double MAX_STRENGTH = 2.00;
    /**
     * Base angular rates, which get multiplied by the smoothed speed. At speed 1.0 the enchant
     * phase completes a cycle in 2π/1.30 ≈ 4.83 s and the arrow phase in 2π/0.55 ≈ 11.42 s.
     */
    private static final double ENCHANT_RADIANS_PER_SECOND = 1.30;
    private static final double ARROW_RADIANS_PER_SECOND = 0.55;

    /**
     * Written as `pattern_schema` by `save`; `load` uses it to migrate stored pattern ids,
     * treating files without it as schema 1.
     */
    private static final int PATTERN_SCHEMA = 4;
    /**
     * The array index is the pattern id stored in the file, so the order matters. Index 9
     * ("Vanilla") is tested in `stampTextureMatrix`, and the array length sets the upper bound of
     * `clampPattern` and the wrap of `cycleEnchantPattern`.
     */
    private static final String[] ENCHANT_PATTERN_NAMES = new String[] {
            "Diagonal Wave",
            "Horizontal Sweep",
            "Vertical Sweep",
            "Center Ripple",
            "Random Burst",
            "Random Spark",
            "Flow",
            "Full Glow",
            "Solid",
            "Vanilla",
            "Smooth Fusion"
    };

    /**
     * Target values; the animation reads the smoothed copies below, which ease toward these.
     */
    private static double enchantSpeed = 1.0;
    private static double enchantStrength = 1.0;
    private static double arrowSpeed = 1.0;
    private static double arrowStrength = 1.0;
    private static int enchantPattern = 0;
    /**
     * The four override maps share one key space, and `migrateLegacyKey` and
     * `clearAllOverridesForStack` always touch all four together.
     */
    private static final Map<String, Integer> ITEM_PATTERNS = new HashMap<>();
    private static final Map<String, Integer> ITEM_COLORS = new HashMap<>();
    private static final Map<String, Double> ITEM_SPEEDS = new HashMap<>();
    private static final Map<String, Double> ITEM_STRENGTHS = new HashMap<>();
    /**
     * 250 ms in nanoseconds; a resolved key younger than this is reused without rebuilding it.
     */
    private static final long RESOLVED_KEY_CACHE_NANOS = 250_000_000L;
    /**
     * Entries vanish once their stack key is no longer strongly reachable. The map is only reached
     * through `resolveStableKey`, whose callers are all synchronized.
     */
    private static final Map<net.minecraft.class_1799, ResolvedKeyCacheEntry> RESOLVED_KEY_CACHE = new WeakHashMap<>();
    /**
     * `createdAtNanos` comes from `System.nanoTime()`, so only differences between two readings
     * are meaningful.
     */
    private static final class ResolvedKeyCacheEntry { private final String key; private final long createdAtNanos; private ResolvedKeyCacheEntry(String key, long createdAtNanos){ this.key=key; this.createdAtNanos=createdAtNanos; } }

    /**
     * Eased toward the targets in `stampTextureMatrix`; `load` snaps them to the targets.
     */
    private static double smoothEnchantSpeed = 1.0;
    private static double smoothEnchantStrength = 1.0;
    private static double smoothArrowSpeed = 1.0;
    private static double smoothArrowStrength = 1.0;
    /**
     * Phases stay in [0, 2π) through `wrapPhase`.
     */
    private static double enchantPhase = 0.0;

    private static double arrowPhase = 0.0;
    private static double clockSeconds = 0.0;
    /**
     * Zero means no previous frame, so the first stamp after startup or `load` uses a delta of 0.
     */
    private static long lastClockNanos = 0L;

    private GlintRuntimeSettings() {
    }

    /**
     * Clears the override maps first, so a missing or broken file leaves them empty. Global values
     * are not reset: a key absent from the file keeps its current in-memory value. Each section
     * has its own try, so one malformed section does not stop the rest, and the outer catch logs
     * I/O or parse failures.
     */
    public static synchronized void load() {
        ITEM_PATTERNS.clear();
        ITEM_COLORS.clear();
        ITEM_SPEEDS.clear();
        ITEM_STRENGTHS.clear();
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE)) {
                // Gson yields null for an empty file, which skips all reading.
                JsonObject root = GSON.fromJson(reader, JsonObject.class);
                if (root != null) {
                    enchantSpeed = read(root, "enchant_speed", enchantSpeed, MIN_SPEED, MAX_SPEED);
                    enchantStrength = read(root, "enchant_strength", enchantStrength, MIN_STRENGTH, MAX_STRENGTH);
                    arrowSpeed = read(root, "arrow_speed", arrowSpeed, MIN_SPEED, MAX_SPEED);
                    arrowStrength = read(root, "arrow_strength", arrowStrength, MIN_STRENGTH, MAX_STRENGTH);

                    // Falls back to schema 1 when the field is missing or not an integer.
                    int schema = 1;
                    try {
                        if (root.has("pattern_schema")) {
                            schema = root.get("pattern_schema").getAsInt();
                        }
                    } catch (Throwable ignored) {
                    }

                    try {
                        if (root.has("enchant_pattern")) {
                            int stored = root.get("enchant_pattern").getAsInt();
                            // For example, a schema 1 file storing 7 loads as 6 ("Flow").
                            enchantPattern = migratePattern(stored, schema);
                        }
                    } catch (Throwable ignored) {
                    }

                    try {
                        if (root.has("item_patterns") && root.get("item_patterns").isJsonObject()) {
                            JsonObject object = root.getAsJsonObject("item_patterns");
                            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                                try {
                                    // The per-entry try means a non-numeric value drops only that
                                    // entry.
                                    ITEM_PATTERNS.put(entry.getKey(), migratePattern(entry.getValue().getAsInt(), schema));
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    try {
                        if (root.has("item_colors") && root.get("item_colors").isJsonObject()) {
                            JsonObject object = root.getAsJsonObject("item_colors");
                            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                                try {
                                    // Keeps only the low 24 RGB bits: 0xFF123456 becomes 0x123456,
                                    // and -1 becomes 0xFFFFFF.
                                    ITEM_COLORS.put(entry.getKey(), entry.getValue().getAsInt() & 0x00FFFFFF);
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    readDoubleMap(root, "item_speeds", ITEM_SPEEDS, MIN_SPEED, MAX_SPEED);
                    readDoubleMap(root, "item_strengths", ITEM_STRENGTHS, MIN_STRENGTH, MAX_STRENGTH);
                }
            } catch (Throwable t) {
                EnchantTypeGlintClient.LOGGER.error("[GLINTDBG] Failed to load visual glint settings", t);
            }
        }

        // Snapping the smoothed values avoids an eased transition from stale values after a load.
        // Zeroing both clock fields restarts `clockSeconds` from 0, with a zero delta on the next
        // stamp.
        smoothEnchantSpeed = enchantSpeed;
        smoothEnchantStrength = enchantStrength;
        smoothArrowSpeed = arrowSpeed;
        smoothArrowStrength = arrowStrength;
        clockSeconds = 0.0;
        lastClockNanos = 0L;
        EnchantTypeGlintClient.LOGGER.info(
                "[GLINTDBG] visual settings loaded enchantSpeed={} enchantStrength={} defaultPattern={} patterns={} colors={} speeds={} strengths={} arrowSpeed={} arrowStrength={}",
                enchantSpeed,
                enchantStrength,
                enchantPatternName(),
                ITEM_PATTERNS.size(),
                ITEM_COLORS.size(),
                ITEM_SPEEDS.size(),
                ITEM_STRENGTHS.size(),
                arrowSpeed,
                arrowStrength
        );
    }

    /**
     * Rebuilds the entire document from memory on every call, clamping and rounding values as it
     * goes. Errors are logged rather than thrown, so callers continue with the in-memory state
     * intact.
     */
    public static synchronized void save() {
        try {
            Files.createDirectories(FILE.getParent());
            JsonObject root = new JsonObject();
            // The current schema is always written, so the next `load` only clamps pattern ids
            // instead of remapping them.
            root.addProperty("pattern_schema", PATTERN_SCHEMA);
            // Rounds to three decimals, e.g. 1.23456 is written as 1.235.
            root.addProperty("enchant_speed", round3(enchantSpeed));
            root.addProperty("enchant_strength", round3(enchantStrength));
            root.addProperty("enchant_pattern", enchantPattern);
            root.addProperty("arrow_speed", round3(arrowSpeed));
            root.addProperty("arrow_strength", round3(arrowStrength));

            JsonObject itemPatterns = new JsonObject();
            for (Map.Entry<String, Integer> entry : ITEM_PATTERNS.entrySet()) {
                itemPatterns.addProperty(entry.getKey(), clampPattern(entry.getValue()));
            }
            root.add("item_patterns", itemPatterns);

            JsonObject itemColors = new JsonObject();
            for (Map.Entry<String, Integer> entry : ITEM_COLORS.entrySet()) {
                itemColors.addProperty(entry.getKey(), entry.getValue() & 0x00FFFFFF);
            }
            root.add("item_colors", itemColors);

            JsonObject itemSpeeds = new JsonObject();
            for (Map.Entry<String, Double> entry : ITEM_SPEEDS.entrySet()) {
                itemSpeeds.addProperty(entry.getKey(), round3(clamp(entry.getValue(), MIN_SPEED, MAX_SPEED)));
            }
            root.add("item_speeds", itemSpeeds);

            JsonObject itemStrengths = new JsonObject();
            for (Map.Entry<String, Double> entry : ITEM_STRENGTHS.entrySet()) {
                itemStrengths.addProperty(entry.getKey(), round3(clamp(entry.getValue(), MIN_STRENGTH, MAX_STRENGTH)));
            }
            root.add("item_strengths", itemStrengths);

            // `Files.newBufferedWriter` creates or truncates the file and writes UTF-8.
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(root, writer);
            }
        } catch (Throwable t) {
            EnchantTypeGlintClient.LOGGER.error("[GLINTDBG] Failed to save visual glint settings", t);
        }
    }

    /**
     * Changes memory only: nothing is saved and the smoothed values are left as they are, so the
     * animation eases toward 1.0. A caller must call `save` to persist the reset.
     */
    public static synchronized void resetDefaults() {
        enchantSpeed = 1.0;
        enchantStrength = 1.0;
        enchantPattern = 0;
        ITEM_PATTERNS.clear();
        ITEM_COLORS.clear();
        ITEM_SPEEDS.clear();
        ITEM_STRENGTHS.clear();
        arrowSpeed = 1.0;
        arrowStrength = 1.0;
    }

    public static synchronized double enchantSpeed() { return enchantSpeed; }
    /**
     * Global setters clamp but do not save; `setEnchantSpeed(5)` stores 2.5.
     */
    public static synchronized void setEnchantSpeed(double value) { enchantSpeed = clamp(value, MIN_SPEED, MAX_SPEED); }
    public static synchronized double enchantStrength() { return enchantStrength; }
    public static synchronized void setEnchantStrength(double value) { enchantStrength = clamp(value, MIN_STRENGTH, MAX_STRENGTH); }

    public static synchronized int enchantPattern() { return enchantPattern; }
    public static synchronized String enchantPatternName() { return patternName(enchantPattern); }
    /**
     * Out-of-range ids are clamped, so -3 names "Diagonal Wave" and 42 names "Smooth Fusion".
     */
    public static synchronized String patternName(int pattern) { return ENCHANT_PATTERN_NAMES[clampPattern(pattern)]; }

    public static synchronized void cycleEnchantPattern(int direction) {
        // `floorMod` wraps both ways: from 0 with -1 gives 10, from 10 with +1 gives 0. Unlike the
        // speed setters, this saves at once.
        enchantPattern = Math.floorMod(enchantPattern + direction, ENCHANT_PATTERN_NAMES.length);
        save();
    }

    public static synchronized int enchantPatternCount() { return ENCHANT_PATTERN_NAMES.length; }

    /**
     * Moves overrides stored under an old slot key such as "<base id>|slot=3", or under the old
     * enchant key, onto the stable key. Returns that key, or null when the stack gets none.
     */
    public static synchronized String bindInventoryStack(net.minecraft.class_1799 stack, int slot) {
        String canonical = stableItemKey(stack);
        if (canonical == null) {
            return null;
        }
        migrateLegacyKey(itemBaseId(stack) + "|slot=" + slot, canonical);
        migrateLegacyKey(legacyEnchantKey(stack), canonical);
        return canonical;
    }

    public static synchronized String bindEquipmentStack(net.minecraft.class_1799 stack, net.minecraft.class_1304 slot) {
        String canonical = stableItemKey(stack);
        // When `slot` is null the stable key is still returned, but no migration runs.
        if (canonical == null || slot == null) {
            return canonical;
        }
        migrateLegacyKey(itemBaseId(stack) + "|equip=" + slot.name(), canonical);
        migrateLegacyKey(legacyEnchantKey(stack), canonical);
        return canonical;
    }

    /**
     * Resolution order: shared per-item value, shared default, local per-item value, then the
     * global `enchantPattern`. Every returned id is clamped to 0..10.
     */
    public static synchronized int patternForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        // Fast path: no shared profile and no per-item overrides, so no key needs to be built.
        if (remote == null && ITEM_PATTERNS.isEmpty()) {
            return enchantPattern;
        }
        // While a shared profile is active, local per-item overrides are not consulted.
        if (remote != null && (remote.itemPatterns == null || remote.itemPatterns.isEmpty())) {
            return clampPattern(remote.defaultPattern);
        }
        // Resolving may migrate legacy entries and save the file as a side effect.
        String key = resolveStableKey(stack);
        if (remote != null) {
            // Both the stable key and the legacy share key are handed to the shared lookup.
            Integer pattern = GlintStyleShare.lookupPattern(remote, key, legacyShareKey(stack));
            return pattern != null ? clampPattern(pattern) : clampPattern(remote.defaultPattern);
        }
        if (key != null) {
            Integer pattern = ITEM_PATTERNS.get(key);
            if (pattern != null) return clampPattern(pattern);
        }
        return enchantPattern;
    }

    /**
     * Checks only the local map and ignores a shared profile, unlike `hasColorOverride`, which
     * goes through `colorOverrideForStack`.
     */
    public static synchronized boolean hasPatternOverride(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        return key != null && ITEM_PATTERNS.containsKey(key);
    }

    public static synchronized void setPatternForStack(net.minecraft.class_1799 stack, int pattern) {
        String key = resolveStableKey(stack);
        // A stack that yields no key is silently ignored, and nothing is saved.
        if (key == null) return;
        ITEM_PATTERNS.put(key, clampPattern(pattern));
        save();
    }

    public static synchronized void clearPatternForStack(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        // Saves only when an entry was actually removed.
        if (key != null && ITEM_PATTERNS.remove(key) != null) save();
    }

    /**
     * Null means no override. Same early exits as `patternForStack`; the result is masked to 24
     * bits in both branches.
     */
    public static synchronized Integer colorOverrideForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        if (remote == null && ITEM_COLORS.isEmpty()) return null;
        if (remote != null && (remote.itemColors == null || remote.itemColors.isEmpty())) return null;
        String key = resolveStableKey(stack);
        if (remote != null) {
            Integer color = GlintStyleShare.lookupColor(remote, key, legacyShareKey(stack));
            return color != null ? (color & 0x00FFFFFF) : null;
        }
        if (key == null) return null;
        Integer color = ITEM_COLORS.get(key);
        return color != null ? (color & 0x00FFFFFF) : null;
    }

    public static synchronized boolean hasColorOverride(net.minecraft.class_1799 stack) {
        return colorOverrideForStack(stack) != null;
    }

    public static synchronized void setColorForStack(net.minecraft.class_1799 stack, int color) {
        String key = resolveStableKey(stack);
        if (key == null) return;
        ITEM_COLORS.put(key, color & 0x00FFFFFF);
        save();
    }

    public static synchronized void clearColorForStack(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        if (key != null && ITEM_COLORS.remove(key) != null) save();
    }

    /**
     * Null means no override; both the shared and local values are clamped to 0.25..2.50.
     */
    public static synchronized Double speedOverrideForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        if (remote == null && ITEM_SPEEDS.isEmpty()) return null;
        if (remote != null && (remote.itemSpeeds == null || remote.itemSpeeds.isEmpty())) return null;
        String key = resolveStableKey(stack);
        if (remote != null) {
            Double value = GlintStyleShare.lookupSpeed(remote, key, legacyShareKey(stack));
            return value != null ? clamp(value, MIN_SPEED, MAX_SPEED) : null;
        }
        if (key == null) return null;
        Double value = ITEM_SPEEDS.get(key);
        return value != null ? clamp(value, MIN_SPEED, MAX_SPEED) : null;
    }

    /**
     * Returns the unsmoothed per-item or default speed; only the global values are eased in
     * `stampTextureMatrix`. Without an override, an active profile's `enchantSpeed` is used,
     * clamped, in place of the local global.
     */
    public static synchronized double speedForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        Double override = speedOverrideForStack(stack);
        if (override != null) return override;
        return remote != null ? clamp(remote.enchantSpeed, MIN_SPEED, MAX_SPEED) : enchantSpeed;
    }

    public static synchronized boolean hasSpeedOverride(net.minecraft.class_1799 stack) {
        return speedOverrideForStack(stack) != null;
    }

    public static synchronized void setSpeedForStack(net.minecraft.class_1799 stack, double value) {
        String key = resolveStableKey(stack);
        if (key == null) return;
        ITEM_SPEEDS.put(key, clamp(value, MIN_SPEED, MAX_SPEED));
        save();
    }

    public static synchronized void clearSpeedForStack(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        if (key != null && ITEM_SPEEDS.remove(key) != null) save();
    }

    /**
     * Same flow as `speedOverrideForStack`, with values clamped to 0.30..2.00.
     */
    public static synchronized Double strengthOverrideForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        if (remote == null && ITEM_STRENGTHS.isEmpty()) return null;
        if (remote != null && (remote.itemStrengths == null || remote.itemStrengths.isEmpty())) return null;
        String key = resolveStableKey(stack);
        if (remote != null) {
            Double value = GlintStyleShare.lookupStrength(remote, key, legacyShareKey(stack));
            return value != null ? clamp(value, MIN_STRENGTH, MAX_STRENGTH) : null;
        }
        if (key == null) return null;
        Double value = ITEM_STRENGTHS.get(key);
        return value != null ? clamp(value, MIN_STRENGTH, MAX_STRENGTH) : null;
    }

    /**
     * Same fallback order as `speedForStack`, using the profile's `enchantStrength` or the local
     * `enchantStrength`.
     */
    public static synchronized double strengthForStack(net.minecraft.class_1799 stack) {
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        Double override = strengthOverrideForStack(stack);
        if (override != null) return override;
        return remote != null ? clamp(remote.enchantStrength, MIN_STRENGTH, MAX_STRENGTH) : enchantStrength;
    }

    public static synchronized boolean hasStrengthOverride(net.minecraft.class_1799 stack) {
        return strengthOverrideForStack(stack) != null;
    }

    public static synchronized void setStrengthForStack(net.minecraft.class_1799 stack, double value) {
        String key = resolveStableKey(stack);
        if (key == null) return;
        ITEM_STRENGTHS.put(key, clamp(value, MIN_STRENGTH, MAX_STRENGTH));
        save();
    }

    public static synchronized void clearStrengthForStack(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        if (key != null && ITEM_STRENGTHS.remove(key) != null) save();
    }

    public static synchronized void clearAllOverridesForStack(net.minecraft.class_1799 stack) {
        String key = resolveStableKey(stack);
        if (key == null) return;
        // Collects the removals so at most one save runs for all four maps.
        boolean changed = false;
        changed |= ITEM_PATTERNS.remove(key) != null;
        changed |= ITEM_COLORS.remove(key) != null;
        changed |= ITEM_SPEEDS.remove(key) != null;
        changed |= ITEM_STRENGTHS.remove(key) != null;
        if (changed) save();
    }

    /** The legacy share key, extended with a hash of identity components when any are present. */
    public static synchronized String stableItemKey(net.minecraft.class_1799 stack) {
        String legacy = legacyShareKey(stack);
        if (legacy == null) return null;
        String componentHash = identityComponentHash(stack);
        // With legacy key "L" and hash "a1b2c3d4e5f6" the key becomes "L|cmp=a1b2c3d4e5f6".
        return componentHash.isEmpty() ? legacy : legacy + "|cmp=" + componentHash;
    }

    /** Key built from the item id, the visible name and the sorted enchantments. */
    public static synchronized String legacyShareKey(net.minecraft.class_1799 stack) {
        // Every key builder and `resolveStableKey` share this guard, so they agree on which stacks
        // get no key.
        if (stack == null || stack.method_7960() || stack.method_58657().method_57543()) return null;
        StringBuilder key = new StringBuilder();
        key.append(itemBaseId(stack));
        String visibleName = stack.method_7964().getString();
        // Escaping stops a name from forging separators: the name "a|b" is written as "a\|b".
        key.append("|name=").append(escapeKeyPart(visibleName));
        // Sorting makes the key independent of the order in which enchantments are iterated.
        for (String enchantment : sortedEnchantments(stack)) {
            key.append("|ench=").append(escapeKeyPart(enchantment));
        }
        return key.toString();
    }

    /**
     * Joins up to four components as "id=value;" text, hashes it with SHA-256, and keeps the first
     * 6 bytes as 12 hex characters. Returns empty when no component is present or anything throws,
     * so `stableItemKey` falls back to the legacy key. The hash depends on each value's `toString`
     * output.
     */
    private static String identityComponentHash(net.minecraft.class_1799 stack) {
        try {
            StringBuilder identity = new StringBuilder();
            appendIdentityComponent(identity, "custom_data", stack.method_57824(net.minecraft.class_9334.field_49628));
            appendIdentityComponent(identity, "custom_model_data", stack.method_57824(net.minecraft.class_9334.field_49637));
            appendIdentityComponent(identity, "item_model", stack.method_57824(net.minecraft.class_9334.field_54199));
            appendIdentityComponent(identity, "lore", stack.method_57824(net.minecraft.class_9334.field_49632));
            if (identity.isEmpty()) return "";
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(identity.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder compact = new StringBuilder(12);
            for (int i = 0; i < Math.min(6, hash.length); i++) {
                // Masking with 0xff turns a signed byte such as -1 into 255, which prints as "ff".
                compact.append(String.format(Locale.ROOT, "%02x", hash[i] & 0xff));
            }
            return compact.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    private static void appendIdentityComponent(StringBuilder builder, String id, Object value) {
        // Absent components are skipped, so they leave no trace in the hashed text.
        if (value == null) return;
        builder.append(id).append('=').append(value).append(';');
    }

    public static synchronized String itemPatternKey(net.minecraft.class_1799 stack) { return stableItemKey(stack); }

    /**
     * A cached key younger than 250 ms is returned as-is, even if the stack has changed since. On
     * a miss the key is rebuilt. On a first resolution, or when the key differs from the cached
     * one, entries under both legacy key forms are migrated, which may save. Example: resolved at
     * 0 s, a call at 0.2 s hits the cache, and a call at 0.3 s rebuilds the key.
     */
    private static String resolveStableKey(net.minecraft.class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_58657().method_57543()) return null;
        long now = System.nanoTime();
        ResolvedKeyCacheEntry cached = RESOLVED_KEY_CACHE.get(stack);
        if (cached != null && now - cached.createdAtNanos <= RESOLVED_KEY_CACHE_NANOS) return cached.key;
        String canonical = stableItemKey(stack);
        if (canonical == null) return null;
        if (cached == null || !canonical.equals(cached.key)) {
            migrateLegacyKey(legacyShareKey(stack), canonical);
            migrateLegacyKey(legacyEnchantKey(stack), canonical);
        }
        RESOLVED_KEY_CACHE.put(stack, new ResolvedKeyCacheEntry(canonical, now));
        return canonical;
    }

    private static void migrateLegacyKey(String oldKey, String canonical) {
        // Null or identical keys do nothing, and at most one save runs for all four maps.
        if (oldKey == null || canonical == null || oldKey.equals(canonical)) return;
        boolean changed = false;
        changed |= migrateMapValue(ITEM_PATTERNS, oldKey, canonical);
        changed |= migrateMapValue(ITEM_COLORS, oldKey, canonical);
        changed |= migrateMapValue(ITEM_SPEEDS, oldKey, canonical);
        changed |= migrateMapValue(ITEM_STRENGTHS, oldKey, canonical);
        if (changed) save();
    }

    private static <T> boolean migrateMapValue(Map<String, T> map, String oldKey, String canonical) {
        T old = map.remove(oldKey);
        if (old == null) return false;
        // An existing value under the canonical key wins. The old entry is removed either way, and
        // true is still returned so the caller saves the removal.
        map.putIfAbsent(canonical, old);
        return true;
    }

    /**
     * Format "<base id>|<ench>@<level>", with no name and no escaping.
     */
    private static String legacyEnchantKey(net.minecraft.class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_58657().method_57543()) return null;
        StringBuilder key = new StringBuilder(itemBaseId(stack));
        for (String enchantment : sortedEnchantments(stack)) {
            key.append('|').append(enchantment);
        }
        return key.toString();
    }

    /**
     * Each entry is "id@level", with "unknown" when the holder yields no key. String sorting puts
     * "x@10" before "x@2", which is still deterministic.
     */
    private static List<String> sortedEnchantments(net.minecraft.class_1799 stack) {
        List<String> enchantments = new ArrayList<>();
        for (net.minecraft.class_6880<net.minecraft.class_1887> enchantment : stack.method_58657().method_57534()) {
            String id = enchantment.method_40230()
                    .map(value -> value.method_29177().toString())
                    .orElse("unknown");
            int level = stack.method_58657().method_57536(enchantment);
            enchantments.add(id + "@" + level);
        }
        java.util.Collections.sort(enchantments);
        return enchantments;
    }

    private static String itemBaseId(net.minecraft.class_1799 stack) {
        return net.minecraft.class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * Backslashes are escaped first so that the backslashes added later are not doubled: "a=b"
     * becomes "a\=b" and "\" becomes "\\".
     */
    private static String escapeKeyPart(String value) {
        if (value == null) return "";
        return value.replace("\\", "\\\\").replace("|", "\\|").replace("=", "\\=");
    }
    /**
     * Copies, so callers cannot change the internal maps through the result.
     */
    public static synchronized Map<String, Integer> snapshotItemPatterns() { return new HashMap<>(ITEM_PATTERNS); }
    public static synchronized Map<String, Integer> snapshotItemColors() { return new HashMap<>(ITEM_COLORS); }
    public static synchronized Map<String, Double> snapshotItemSpeeds() { return new HashMap<>(ITEM_SPEEDS); }
    public static synchronized Map<String, Double> snapshotItemStrengths() { return new HashMap<>(ITEM_STRENGTHS); }
    /**
     * Overwrites the global pattern, speed and strength, then adds or replaces per-item entries
     * from the profile. Local entries missing from the profile stay, arrow settings are untouched,
     * and the result is saved.
     */
    public static synchronized void mergeSharedStyle(GlintStyleShare.StyleProfile profile) {
        if (profile == null) return;
        enchantPattern = clampPattern(profile.defaultPattern);
        enchantSpeed = clamp(profile.enchantSpeed, MIN_SPEED, MAX_SPEED);
        enchantStrength = clamp(profile.enchantStrength, MIN_STRENGTH, MAX_STRENGTH);
        if (profile.itemPatterns != null) for (Map.Entry<String, Integer> e : profile.itemPatterns.entrySet()) ITEM_PATTERNS.put(e.getKey(), clampPattern(e.getValue()));
        if (profile.itemColors != null) for (Map.Entry<String, Integer> e : profile.itemColors.entrySet()) ITEM_COLORS.put(e.getKey(), e.getValue() & 0x00FFFFFF);
        if (profile.itemSpeeds != null) for (Map.Entry<String, Double> e : profile.itemSpeeds.entrySet()) ITEM_SPEEDS.put(e.getKey(), clamp(e.getValue(), MIN_SPEED, MAX_SPEED));
        if (profile.itemStrengths != null) for (Map.Entry<String, Double> e : profile.itemStrengths.entrySet()) ITEM_STRENGTHS.put(e.getKey(), clamp(e.getValue(), MIN_STRENGTH, MAX_STRENGTH));
        save();
    }


    public static synchronized double arrowSpeed() { return arrowSpeed; }
    /**
     * Arrow setters clamp but do not save.
     */
    public static synchronized void setArrowSpeed(double value) { arrowSpeed = clamp(value, MIN_SPEED, MAX_SPEED); }
    public static synchronized double arrowStrength() { return arrowStrength; }
    public static synchronized void setArrowStrength(double value) { arrowStrength = clamp(value, MIN_STRENGTH, MAX_STRENGTH); }

    /**
     * Bounds are constants, so these need no lock.
     */
    public static double minSpeed() { return MIN_SPEED; }
    public static double maxSpeed() { return MAX_SPEED; }
    public static double minStrength() { return MIN_STRENGTH; }
    public static double maxStrength() { return MAX_STRENGTH; }

    /**
     * Mutates and returns the caller's matrix. Each call advances the shared clock, so calling it
     * twice in one frame advances twice with a tiny delta.
     */
    public static synchronized Matrix4f stampTextureMatrix(Matrix4f matrix) {
        long now = System.nanoTime();
        double dt;
        if (lastClockNanos == 0L) {
            dt = 0.0;
        } else {
            dt = (now - lastClockNanos) / 1_000_000_000.0;
        }
        lastClockNanos = now;
        // Caps a pause at 0.25 s of animation and turns a negative delta into 0.
        dt = clamp(dt, 0.0, 0.25);
        clockSeconds += dt;

        // Exponential easing: at 60 fps (dt ≈ 0.0167) each call closes about 12.5% of the gap, dt
        // 0 changes nothing, and dt 0.25 closes about 86%.
        double smoothing = 1.0 - Math.exp(-dt * 8.0);
        smoothEnchantSpeed += (enchantSpeed - smoothEnchantSpeed) * smoothing;
        smoothEnchantStrength += (enchantStrength - smoothEnchantStrength) * smoothing;
        smoothArrowSpeed += (arrowSpeed - smoothArrowSpeed) * smoothing;
        smoothArrowStrength += (arrowStrength - smoothArrowStrength) * smoothing;

        // At speed 1.0 and dt 0.0167 the phase grows by about 0.0217 rad.
        enchantPhase = wrapPhase(enchantPhase + dt * ENCHANT_RADIANS_PER_SECOND * smoothEnchantSpeed);
        arrowPhase = wrapPhase(arrowPhase + dt * ARROW_RADIANS_PER_SECOND * smoothArrowSpeed);

        // Vanilla pattern (9): only stamp an explicit override color, and skip the special items below.
        net.minecraft.class_1799 activeGlintStack = GlintStackContext.current();
        // `patternForStack` may resolve keys and save here. The clock, smoothing and phases above
        // advance even when this branch returns.
        if (activeGlintStack != null && !activeGlintStack.method_7960() && !activeGlintStack.method_58657().method_57543()
                && patternForStack(activeGlintStack) == 9) {
            boolean protectedSpecial = activeGlintStack.method_31574(net.minecraft.class_1802.field_8399)
                    || activeGlintStack.method_31574(net.minecraft.class_1802.field_8107)
                    || activeGlintStack.method_31574(net.minecraft.class_1802.field_8087)
                    || activeGlintStack.method_31574(net.minecraft.class_1802.field_8547);
            if (!protectedSpecial && GlintPalette.hasExplicitColorOverride(activeGlintStack)) {
                GlintPalette vanillaPalette = GlintPalette.from(activeGlintStack);
                if (vanillaPalette != null) {
                    int packedRgb = vanillaPalette.mixedColor() & 0x00FFFFFF;
                    // The RGB is passed as a float; every 24-bit value, up to 16777215 = 2^24 − 1,
                    // is exactly representable.
                    matrix.m03((float) packedRgb);
                    matrix.m13(112.0f);
                }
            }
            // Returns without writing phases, strengths or the clock.
            return matrix;
        }

        // Animation phases, smoothed strengths and the running clock for the shader.
        matrix.m20((float) Math.sin(enchantPhase));
        matrix.m21((float) Math.cos(enchantPhase));
        matrix.m22((float) Math.sin(arrowPhase));
        matrix.m23((float) Math.cos(arrowPhase));
        matrix.m02((float) smoothEnchantStrength);
        matrix.m12((float) smoothArrowStrength);
        matrix.m03((float) clockSeconds);
        return matrix;
    }

    private static int migratePattern(int value, int schema) {
        // Maps pattern ids saved under older schemas to current ids.
        if (schema >= 4) return clampPattern(value);
        // Schema 3 clamps to 0..9 and schema 2 to 0..7, so a schema 2 value of 9 becomes 7.
        if (schema >= 3) return Math.max(0, Math.min(9, value));
        if (schema >= 2) return Math.max(0, Math.min(7, value));
        // Schema 1: values up to 5 are clamped (negatives become 0), 6 becomes 0, 7 becomes 6, and
        // anything higher becomes 7.
        if (value <= 5) return clampPattern(value);
        if (value == 6) return 0;
        if (value == 7) return 6;
        return 7;
    }

    private static int clampPattern(int value) {
        // Bounds are 0..10 for the eleven names.
        return Math.max(0, Math.min(ENCHANT_PATTERN_NAMES.length - 1, value));
    }

    /**
     * Returns the fallback when the key is absent or its value cannot be read as a number;
     * otherwise the value is clamped.
     */
    private static double read(JsonObject root, String key, double fallback, double min, double max) {
        try {
            if (!root.has(key)) return fallback;
            return clamp(root.get(key).getAsDouble(), min, max);
        } catch (Throwable ignored) {
            return fallback;
        }
    }

    /**
     * Adds into `target` without clearing it; `load` clears the maps before calling this.
     */
    private static void readDoubleMap(JsonObject root, String key, Map<String, Double> target, double min, double max) {
        try {
            if (root.has(key) && root.get(key).isJsonObject()) {
                JsonObject object = root.getAsJsonObject(key);
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    try {
                        target.put(entry.getKey(), clamp(entry.getValue().getAsDouble(), min, max));
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static double round3(double value) {
        // `Math.round` rounds half up: 0.3335 becomes 0.334 and -0.0005 becomes 0.0.
        return Math.round(value * 1000.0) / 1000.0;
    }

    /**
     * Example: 7.0 becomes about 0.7168, and -1.0 becomes about 5.2832.
     */
    private static double wrapPhase(double value) {
        double full = Math.PI * 2.0;
        value %= full;
        if (value < 0.0) value += full;
        return value;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
