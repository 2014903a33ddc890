/*
 * Edits a fixed glint colour for one item stack through a hex text box. The box starts from the
 * stack's existing override, otherwise its palette's mixed colour, otherwise a built-in fallback;
 * Set Override parses the box and stores the colour for the stack, and Clear removes it and shows
 * the mixed colour again. Render repeats the layout maths of setup and previews the parsed colour
 * as a swatch, and closing saves the runtime settings before returning to the parent.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintColorConfig;
import dev.calbevel.enchantglint.GlintPalette;
import dev.calbevel.enchantglint.GlintRuntimeSettings;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ItemGlintColorOverrideScreen extends class_437 {
    private final class_437 parent;
    /**
     * Every lookup, set and clear goes through this stack reference.
     */
    private final class_1799 stack;
    private class_342 hex;
    private class_2561 status = class_2561.method_43470("Set = fixed color, Clear = enchant color mix");

    public ItemGlintColorOverrideScreen(class_437 parent, class_1799 stack) {
        super(class_2561.method_43470("Item Color Override"));
        this.parent = parent;
        this.stack = stack;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        // The panel is centred vertically but its top never rises above 26; render computes it the
        // same way, so both must change together.
        int top = Math.max(26, this.field_22790 / 2 - 82);
        hex = new class_342(this.field_22793, centerX - 64, top + 68, 128, 20, class_2561.method_43470("HEX"));
        // Seven characters fit a leading # and six hex digits; the filter lets partial input such
        // as "#12" through while typing and leaves full validation to parseHex on save.
        hex.method_1880(7);
        hex.method_1890(value -> value.matches("#?[0-9a-fA-F]{0,6}"));
        Integer override = GlintRuntimeSettings.colorOverrideForStack(stack);
        // Without an override, start from the stack's enchant color mix
        int initial = override != null ? override : Optional.ofNullable(GlintPalette.from(stack)).map(GlintPalette::mixedColor).orElse(0xA66BFF);
        hex.method_1852(GlintColorConfig.toHex(initial));
        this.method_37063(hex);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Set Override"), button -> saveOverride())
                .method_46434(centerX - 132, top + 100, 126, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear"), button -> clearOverride())
                .method_46434(centerX + 6, top + 100, 126, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(centerX - 90, top + 132, 180, 20).method_46431());
    }

    private void saveOverride() {
        Integer color = GlintColorConfig.parseHex(hex.method_1882());
        // Unparseable input only updates the status and leaves the stored colour alone.
        if (color == null) {
            status = class_2561.method_43470("HEX must be #RRGGBB");
            return;
        }
        GlintRuntimeSettings.setColorForStack(stack, color);
        // The box is rewritten in toHex's form, and masking with 0xFFFFFF prints exactly six
        // uppercase digits, so 0x1234AB shows "#1234AB".
        hex.method_1852(GlintColorConfig.toHex(color));
        status = class_2561.method_43470("This exact item = " + String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF));
    }

    private void clearOverride() {
        GlintRuntimeSettings.clearColorForStack(stack);
        // After clearing, the box shows the colour the stack falls back to.
        GlintPalette palette = GlintPalette.from(stack);
        // A stack with no palette falls back to the same colour as a fresh screen.
        hex.method_1852(GlintColorConfig.toHex(palette != null ? palette.mixedColor() : 0xA66BFF));
        status = class_2561.method_43470("Override cleared");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        int centerX = this.field_22789 / 2;
        int top = Math.max(26, this.field_22790 / 2 - 82);
        int width = 300;
        int left = centerX - width / 2;
        int right = left + width;
        int bottom = top + 164;
        context.method_25294(left, top, right, bottom, 0xF2111118);
        context.method_25294(left, top, right, top + 1, 0xFF707080);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, centerX, top + 10, 0xFFFFFFFF);
        context.method_51427(stack, left + 18, top + 30);
        String itemName = stack.method_7964().getString();
        // The name is limited to 230 pixels by the font so it stays inside the 300-wide panel
        // after its 42-pixel indent.
        itemName = this.field_22793.method_27523(itemName, 230);
        context.method_25303(this.field_22793, itemName, left + 42, top + 34, 0xFFFFFFFF);
        context.method_27534(this.field_22793,
                class_2561.method_43470("This exact inventory stack keeps the fixed HEX"), centerX, top + 52, 0xFFCFCFD8);
        Integer parsed = GlintColorConfig.parseHex(hex.method_1882());
        // The swatch appears only while the text parses, and OR-ing 0xFF000000 makes it fully
        // opaque whatever the parsed value holds.
        if (parsed != null) context.method_25294(centerX + 72, top + 68, centerX + 94, top + 88, 0xFF000000 | parsed);
        context.method_27534(this.field_22793, status, centerX, top + 124, 0xFFD8D8E0);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Saving on close persists the override set or cleared here.
        GlintRuntimeSettings.save();
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }
}
