/*
 * Picks a 24-bit glint colour for an item stack and returns it with an id string and a colour
 * count. from() applies a per-item override first, except for the two item types it tests.
 * Otherwise each enchantment entry resolves to a normalized, deduplicated id. That id's colour
 * comes from the active shared profile when one is pushed, else from the local override, else from
 * the GlintEnchantment default. hasExplicitColorOverride follows the same chain but only reports
 * whether an override exists.
 */
package dev.calbevel.enchantglint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_6880;

/**
 * Works out the glint colour of a stack. Several enchantment colours are averaged in RYB space and
 * then slightly resaturated.
 */
public record GlintPalette(int mixedColor, String id, int enchantCount) {
    /**
     * Stretch factor for recoverSaturation, used only when two or more colours are mixed.
     */
    private static final double MULTI_MIX_SATURATION_RECOVERY = 1.16;

    /**
     * Returns null for a null or empty stack, or for one whose enchantment entries report empty.
     */
    public static GlintPalette from(class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_58657().method_57543()) return null;

        // The two item types tested here skip the per-item override and always mix their
        // enchantment colours.
        if (!stack.method_31574(class_1802.field_8107) && !stack.method_31574(class_1802.field_8087)) {
            Integer itemOverride = GlintRuntimeSettings.colorOverrideForStack(stack);
            if (itemOverride != null) {
                return new GlintPalette(
                        itemOverride & 0xFFFFFF,
                        String.format(Locale.ROOT, "item_override_%06X", itemOverride & 0xFFFFFF),
                        Math.max(1, stack.method_58657().method_57534().size())
                );
            }
        }

        List<Integer> colors = new ArrayList<>(8);
        Set<String> seen = new HashSet<>();

        for (class_6880<class_1887> entry : stack.method_58657().method_57534()) {
            GlintEnchantment mapped = GlintEnchantment.find(entry);
            String registryId = entry.method_40230()
                    .map(key -> key.method_29177().toString())
                    .orElse(null);
            if (mapped == null && registryId != null) mapped = findByRegistryId(registryId);
            // The registry id wins; when it is absent, a GlintEnchantment match gives a
            // minecraft-namespaced id, and an entry with neither is skipped.
            String id = registryId != null ? registryId : mapped == null ? null : "minecraft:" + mapped.id;
            if (id == null) continue;
            id = GlintColorConfig.normalizeId(id);
            // Duplicates are dropped before the colour lookup, so ids that normalize to the same
            // string add only one colour.
            if (!seen.add(id)) continue;

            // With an active shared profile, only that profile's colours count and the local
            // override config is not consulted.
            GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
            Integer configured = remote != null ? GlintStyleShare.enchantColor(remote, id) : GlintColorConfig.getOverride(id);
            // An entry with no configured colour and no GlintEnchantment match adds nothing to the
            // mix.
            if (configured != null) {
                colors.add(configured & 0xFFFFFF);
            } else if (mapped != null) {
                colors.add(mapped.colorA);
            }
        }

        // When no colour resolves, a fixed fallback colour counted as one is returned.
        if (colors.isEmpty()) return new GlintPalette(0xA66BFF, "fallback_enchanted_A66BFF", 1);
        // A single colour is returned exactly, without the RYB round trip or the saturation
        // stretch.
        if (colors.size() == 1) {
            int only = colors.get(0);
            return new GlintPalette(only, String.format(Locale.ROOT, "mix_1_%06X", only), 1);
        }

        // Averages the colours in RYB space and converts the result back to sRGB.
        double rybR = 0.0;
        double rybY = 0.0;
        double rybB = 0.0;
        for (int color : colors) {
            double r = ((color >> 16) & 0xFF) / 255.0;
            double g = ((color >> 8) & 0xFF) / 255.0;
            double b = (color & 0xFF) / 255.0;
            double[] ryb = rgbToRyb(r, g, b);
            rybR += ryb[0];
            rybY += ryb[1];
            rybB += ryb[2];
        }

