/*
 * Turns glint style settings into shareable text codes, reads them back, and keeps per-player
 * profiles. Encoding sanitizes a profile, copies it to a short-field wire object, writes JSON,
 * deflates it, and base64url-encodes it behind the ETG1. prefix; decode reverses each step under
 * size caps and sanitizes again. Player profiles are keyed by trimmed lower-case name, loaded
 * lazily from a JSON file of codes and rewritten after each change. A per-thread stack of pushed
 * profiles feeds activeProfile; each push needs a matching popPlayer.
 */
package dev.calbevel.enchantglint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import net.fabricmc.loader.api.FabricLoader;

public final class GlintStyleShare {
    private static final String PREFIX = "ETG1.";
    /**
     * Upper limit on code length after whitespace is stripped, checked before any base64 decoding.
     */
    private static final int MAX_CODE_LENGTH = 131072;
    /**
     * Upper limit on decompressed JSON bytes, which bounds how far a small code can expand in
     * memory.
     */
    private static final int MAX_INFLATED_BYTES = 262144;
    private static final Gson GSON = new GsonBuilder().create();
    private static final Gson PRETTY = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PLAYER_FILE = FabricLoader.getInstance().getConfigDir().resolve("enchant_type_glint").resolve("player_styles.json");
    /**
     * Guarded by the class lock and filled lazily by ensureLoaded; its keys are always playerKey
     * output.
     */
    private static final Map<String, StyleProfile> PLAYER_STYLES = new HashMap<>();
    /**
     * Sentinel pushed when no profile applies, so pushes and pops stay paired while activeProfile
     * still reports null.
     */
    private static final StyleProfile NO_PROFILE = new StyleProfile();
    /**
     * Has no initial value: the deque is made on the first push, and the ThreadLocal is removed
     * once the deque empties.
     */
    private static final ThreadLocal<Deque<StyleProfile>> ACTIVE = new ThreadLocal<>();
    /**
     * Set before the file is read, so a failed load is not retried and later saves overwrite the
     * file with the in-memory map.
     */
    private static boolean loaded;

    private GlintStyleShare() {}

    /** Style profile as it is exported, imported and stored per player. */
    public static final class StyleProfile {
        public int version = 1;
        public int defaultPattern = 0;
        public double enchantSpeed = 1.0;
        public double enchantStrength = 1.0;
        public Map<String, Integer> enchantColors = new TreeMap<>();
        public Map<String, Integer> itemPatterns = new TreeMap<>();
        public Map<String, Integer> itemColors = new TreeMap<>();
        public Map<String, Double> itemSpeeds = new TreeMap<>();
        public Map<String, Double> itemStrengths = new TreeMap<>();
    }

    /** Short field names keep the JSON code small; v is the format version. */
    private static final class WireProfile {
        int v = 1;
        int p;
        /**
         * Gson builds this through its no-argument constructor, so decoded JSON without s or b
         * keeps 1.0 and without p keeps 0.
         */
        double s = 1.0, b = 1.0;
        /**
         * Empty maps are stored as null here, so Gson, which skips null fields by default, leaves
         * them out of the code.
         */
        Map<String, Integer> e;
        Map<String, Integer> ip;
        Map<String, Integer> ic;
        Map<String, Double> is;
        Map<String, Double> ib;
    }

    public static synchronized String exportMyStyleCode() { return encode(snapshotLocalStyle()); }

    /**
     * Only colour overrides for ids of GlintEnchantment constants are captured; overrides for
     * other enchantment ids are not exported.
     */
    public static synchronized StyleProfile snapshotLocalStyle() {
        StyleProfile profile = new StyleProfile();
        profile.defaultPattern = GlintRuntimeSettings.enchantPattern();
        profile.enchantSpeed = GlintRuntimeSettings.enchantSpeed();
        profile.enchantStrength = GlintRuntimeSettings.enchantStrength();
        for (GlintEnchantment e : GlintEnchantment.values()) {
            String id = GlintColorConfig.normalizeId("minecraft:" + e.id);
            Integer override = GlintColorConfig.getOverride(id);
            if (override != null) profile.enchantColors.put(id, override & 0xFFFFFF);
        }
        profile.itemPatterns.putAll(GlintRuntimeSettings.snapshotItemPatterns());
        profile.itemColors.putAll(GlintRuntimeSettings.snapshotItemColors());
        profile.itemSpeeds.putAll(GlintRuntimeSettings.snapshotItemSpeeds());
        profile.itemStrengths.putAll(GlintRuntimeSettings.snapshotItemStrengths());
        return profile;
    }

