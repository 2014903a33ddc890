/*
 * Edits the per-item glint overrides (pattern, color, speed and brightness) for one stack, and
 * each control reads and writes GlintRuntimeSettings keyed by that stack. method_25426 places
 * buttons and two OverrideSliders at fixed offsets from a centred 380x292 panel. method_25394
 * paints the panel, item icon and help text around them with the same left/top arithmetic.
 * Controls change settings immediately, but GlintRuntimeSettings.save runs only when method_25419
 * closes the screen and returns to the parent. The color button hands off to
 * GlintColorPickerScreen with this screen as its parent.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintPalette;
import dev.calbevel.enchantglint.GlintRuntimeSettings;

import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.DoubleConsumer;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ItemGlintOverrideDetailScreen extends class_437 {
    private final class_437 parent;
    private final class_1799 stack;

    private static final int PANEL_WIDTH = 380;
    private static final int PANEL_HEIGHT = 292;

    public ItemGlintOverrideDetailScreen(class_437 parent, class_1799 stack) {
        super(class_2561.method_43470("Item Glint Override"));
        this.parent = parent;
        this.stack = stack.method_7972();
    }

    @Override
    protected void method_25426() {
        // The panel is centred but never starts above y=8. For example, a 240-high window gives
        // (240 - 292) / 2 = -26, which is raised to 8.
        int left = (field_22789 - PANEL_WIDTH) / 2;
        int top = Math.max(8, (field_22790 - PANEL_HEIGHT) / 2);
        // Controls fill the panel less a 22-pixel margin on each side, so they are 380 - 44 = 336
        // wide.
        int leftControlX = left + 22;
        int controlWidth = PANEL_WIDTH - 44;

        method_37063(class_4185.method_46430(patternMessage(), button -> {
            // floorMod wraps the last pattern back to the first: with 10 patterns, 9 + 1 becomes
            // 0. The result is always stored as a per-item override, even when it matches the
            // global value.
            int next = Math.floorMod(GlintRuntimeSettings.patternForStack(stack) + 1, GlintRuntimeSettings.enchantPatternCount());
            GlintRuntimeSettings.setPatternForStack(stack, next);
            // Button labels are computed only when the widgets are built, so the screen is
            // refreshed after the change to show the new pattern.
            method_41843();
        }).method_46434(leftControlX, top + 68, controlWidth, 20).method_46431());

        method_37063(class_4185.method_46430(colorMessage(), button -> openColorPicker())
                .method_46434(leftControlX, top + 94, controlWidth, 20)
                .method_46431());

        // The slider asks hasSpeedOverride on every label refresh to show [Item] or [Global].
        // Moving it calls the setter, which creates a per-item override.
        method_37063(new OverrideSlider(
                leftControlX,
                top + 128,
                controlWidth,
                "Speed",
                GlintRuntimeSettings.minSpeed(),
                GlintRuntimeSettings.maxSpeed(),
                GlintRuntimeSettings.speedForStack(stack),
                value -> GlintRuntimeSettings.setSpeedForStack(stack, value),
                () -> GlintRuntimeSettings.hasSpeedOverride(stack)
        ));

        method_37063(new OverrideSlider(
                leftControlX,
                top + 154,
                controlWidth,
                "Brightness",
                GlintRuntimeSettings.minStrength(),
                GlintRuntimeSettings.maxStrength(),
                GlintRuntimeSettings.strengthForStack(stack),
                value -> GlintRuntimeSettings.setStrengthForStack(stack, value),
                () -> GlintRuntimeSettings.hasStrengthOverride(stack)
        ));

        // The two reset buttons share one row at half width: (336 - 6) / 2 = 165 each. The second
        // starts 165 + 6 pixels to the right of the first.
        method_37063(class_4185.method_46430(class_2561.method_43470("Use Global Speed"), button -> {
            GlintRuntimeSettings.clearSpeedForStack(stack);
            method_41843();
        }).method_46434(leftControlX, top + 184, (controlWidth - 6) / 2, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Use Global Brightness"), button -> {
            GlintRuntimeSettings.clearStrengthForStack(stack);
            method_41843();
        }).method_46434(leftControlX + ((controlWidth - 6) / 2) + 6, top + 184, (controlWidth - 6) / 2, 20).method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset This Item"), button -> {
            GlintRuntimeSettings.clearAllOverridesForStack(stack);
            method_41843();
        }).method_46434(leftControlX, top + 216, 160, 20).method_46431());

        // Right-aligned with the control area: its x is 336 - 120 = 216 pixels past leftControlX.
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(leftControlX + controlWidth - 120, top + 216, 120, 20)
                .method_46431());
    }

    private class_2561 patternMessage() {
        // The prefix is empty when this item has its own pattern. Otherwise the name shown is the
        // global one, marked "Global: ".
        String prefix = GlintRuntimeSettings.hasPatternOverride(stack) ? "" : "Global: ";
        return class_2561.method_43470("Pattern: " + prefix + GlintRuntimeSettings.patternName(GlintRuntimeSettings.patternForStack(stack)));
    }

    private class_2561 colorMessage() {
        Integer override = GlintRuntimeSettings.colorOverrideForStack(stack);
        // Pattern index 9 is the one this screen labels as vanilla. It changes the button text
        // here and the picker's title and reset label.
        boolean vanilla = GlintRuntimeSettings.patternForStack(stack) == 9;
        if (vanilla) {
            if (override == null) {
                return class_2561.method_43470("Vanilla Color: Default");
            }
            // Masking drops the top byte so exactly six hex digits print; for example 0xFF12AB34
            // shows as #12AB34.
            return class_2561.method_43470(String.format(Locale.ROOT, "Vanilla Color: #%06X", override & 0xFFFFFF));
        }

        if (override == null) {
            return class_2561.method_43470("Color: Enchant Mix (open picker)");
        }
        return class_2561.method_43470(String.format(Locale.ROOT, "Color: #%06X", override & 0xFFFFFF));
    }

    private void openColorPicker() {
        if (field_22787 == null) {
            return;
        }
        Integer override = GlintRuntimeSettings.colorOverrideForStack(stack);
        int initial;
        if (override != null) {
            initial = override;
        } else {
            GlintPalette palette = GlintPalette.from(stack);
            initial = palette != null ? palette.mixedColor() : 0xA66BFF;
        }

        boolean vanilla = GlintRuntimeSettings.patternForStack(stack) == 9;
        // The picker's callbacks set or clear the per-item color directly, and the color label is
        // rebuilt when this screen is shown again.
        field_22787.method_1507(new GlintColorPickerScreen(
                this,
                class_2561.method_43470(stack.method_7964().getString() + (vanilla ? " Vanilla Color" : " Color")),
                initial,
                color -> GlintRuntimeSettings.setColorForStack(stack, color),
                () -> GlintRuntimeSettings.clearColorForStack(stack),
                vanilla ? "Use Default Vanilla" : "Use Enchant Mix"
        ));
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Saving before switching screens persists every change made here and in the picker when
        // the screen closes.
        GlintRuntimeSettings.save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = (field_22789 - PANEL_WIDTH) / 2;
        int top = Math.max(8, (field_22790 - PANEL_HEIGHT) / 2);
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;

        // Background and top border are drawn before super.method_25394 so they sit under the
        // widgets. The icon and texts are drawn after it.
        graphics.method_25294(left, top, right, bottom, 0xF2111118);
        graphics.method_25294(left, top, right, top + 1, 0xFF707080);

        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_51427(stack, left + 22, top + 31);

        // The name is cut to the panel width less the icon column and margins: 380 - 78 = 302
        // pixels.
        String itemName = this.field_22793.method_27523(stack.method_7964().getString(), PANEL_WIDTH - 78);
        graphics.method_25303(this.field_22793, itemName, left + 46, top + 35, 0xFFFFFFFF);

        graphics.method_25303(this.field_22793, "Tracking: item name + item id + enchantments", left + 22, top + 52, 0xFFAFAFBC);
        graphics.method_27534(this.field_22793, field_22785, this.field_22789 / 2, top + 10, 0xFFFFFFFF);

        graphics.method_25303(this.field_22793, "* sliders become per-item as soon as you move them", left + 22, top + 244, 0xFF9898A5);
        graphics.method_25303(this.field_22793, "Global values are used when no per-item override exists", left + 22, top + 258, 0xFF9898A5);
    }

    /**
     * A slider whose 0..1 position maps linearly onto [min, max]. Its label shows the mapped value
     * and whether a per-item override exists.
     */
    private static final class OverrideSlider extends class_357 {
        private final String label;
        private final double min;
        private final double max;
        private final DoubleConsumer setter;
        private final BooleanSupplier overridden;

        private OverrideSlider(int x, int y, int width, String label, double min, double max, double current, DoubleConsumer setter, BooleanSupplier overridden) {
            // The starting position is the current value normalized into 0..1. The message starts
            // empty and is filled by the label call below.
            super(x, y, width, 20, class_2561.method_43473(), normalize(current, min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.overridden = overridden;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // For example, min 0.5, max 3.0 and position 0.5 give 0.5 + 0.5 * 2.5 = 1.75, shown as
            // "1.75x".
            double actual = min + (field_22753 * (max - min));
            method_25355(class_2561.method_43470(label + ": " + String.format(Locale.ROOT, "%.2fx", actual)
                    + (overridden != null && overridden.getAsBoolean() ? " [Item]" : " [Global]")));
        }

        @Override
        protected void method_25344() {
            double actual = min + (field_22753 * (max - min));
            // Each change writes the mapped value as an override before the label refresh, so the
            // label flips to [Item].
            setter.accept(actual);
            method_25346();
        }

        private static double normalize(double value, double min, double max) {
            // A zero or inverted range puts the handle at the left end instead of dividing by a
            // zero or negative span.
            if (max <= min) {
                return 0.0D;
            }
            // Out-of-range values clamp: 4.0 in [0.5, 3.0] gives 1.4, which becomes 1.0.
            return Math.max(0.0D, Math.min(1.0D, (value - min) / (max - min)));
        }
    }
}
