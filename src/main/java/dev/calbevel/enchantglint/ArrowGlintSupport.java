/*
 * Turns the potion contents of arrow stacks into strong RGB glint colors and wraps them in a
 * GlintPalette. colorFor reads the contents component of a stack that passes isPotionArrow. A
 * custom color wins; otherwise each effect takes its EFFECTS color, or its own color if it is not
 * in the table, and mixVivid averages the list. colorFromSynced starts from one already-blended
 * color and tries a single table effect, then the nearest averaged pair, and otherwise boosts
 * saturation. Every color returned is nonnegative, so -1 can mean no color.
 */
package dev.calbevel.enchantglint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1844;
import net.minecraft.class_6880;
import net.minecraft.class_9334;

public final class ArrowGlintSupport {
    private ArrowGlintSupport() {}

    // Vanilla potion effects mapped to saturated, strong palette colors.
    private record EffectColor(class_6880<class_1291> effect, int vivid) {}

    /**
     * Declaration order matters in colorFromSynced: the first entry within distance 3 wins, and
     * among equally close pairs the earliest pair is kept.
     */
    private static final List<EffectColor> EFFECTS = List.of(
            new EffectColor(class_1294.field_5899, 0x39E639),
            new EffectColor(class_1294.field_5910, 0xFF3B30),
            new EffectColor(class_1294.field_5904, 0x35D9FF),
            new EffectColor(class_1294.field_5909, 0x6B70D6),
            new EffectColor(class_1294.field_5924, 0xFF4FA3),
            new EffectColor(class_1294.field_5915, 0xFF3045),
            new EffectColor(class_1294.field_5921, 0x6B0F16),
            new EffectColor(class_1294.field_5913, 0x43F26B),
            new EffectColor(class_1294.field_5918, 0xFF8A24),
            new EffectColor(class_1294.field_5923, 0x2F70FF),
            new EffectColor(class_1294.field_5925, 0x5D63FF),
            new EffectColor(class_1294.field_5905, 0xB7C0C7),
            new EffectColor(class_1294.field_5911, 0x8A8A65),
            new EffectColor(class_1294.field_5920, 0x353535),
            new EffectColor(class_1294.field_5907, 0xA468FF),
            new EffectColor(class_1294.field_5898, 0xFFD43B),
            new EffectColor(class_1294.field_5926, 0x35E67A),
            new EffectColor(class_1294.field_5906, 0xE4E7FF),
            new EffectColor(class_1294.field_5917, 0xFFD85A),
            new EffectColor(class_1294.field_5901, 0x6A6670)
    );

    public static boolean isPotionArrow(class_1799 stack) {
        // False for null or empty stacks, so callers can pass whatever a slot holds.
        return stack != null && !stack.method_7960() && stack.method_31574(class_1802.field_8087);
    }

    public static int colorFor(class_1799 stack) {
        if (!isPotionArrow(stack)) return -1;
        // The component may be absent; the overload below turns a null into -1.
        class_1844 contents = stack.method_57824(class_9334.field_49651);
        return colorFor(contents);
    }

    public static int colorFor(class_1844 contents) {
        if (contents == null) return -1;
        // Masking drops the top byte, so even a custom color with high bits set comes out
        // nonnegative and cannot collide with -1.
        if (contents.comp_2379().isPresent()) return contents.comp_2379().get() & 0x00FFFFFF;
        List<Integer> vivid = new ArrayList<>();
        for (class_1293 instance : contents.method_57397()) {
            int color = vividFor(instance.method_5579());
            // Effects missing from EFFECTS still add their own color, so a mix of known and
            // unknown effects averages all of them.
            if (color < 0) color = instance.method_5579().comp_349().method_5556() & 0x00FFFFFF;
            vivid.add(color);
        }
        // Contents with no custom color and no effects give -1.
        if (vivid.isEmpty()) return -1;
        return mixVivid(vivid);
    }