    /**
     * decode throws before anything changes, so a bad code leaves settings untouched; a good one
     * is merged into runtime settings and then written into the local colour config.
     */
    public static synchronized void importIntoMyStyle(String code) {
        StyleProfile p = decode(code);
        GlintRuntimeSettings.mergeSharedStyle(p);
        if (p.enchantColors != null) {
            for (Map.Entry<String, Integer> e : p.enchantColors.entrySet()) GlintColorConfig.setColor(GlintColorConfig.normalizeId(e.getKey()), e.getValue() & 0xFFFFFF);
        }
    }

    /**
     * The code is decoded before the map is touched, so an invalid code or an empty name leaves
     * stored styles unchanged; a valid one is written to disk at once.
     */
    public static synchronized void assignPlayerStyle(String playerName, String code) {
        String key = playerKey(playerName);
        if (key.isEmpty()) throw new IllegalArgumentException("Player name is empty");
        ensureLoaded();
        PLAYER_STYLES.put(key, decode(code));
        savePlayers();
    }

    public static synchronized void clearPlayerStyle(String playerName) { ensureLoaded(); if (PLAYER_STYLES.remove(playerKey(playerName)) != null) savePlayers(); }
    public static synchronized boolean hasPlayerStyle(String playerName) { ensureLoaded(); return PLAYER_STYLES.containsKey(playerKey(playerName)); }

    /**
     * The map is read under the class lock but the push happens outside it, since the stack is per
     * thread; an unknown player pushes NO_PROFILE so the matching pop still pairs.
     */
    public static void pushPlayer(String playerName) {
        StyleProfile profile;
        synchronized (GlintStyleShare.class) { ensureLoaded(); profile = PLAYER_STYLES.get(playerKey(playerName)); }
        Deque<StyleProfile> stack = ACTIVE.get(); if (stack == null) { stack = new ArrayDeque<>(); ACTIVE.set(stack); }
        stack.push(profile != null ? profile : NO_PROFILE);
    }
    /**
     * Hides any outer player's profile, so activeProfile returns null until the matching
     * popPlayer.
     */
    public static void pushNoProfile() { Deque<StyleProfile> stack = ACTIVE.get(); if (stack == null) { stack = new ArrayDeque<>(); ACTIVE.set(stack); } stack.push(NO_PROFILE); }
    public static void popPlayer() { Deque<StyleProfile> stack = ACTIVE.get(); if (stack == null) return; if (!stack.isEmpty()) stack.pop(); if (stack.isEmpty()) ACTIVE.remove(); }

    public static StyleProfile activeProfile() { Deque<StyleProfile> stack = ACTIVE.get(); if (stack == null || stack.isEmpty()) return null; StyleProfile p = stack.peek(); return p == NO_PROFILE ? null : p; }
    /**
     * The id is normalized before lookup; a null argument or a missing key yields null, meaning no
     * shared colour.
     */
    public static Integer enchantColor(StyleProfile p, String id) { return p != null && p.enchantColors != null && id != null ? p.enchantColors.get(GlintColorConfig.normalizeId(id)) : null; }
    public static Integer lookupPattern(StyleProfile p, String key, String legacyKey) { return lookup(p == null ? null : p.itemPatterns, key, legacyKey); }
    public static Integer lookupColor(StyleProfile p, String key, String legacyKey) { return lookup(p == null ? null : p.itemColors, key, legacyKey); }
    public static Double lookupSpeed(StyleProfile p, String key, String legacyKey) { return lookup(p == null ? null : p.itemSpeeds, key, legacyKey); }
    public static Double lookupStrength(StyleProfile p, String key, String legacyKey) { return lookup(p == null ? null : p.itemStrengths, key, legacyKey); }
    /**
     * The exact key is tried first, then legacyKey.
     */
    private static <T> T lookup(Map<String,T> map, String key, String legacyKey) { if (map == null) return null; if (key != null) { T v = map.get(key); if (v != null) return v; } return legacyKey != null ? map.get(legacyKey) : null; }

