/*
 * Builds the main glint settings panel: a fixed box centred on the screen with a button that
 * cycles the default enchant pattern, four sliders for enchant and arrow speed and strength, and
 * buttons that open the item override, style sharing and colour screens. Every control reads and
 * writes the static GlintRuntimeSettings state directly, so values change live while a slider is
 * dragged. Settings are saved before any sub-screen opens, after a reset, and on closing.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintRuntimeSettings;

import java.util.Locale;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class GlintSettingsScreen extends class_437 {
    private static final int PANEL_WIDTH = 360;
    private static final int PANEL_HEIGHT = 306;

    /**
     * Screen shown again on closing; sub-screens are handed this screen instead, not this field.
     */
    private final class_437 parent;

    public GlintSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Enchant Type Glint"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Setup and render compute the same centred origin, so both must change together; with a
        // width of 480, left is (480 - 360) / 2 = 60, controls start at 82 and span 316, leaving a
        // 22-pixel margin on each side.
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        int x = left + 22;
        int width = PANEL_WIDTH - 44;

        // The label is fixed text, so the handler advances the pattern by one step and then
        // rebuilds the label from the new name.
        class_4185 defaultPatternButton = class_4185.method_46430(defaultPatternMessage(), button -> {
            GlintRuntimeSettings.cycleEnchantPattern(1);
            button.method_25355(defaultPatternMessage());
        }).method_46434(x, top + 42, width, 20).method_46431();
        this.method_37063(defaultPatternButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Item Overrides..."), button -> {
            // Pending slider and pattern changes are saved before the sub-screen opens.
            GlintRuntimeSettings.save();
            if (this.field_22787 != null) {
                this.field_22787.method_1507(new ItemGlintPatternScreen(this));
            }
        }).method_46434(x, top + 68, width, 20).method_46431());

        this.method_37063(new ValueSlider(x, top + 96, width, "Enchant Speed",
                GlintRuntimeSettings.minSpeed(), GlintRuntimeSettings.maxSpeed(),
                GlintRuntimeSettings::enchantSpeed, GlintRuntimeSettings::setEnchantSpeed));
        this.method_37063(new ValueSlider(x, top + 122, width, "Enchant Strength",
                GlintRuntimeSettings.minStrength(), GlintRuntimeSettings.maxStrength(),
                GlintRuntimeSettings::enchantStrength, GlintRuntimeSettings::setEnchantStrength));

        this.method_37063(new ValueSlider(x, top + 170, width, "Arrow Speed",
                GlintRuntimeSettings.minSpeed(), GlintRuntimeSettings.maxSpeed(),
                GlintRuntimeSettings::arrowSpeed, GlintRuntimeSettings::setArrowSpeed));
        this.method_37063(new ValueSlider(x, top + 196, width, "Arrow Strength",
                GlintRuntimeSettings.minStrength(), GlintRuntimeSettings.maxStrength(),
                GlintRuntimeSettings::arrowStrength, GlintRuntimeSettings::setArrowStrength));

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Share Styles..."), button -> {
            GlintRuntimeSettings.save();
            if (this.field_22787 != null) this.field_22787.method_1507(new GlintStyleShareScreen(this));
        }).method_46434(x, top + 226, width, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Enchant Colors..."), button -> {
            GlintRuntimeSettings.save();
            if (this.field_22787 != null) this.field_22787.method_1507(new EnchantGlintColorScreen(this));
        }).method_46434(left + 22, top + 266, 140, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
            // Without the rebuild below, the sliders and the pattern label would keep showing
            // values from before the reset; rebuilding creates them again from the restored
            // defaults.
            GlintRuntimeSettings.resetDefaults();
            GlintRuntimeSettings.save();
            this.method_41843();
        }).method_46434(left + 168, top + 266, 72, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> this.method_25419())
                .method_46434(left + 246, top + 266, 92, 20).method_46431());
    }

    private static class_2561 defaultPatternMessage() {
        return class_2561.method_43470("Default Pattern: " + GlintRuntimeSettings.enchantPatternName());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        int top = (this.field_22790 - PANEL_HEIGHT) / 2;
        int right = left + PANEL_WIDTH;
        int bottom = top + PANEL_HEIGHT;

        // The panel strips are drawn before the widgets so they sit underneath, and the texts
        // after so they sit on top.
        context.method_25294(left, top, right, bottom, 0xF2111118);
        context.method_25294(left, top, right, top + 1, 0xFF6A6A78);
        context.method_25294(left, bottom - 1, right, bottom, 0xFF30303A);

        super.method_25394(context, mouseX, mouseY, delta);

        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, top + 12, 0xFFFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Items can override pattern, color, speed and brightness"),
                field_22789 / 2, top + 25, 0xFFD0D0DB);
        context.method_27534(this.field_22793,
                class_2561.method_43470("Arrow settings below are unchanged"),
                field_22789 / 2, top + 154, 0xFF9898A5);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Closing always saves, then returns to the parent only when the client reference is set.
        GlintRuntimeSettings.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    /**
     * Maps its internal 0 to 1 position linearly onto min to max and pushes the scaled value to a
     * setter; with min 0.5 and max 2.0, a position of 0.5 gives 0.5 + 0.5 * 1.5 = 1.25, shown as
     * "Enchant Speed: 1.25x".
     */
    private static final class ValueSlider extends class_357 {
        private final String label;
        private final double min;
        private final double max;
        private final DoubleConsumer setter;

        private ValueSlider(int x, int y, int width, String label, double min, double max, DoubleSupplier getter, DoubleConsumer setter) {
            // The getter is read only here, so a later change made elsewhere is not shown until
            // the slider is built again; the empty message is replaced by the call below.
            super(x, y, width, 20, class_2561.method_43473(), normalize(getter.getAsDouble(), min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.setter = setter;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            double actual = min + (field_22753 * (max - min));
            // Locale.ROOT keeps a dot as the decimal separator whatever the system locale.
            method_25355(class_2561.method_43470(label + ": " + String.format(Locale.ROOT, "%.2fx", actual)));
        }

        @Override
        protected void method_25344() {
            // On each position change the scaled value goes to the setter first, then the label is
            // refreshed to match.
            double actual = min + (field_22753 * (max - min));
            setter.accept(actual);
            method_25346();
        }

        private static double normalize(double value, double min, double max) {
            // An empty or inverted range maps to 0 instead of dividing by zero or a negative span;
            // otherwise the ratio is clamped, so with min 0.5 and max 2.0 a stored 3.0 gives 1.67,
            // clamped to 1.
            if (max <= min) return 0.0D;
            return Math.max(0.0D, Math.min(1.0D, (value - min) / (max - min)));
        }
    }
}