    /**
     * Translates a synced vanilla potion color back into the stronger palette.
     */
    public static int colorFromSynced(int syncedColor) {
        // A negative input means no color, so nothing is mapped.
        if (syncedColor < 0) return -1;
        int synced = syncedColor & 0x00FFFFFF;

        // Exact/near exact single effect match.
        for (EffectColor entry : EFFECTS) {
            int vanilla = entry.effect().comp_349().method_5556() & 0x00FFFFFF;
            // Distance is the sum of per-channel differences, so 3 allows, for example, an error
            // of 1 in each channel.
            if (colorDistance(synced, vanilla) <= 3) return entry.vivid();
        }

        // Best two-effect mix match. Cheap enough for a tiny table.
        int bestDistance = Integer.MAX_VALUE;
        int bestColor = -1;
        for (int i = 0; i < EFFECTS.size(); i++) {
            EffectColor a = EFFECTS.get(i);
            int av = a.effect().comp_349().method_5556() & 0x00FFFFFF;
            for (int j = i + 1; j < EFFECTS.size(); j++) {
                EffectColor b = EFFECTS.get(j);
                int bv = b.effect().comp_349().method_5556() & 0x00FFFFFF;
                // The synced color is compared with a plain average of the vanilla colors, but the
                // result is built from the vivid colors. The strict < below keeps the first pair
                // on ties.
                int vanillaMix = averageRgb(av, bv);
                int distance = colorDistance(synced, vanillaMix);
                if (distance < bestDistance) {
                    bestDistance = distance;
                    bestColor = mixVivid(List.of(a.vivid(), b.vivid()));
                }
            }
        }

        // Within 12 the pair is accepted. For example, a synced color off by 4 in each channel
        // from a vanilla pair average still maps to that pair's vivid mix.
        if (bestDistance <= 12 && bestColor >= 0) return bestColor;

        // Fallback: keep hue but push saturation.
        return boostSaturation(synced, 1.45);
    }

    private static int vividFor(class_6880<class_1291> effect) {
        for (EffectColor entry : EFFECTS) {
            // Compares the held values by reference, not by equals.
            if (effect.comp_349() == entry.effect().comp_349()) return entry.vivid();
        }
        return -1;
    }

    private static int averageRgb(int a, int b) {
        // Integer division truncates, so channels 0xFF and 0x00 average to 0x7F.
        int r = (((a >> 16) & 0xFF) + ((b >> 16) & 0xFF)) / 2;
        int g = (((a >> 8) & 0xFF) + ((b >> 8) & 0xFF)) / 2;
        int bl = ((a & 0xFF) + (b & 0xFF)) / 2;
        return (r << 16) | (g << 8) | bl;
    }

    private static int colorDistance(int a, int b) {
        int dr = ((a >> 16) & 0xFF) - ((b >> 16) & 0xFF);
        int dg = ((a >> 8) & 0xFF) - ((b >> 8) & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        // Example: 0x102030 vs 0x0F2233 gives 1+2+3 = 6.
        return Math.abs(dr) + Math.abs(dg) + Math.abs(db);
    }

    private static int mixVivid(List<Integer> colors) {
        if (colors.isEmpty()) return -1;
        // A single color is returned as is; only mixes of two or more get the 1.18 boost.
        if (colors.size() == 1) return colors.get(0) & 0x00FFFFFF;

        double r = 0.0, g = 0.0, b = 0.0;
        for (int color : colors) {
            r += (color >> 16) & 0xFF;
            g += (color >> 8) & 0xFF;
            b += color & 0xFF;
        }
        double count = colors.size();
        // Channels are averaged as doubles and rounded. Each result stays in 0..255, so the shifts
        // cannot spill into a neighbouring channel.
        int mixed = ((int) Math.round(r / count) << 16)
                | ((int) Math.round(g / count) << 8)
                | (int) Math.round(b / count);
        return boostSaturation(mixed, 1.18);
    }

    private static int boostSaturation(int rgb, double amount) {
        double r = (rgb >> 16) & 0xFF;
        double g = (rgb >> 8) & 0xFF;
        double b = rgb & 0xFF;
        double max = Math.max(r, Math.max(g, b));
        double min = Math.min(r, Math.min(g, b));
        // Each channel is pushed away from the midpoint of max and min. With (200,100,100) and
        // 1.45 the center is 150, r becomes 222.5 and rounds to 223, and g and b become 77.5 and
        // round to 78. Grays are unchanged.
        double center = (max + min) * 0.5;
        // Clamping keeps strong boosts from leaving 0..255 and corrupting the packed value.
        r = clamp255(center + (r - center) * amount);
        g = clamp255(center + (g - center) * amount);
        b = clamp255(center + (b - center) * amount);
        return ((int) Math.round(r) << 16) | ((int) Math.round(g) << 8) | (int) Math.round(b);
    }

    private static double clamp255(double value) {
        return Math.max(0.0, Math.min(255.0, value));
    }

    public static GlintPalette paletteFor(class_1799 stack) {
        int potionColor = colorFor(stack);
        // Any nonnegative value, including 0 (black), counts as a potion color. Other stacks fall
        // back to GlintPalette.from.
        if (potionColor >= 0) return paletteForColor(potionColor);
        return GlintPalette.from(stack);
    }

    public static GlintPalette paletteForColor(int color) {
        int rgb = color & 0x00FFFFFF;
        // The name uses uppercase hex, so 0x39E639 gives potion_arrow_39E639 and equal colors
        // share one name.
        return new GlintPalette(rgb, String.format(Locale.ROOT, "potion_arrow_%06X", rgb), 1);
    }
}