    /**
     * toWire sanitizes the given profile in place, so encoding also clamps the caller's object;
     * any failure is rethrown as IllegalArgumentException.
     */
    public static synchronized String encode(StyleProfile profile) {
        try {
            WireProfile wire = toWire(profile);
            byte[] json = GSON.toJson(wire).getBytes(StandardCharsets.UTF_8);
            Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
            deflater.setInput(json); deflater.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] buf = new byte[1024];
            while (!deflater.finished()) { int n = deflater.deflate(buf); out.write(buf, 0, n); }
            deflater.end();
            // The URL-safe alphabet without padding keeps the code to letters, digits, '-' and '_'
            // after the prefix.
            return PREFIX + Base64.getUrlEncoder().withoutPadding().encodeToString(out.toByteArray());
        } catch (Throwable t) { throw new IllegalArgumentException("Could not encode ETG style", t); }
    }

    public static synchronized StyleProfile decode(String code) {
        if (code == null) throw new IllegalArgumentException("Style code is empty");
        // Spaces and line breaks anywhere are removed, so a code wrapped or split across lines
        // still decodes.
        String c = code.trim().replace("\n", "").replace("\r", "").replace(" ", "");
        if (!c.startsWith(PREFIX) || c.length() > MAX_CODE_LENGTH) throw new IllegalArgumentException("Invalid ETG1 style code");
        // An IllegalArgumentException from any step, including the base64 decoder on a bad
        // character, passes through with its own message; any other failure, such as malformed
        // JSON, is wrapped as a broken code.
        try {
            byte[] compressed = Base64.getUrlDecoder().decode(c.substring(PREFIX.length()));
            Inflater inflater = new Inflater(); inflater.setInput(compressed);
            ByteArrayOutputStream out = new ByteArrayOutputStream(); byte[] buf = new byte[1024]; int total = 0;
            // The inflated size is capped to bound memory. When n is 0 and the inflater needs
            // input or a dictionary, the loop ends instead of spinning.
            // The inflater is ended in finally, so its native memory is also released when the
            // cap is hit or the data is corrupt.
            try { while (!inflater.finished()) { int n = inflater.inflate(buf); if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break; total += n; if (total > MAX_INFLATED_BYTES) throw new IllegalArgumentException("Style code is too large"); out.write(buf, 0, n); } }
            finally { inflater.end(); }
            WireProfile wire = GSON.fromJson(out.toString(StandardCharsets.UTF_8), WireProfile.class);
            // A JSON null literal or any version other than 1 is rejected before the values are
            // used.
            if (wire == null || wire.v != 1) throw new IllegalArgumentException("Unsupported ETG style version");
            return sanitize(fromWire(wire));
        } catch (IllegalArgumentException e) { throw e; }
        catch (Throwable t) { throw new IllegalArgumentException("Broken ETG1 style code", t); }
    }

    /**
     * Speed and strength are rounded to two decimals, so for example 1.236 becomes 1.24 in the
     * code.
     */
    private static WireProfile toWire(StyleProfile p) {
        p = sanitize(p); WireProfile w = new WireProfile(); w.v = 1; w.p = p.defaultPattern; w.s = round2(p.enchantSpeed); w.b = round2(p.enchantStrength);
        w.e = emptyToNull(p.enchantColors); w.ip = emptyToNull(p.itemPatterns); w.ic = emptyToNull(p.itemColors); w.is = emptyToNull(p.itemSpeeds); w.ib = emptyToNull(p.itemStrengths);
        return w;
    }
    private static StyleProfile fromWire(WireProfile w) {
        StyleProfile p = new StyleProfile(); p.version = w.v; p.defaultPattern = w.p; p.enchantSpeed = w.s; p.enchantStrength = w.b;
        copyInto(p.enchantColors, w.e); copyInto(p.itemPatterns, w.ip); copyInto(p.itemColors, w.ic); copyInto(p.itemSpeeds, w.is); copyInto(p.itemStrengths, w.ib);
        return p;
    }
    /**
     * Null maps become empty ones and values are forced into range. Patterns go to 0 through count
     * minus 1, so 7 with a count of 4 gives 3. Colours go to 24 bits, speeds and strengths to the
     * runtime bounds, and null values get defaults.
     */
    private static StyleProfile sanitize(StyleProfile p) {
        if (p == null) p = new StyleProfile();
        p.defaultPattern = Math.max(0, Math.min(GlintRuntimeSettings.enchantPatternCount()-1, p.defaultPattern));
        p.enchantSpeed = clamp(p.enchantSpeed, GlintRuntimeSettings.minSpeed(), GlintRuntimeSettings.maxSpeed());
        p.enchantStrength = clamp(p.enchantStrength, GlintRuntimeSettings.minStrength(), GlintRuntimeSettings.maxStrength());
        if (p.enchantColors == null) p.enchantColors = new TreeMap<>();
        if (p.itemPatterns == null) p.itemPatterns = new TreeMap<>();
        if (p.itemColors == null) p.itemColors = new TreeMap<>();
        if (p.itemSpeeds == null) p.itemSpeeds = new TreeMap<>();
        if (p.itemStrengths == null) p.itemStrengths = new TreeMap<>();
        p.enchantColors.replaceAll((k,v) -> (v == null ? 0xA66BFF : v & 0xFFFFFF));
        p.itemColors.replaceAll((k,v) -> (v == null ? 0xA66BFF : v & 0xFFFFFF));
        p.itemPatterns.replaceAll((k,v) -> v == null ? 0 : Math.max(0, Math.min(GlintRuntimeSettings.enchantPatternCount()-1, v)));
        p.itemSpeeds.replaceAll((k,v) -> clamp(v == null ? 1.0 : v, GlintRuntimeSettings.minSpeed(), GlintRuntimeSettings.maxSpeed()));
        p.itemStrengths.replaceAll((k,v) -> clamp(v == null ? 1.0 : v, GlintRuntimeSettings.minStrength(), GlintRuntimeSettings.maxStrength()));
        return p;
    }

    /**
     * The file maps player names to style codes; each entry decodes on its own, so a bad code is
     * skipped silently, while a read failure is logged and keeps whatever loaded so far.
     */
    private static synchronized void ensureLoaded() {
        if (loaded) return; loaded = true; PLAYER_STYLES.clear(); if (!Files.exists(PLAYER_FILE)) return;
        try (Reader reader = Files.newBufferedReader(PLAYER_FILE)) {
            JsonObject obj = GSON.fromJson(reader, JsonObject.class); if (obj == null) return;
            for (Map.Entry<String, JsonElement> e : obj.entrySet()) { try { PLAYER_STYLES.put(playerKey(e.getKey()), decode(e.getValue().getAsString())); } catch (Throwable ignored) {} }
        } catch (Throwable t) { EnchantTypeGlintClient.LOGGER.warn("[GLINTDBG] Could not load remote player style previews", t); }
    }
    /**
     * Each profile is re-encoded into a sorted, pretty-printed map of codes; a write failure is
     * only logged, and the in-memory map is kept.
     */
    private static synchronized void savePlayers() {
        ensureLoaded();
        try { Files.createDirectories(PLAYER_FILE.getParent()); Map<String,String> out = new TreeMap<>(); for (Map.Entry<String,StyleProfile> e : PLAYER_STYLES.entrySet()) out.put(e.getKey(), encode(e.getValue())); try (Writer w = Files.newBufferedWriter(PLAYER_FILE)) { PRETTY.toJson(out, w); } }
        catch (Throwable t) { EnchantTypeGlintClient.LOGGER.warn("[GLINTDBG] Could not save remote player style previews", t); }
    }
    /**
     * Case and surrounding spaces are ignored, so '  Foo ' and 'foo' share one key; null gives the
     * empty key.
     */
    private static String playerKey(String n) { return n == null ? "" : n.trim().toLowerCase(Locale.ROOT); }
    private static double clamp(double x, double min, double max) { return Math.max(min, Math.min(max, x)); }
    private static double round2(double x) { return Math.round(x * 100.0) / 100.0; }
    /**
     * Returns a sorted copy, so wire maps serialize in key order and identical settings give the
     * same code.
     */
    private static <K,V> Map<K,V> emptyToNull(Map<K,V> m) { return m == null || m.isEmpty() ? null : new TreeMap<>(m); }
    private static <K,V> void copyInto(Map<K,V> dst, Map<K,V> src) { if (src != null) dst.putAll(src); }
}