        double count = colors.size();
        // Worked example: red 0xFF0000 and blue 0x0000FF convert to RYB (1,0,0) and (0,0,1),
        // average to (0.5,0,0.5), and convert back to RGB (0.5,0,0.5).
        double[] mixedRgb = rybToRgb(rybR / count, rybY / count, rybB / count);
        // With factor 1.16 around the midpoint 0.25, that becomes (0.54, 0, 0.54) after clamping,
        // which packs to 0x8A008A with id mix_2_8A008A.
        mixedRgb = recoverSaturation(mixedRgb, MULTI_MIX_SATURATION_RECOVERY);
        int mixedColor = (toByte(mixedRgb[0]) << 16) | (toByte(mixedRgb[1]) << 8) | toByte(mixedRgb[2]);
        return new GlintPalette(
                mixedColor,
                String.format(Locale.ROOT, "mix_%d_%06X", colors.size(), mixedColor),
                colors.size()
        );
    }

    /**
     * Resolves ids as from() does but without dedup, and returns true at the first configured
     * colour; GlintEnchantment default colours do not count as overrides.
     */
    public static boolean hasExplicitColorOverride(class_1799 stack) {
        if (stack == null || stack.method_7960() || stack.method_58657().method_57543()) return false;
        if (!stack.method_31574(class_1802.field_8107) && !stack.method_31574(class_1802.field_8087)
                && GlintRuntimeSettings.colorOverrideForStack(stack) != null) return true;
        GlintStyleShare.StyleProfile remote = GlintStyleShare.activeProfile();
        for (class_6880<class_1887> entry : stack.method_58657().method_57534()) {
            GlintEnchantment mapped = GlintEnchantment.find(entry);
            String registryId = entry.method_40230()
                    .map(key -> key.method_29177().toString())
                    .orElse(null);
            if (mapped == null && registryId != null) mapped = findByRegistryId(registryId);
            String id = registryId != null ? registryId : mapped == null ? null : "minecraft:" + mapped.id;
            if (id == null) continue;
            id = GlintColorConfig.normalizeId(id);
            Integer configured = remote != null ? GlintStyleShare.enchantColor(remote, id) : GlintColorConfig.getOverride(id);
            if (configured != null) return true;
        }
        return false;
    }

    /**
     * Drops everything up to the first colon, so some_mod:foo and minecraft:foo both match a
     * constant whose id is foo.
     */
    private static GlintEnchantment findByRegistryId(String id) {
        String normalized = GlintColorConfig.normalizeId(id);
        int colon = normalized.indexOf(':');
        String path = colon >= 0 ? normalized.substring(colon + 1) : normalized;
        for (GlintEnchantment value : GlintEnchantment.values()) {
            if (value.id.equals(path)) return value;
        }
        return null;
    }

    /**
     * Converts into an artist's pigment space (RYB); rybToRgb converts back.
     */
    private static double[] rgbToRyb(double r, double g, double b) {
        // The grey part common to all three channels is removed here and added back at the end, so
        // only the chromatic rest is remapped.
        double white = Math.min(r, Math.min(g, b));
        r -= white;
        g -= white;
        b -= white;

        double maxGreen = Math.max(r, Math.max(g, b));
        double yellow = Math.min(r, g);
        r -= yellow;
        g -= yellow;

        if (b > 0.0 && g > 0.0) {
            b *= 0.5;
            g *= 0.5;
        }

        // Worked example: pure green (0,1,0) leaves yellow 0 and green 1, and that green feeds
        // both yellow and blue, giving RYB (0,1,1).
        yellow += g;
        b += g;

        double maxYellow = Math.max(r, Math.max(yellow, b));
        if (maxYellow > 0.0) {
            double normal = maxGreen / maxYellow;
            r *= normal;
            yellow *= normal;
            b *= normal;
        }

        r += white;
        yellow += white;
        b += white;
        return new double[]{clamp01(r), clamp01(yellow), clamp01(b)};
    }

    /**
     * Inverts rgbToRyb step by step: RYB (0,1,1) yields green 1 from the shared yellow and blue
     * and returns RGB (0,1,0).
     */
    private static double[] rybToRgb(double r, double y, double b) {
        double white = Math.min(r, Math.min(y, b));
        r -= white;
        y -= white;
        b -= white;

        double maxYellow = Math.max(r, Math.max(y, b));
        double green = Math.min(y, b);
        y -= green;
        b -= green;

        if (b > 0.0 && green > 0.0) {
            b *= 2.0;
            green *= 2.0;
        }

        r += y;
        green += y;
        double maxGreen = Math.max(r, Math.max(green, b));
        if (maxGreen > 0.0) {
            double normal = maxYellow / maxGreen;
            r *= normal;
            green *= normal;
            b *= normal;
        }

        r += white;
        green += white;
        b += white;
        return new double[]{clamp01(r), clamp01(green), clamp01(b)};
    }

    /**
     * Moves each channel away from the midpoint of its max and min by the factor; a grey input
     * stays unchanged, and clamping can cut channels to 0 or 1.
     */
    private static double[] recoverSaturation(double[] rgb, double amount) {
        double max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        double min = Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
        double center = (max + min) * 0.5;
        return new double[]{
                clamp01(center + (rgb[0] - center) * amount),
                clamp01(center + (rgb[1] - center) * amount),
                clamp01(center + (rgb[2] - center) * amount)
        };
    }

    private static int toByte(double value) {
        return (int) Math.round(clamp01(value) * 255.0);
    }

    private static double clamp01(double value) {
        return Math.max(0.0, Math.min(1.0, value));
    }
}
