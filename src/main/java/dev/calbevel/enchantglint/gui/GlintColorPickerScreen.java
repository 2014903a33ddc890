/*
 * Edits one RGB colour through a saturation/value square, a hue bar and a hex field, and reports
 * the result through callbacks. The colour is held both as packed rgb and as hue, saturation and
 * value. setRgb derives HSV from rgb (hex input, preset), while setHsv derives rgb from HSV (mouse
 * drags), and both refresh the hex field. Apply passes rgb to onApply, the optional clear button
 * runs onClear, and each button then closes back to parent; rendering reads only these fields, so
 * the preview, markers and readouts follow every change.
 */
package dev.calbevel.enchantglint.gui;

import java.util.Locale;
import java.util.function.IntConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class GlintColorPickerScreen extends class_437 {
    private static final int PANEL_WIDTH = 390;
    private static final int PANEL_HEIGHT = 314;
    /**
     * Packed RGB preset used by the Classic Purple button.
     */
    private static final int VANILLA_GLINT_COLOR = 0x8040CC;

    private final class_437 parent;
    private final IntConsumer onApply;
    /**
     * When null, no clear button is created.
     */
    private final Runnable onClear;
    private final String clearLabel;

    /**
     * Packed colour; the setters always mask off the alpha byte.
     */
    private int rgb;
    /**
     * Hue, saturation and value in 0..1; after a drag to grey the hue can differ from
     * rgbToHsv(rgb), because setHsv keeps the hue it is given.
     */
    private float hue;
    private float saturation;
    private float value;

    private class_342 hexBox;
    /**
     * Set while code writes the hex field, so its listener does not parse that text back into the
     * colour.
     */
    private boolean updatingHex;
    /**
     * These record which control a left press started on, so dragging keeps updating it even after
     * the pointer leaves it.
     */
    private boolean draggingSv;
    private boolean draggingHue;

    private int panelLeft;
    private int panelTop;
    /**
     * Geometry of the square and hue bar, set in method_25426 and shared by rendering and hit
     * testing.
     */
    private int svX;
    private int svY;
    private int svW;
    private int svH;
    private int hueX;
    private int hueY;
    private int hueW;

    public GlintColorPickerScreen(class_437 parent, class_2561 title, int initialRgb, IntConsumer onApply, Runnable onClear, String clearLabel) {
        super(title);
        this.parent = parent;
        this.onApply = onApply;
        this.onClear = onClear;
        // A null label falls back to "Clear".
        this.clearLabel = clearLabel == null ? "Clear" : clearLabel;
        // hexBox does not exist yet, so this only sets the colour fields; method_25426 fills the
        // box later.
        setRgb(initialRgb);
    }

    @Override
    protected void method_25426() {
        this.panelLeft = (this.field_22789 - PANEL_WIDTH) / 2;
        this.panelTop = Math.max(8, (this.field_22790 - PANEL_HEIGHT) / 2);

        this.svX = panelLeft + 116;
        this.svY = panelTop + 40;
        this.svW = 250;
        this.svH = 126;
        this.hueX = svX;
        this.hueY = panelTop + 176;
        this.hueW = svW;

        this.hexBox = new class_342(this.field_22793, panelLeft + 116, panelTop + 229, 250, 20, class_2561.method_43470("HEX"));
        // Seven characters hold "#" plus six digits. The filter accepts partial input such as
        // "#80" so typing can proceed, while the listener applies only text that parseHex accepts.
        this.hexBox.method_1880(7);
        this.hexBox.method_1890(text -> text.matches("#?[0-9a-fA-F]{0,6}"));
        // Shows the colour set in the constructor, before the listener is attached.
        updateHexBox();
        this.hexBox.method_1863(text -> {
            if (updatingHex) {
                return;
            }
            Integer parsed = parseHex(text);
            if (parsed != null) {
                setRgb(parsed);
            }
        });
        method_37063(hexBox);

        method_37063(class_4185.method_46430(class_2561.method_43470("Classic Purple"), button -> setRgb(VANILLA_GLINT_COLOR))
                .method_46434(panelLeft + 24, panelTop + 176, 84, 20)
                .method_46431());

        int buttonY = panelTop + PANEL_HEIGHT - 38;
        // Reports the current rgb, if onApply is present, then closes.
        method_37063(class_4185.method_46430(class_2561.method_43470("Apply"), button -> {
                    if (onApply != null) {
                        onApply.accept(rgb);
                    }
                    method_25419();
                })
                .method_46434(panelLeft + 24, buttonY, 104, 20)
                .method_46431());

        if (onClear != null) {
            method_37063(class_4185.method_46430(class_2561.method_43470(clearLabel), button -> {
                        onClear.run();
                        method_25419();
                    })
                    .method_46434(panelLeft + 143, buttonY, 104, 20)
                    .method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                .method_46434(panelLeft + 262, buttonY, 104, 20)
                .method_46431());
    }

    private void setRgb(int color) {
        // For example 0xFF8040CC becomes 0x8040CC, with hue about 0.743, saturation 0.686 and
        // value 0.8.
        this.rgb = color & 0x00FFFFFF;
        float[] hsv = rgbToHsv(rgb);
        this.hue = hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];
        updateHexBox();
    }

    private void setHsv(float h, float s, float v) {
        // Hue wraps while saturation and value clamp, so a drag past the square's edge sticks at 0
        // or 1, and a hue of 1.25 becomes 0.25.
        this.hue = wrap01(h);
        this.saturation = clamp01(s);
        this.value = clamp01(v);
        this.rgb = hsvToRgb(hue, saturation, value);
        updateHexBox();
    }

    private void updateHexBox() {
        if (hexBox == null) {
            return;
        }
        String text = String.format(Locale.ROOT, "#%06X", rgb & 0x00FFFFFF);
        // Skips the write when the field already shows this colour, ignoring case, so typed
        // lowercase such as #8040cc stays as typed.
        if (text.equalsIgnoreCase(hexBox.method_1882())) {
            return;
        }
        // The flag keeps the listener from feeding this text back into setRgb.
        updatingHex = true;
        hexBox.method_1852(text);
        updatingHex = false;
    }

    /**
     * Draws the panel, a preview swatch of rgb beside the square, the square, the hue bar and
     * white markers before the widgets. The title, HEX label and RGB/HSV/HSL readouts come after,
     * so they sit on top.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int right = panelLeft + PANEL_WIDTH;
        int bottom = panelTop + PANEL_HEIGHT;
        graphics.method_25294(panelLeft, panelTop, right, bottom, 0xF218181F);
        graphics.method_25294(panelLeft, panelTop, right, panelTop + 1, 0xFF71717F);

        graphics.method_25294(panelLeft + 24, panelTop + 40, panelLeft + 98, panelTop + 166, 0xFF000000 | rgb);
        renderSvSquare(graphics);
        renderHueBar(graphics);

        // Saturation runs left to right and value bottom to top: s 0.686 and v 0.8 put the cross
        // 172 pixels right of svX and 25 below svY.
        int markerX = svX + Math.round(saturation * svW);
        int markerY = svY + Math.round((1.0f - value) * svH);
        graphics.method_25294(markerX - 4, markerY, markerX + 5, markerY + 1, 0xFFFFFFFF);
        graphics.method_25294(markerX, markerY - 4, markerX + 1, markerY + 5, 0xFFFFFFFF);

        int hueMarker = hueX + Math.round(hue * hueW);
        graphics.method_25294(hueMarker - 1, hueY - 2, hueMarker + 2, hueY + 10, 0xFFFFFFFF);

        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 12, 0xFFFFFFFF);
        graphics.method_25303(this.field_22793, "HEX", panelLeft + 82, panelTop + 235, 0xFFDADAE2);

        int red = (rgb >> 16) & 0xFF;
        int green = (rgb >> 8) & 0xFF;
        int blue = rgb & 0xFF;
        int[] hsl = rgbToHslDisplay(rgb);

        String rgbText = "RGB  " + red + ", " + green + ", " + blue;
        // Hue is rounded to whole degrees and taken mod 360, so 0.999 shows 0° rather than 360°.
        String hsvText = String.format(Locale.ROOT, "HSV  %d°, %d%%, %d%%", Math.round(hue * 360.0f) % 360, Math.round(saturation * 100.0f), Math.round(value * 100.0f));
        String hslText = String.format(Locale.ROOT, "HSL  %d°, %d%%, %d%%", hsl[0], hsl[1], hsl[2]);

        graphics.method_25303(this.field_22793, rgbText, panelLeft + 24, panelTop + 205, 0xFFFFFFFF);
        graphics.method_25303(this.field_22793, hsvText, panelLeft + 145, panelTop + 205, 0xFFFFFFFF);
        graphics.method_25303(this.field_22793, hslText, panelLeft + 270, panelTop + 205, 0xFFFFFFFF);
    }

    /**
     * Paints the square for the current hue in 3-pixel cells, with saturation x/249 across and
     * value 1 - y/125 down. The last cells are clipped to the edge, giving 84 by 42 fills per
     * frame.
     */
    private void renderSvSquare(class_332 graphics) {
        int step = 3;
        for (int y = 0; y < svH; y += step) {
            float v = 1.0f - (float) y / Math.max(1, svH - 1);
            for (int x = 0; x < svW; x += step) {
                float s = (float) x / Math.max(1, svW - 1);
                int color = hsvToRgb(hue, s, v);
                graphics.method_25294(svX + x, svY + y, Math.min(svX + svW, svX + x + step), Math.min(svY + svH, svY + y + step), 0xFF000000 | color);
            }
        }
    }

    /**
     * Full-saturation, full-value hues in 2-pixel strips, 125 strips across the 250-pixel bar.
     */
    private void renderHueBar(class_332 graphics) {
        int step = 2;
        for (int x = 0; x < hueW; x += step) {
            float h = (float) x / Math.max(1, hueW - 1);
            int color = hsvToRgb(h, 1.0f, 1.0f);
            graphics.method_25294(hueX + x, hueY, Math.min(hueX + hueW, hueX + x + step), hueY + 8, 0xFF000000 | color);
        }
    }

    /**
     * Only a left press on the square, or on the hue bar's hit area, starts a drag and applies the
     * colour at once. The hit area reaches 2 pixels above and below the 8-pixel bar. Other presses
     * go to the widgets.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0) {
            if (inside(mouseX, mouseY, svX, svY, svW, svH)) {
                draggingSv = true;
                updateSv(mouseX, mouseY);
                return true;
            }
            if (inside(mouseX, mouseY, hueX, hueY - 2, hueW, 12)) {
                draggingHue = true;
                updateHue(mouseX);
                return true;
            }
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (button == 0) {
            if (draggingSv) {
                updateSv(mouseX, mouseY);
                return true;
            }
            if (draggingHue) {
                updateHue(mouseX);
                return true;
            }
        }
        return super.method_25403(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * A release of any button ends both drags.
     */
    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        draggingSv = false;
        draggingHue = false;
        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * Maps the pointer to saturation and value as fractions of the square and keeps the current
     * hue.
     */
    private void updateSv(double mouseX, double mouseY) {
        float s = (float) ((mouseX - svX) / svW);
        float v = 1.0f - (float) ((mouseY - svY) / svH);
        setHsv(hue, s, v);
    }

    /**
     * At the bar's right edge h is exactly 1.0, which wraps to 0.0, the same red as the left edge.
     */
    private void updateHue(double mouseX) {
        float h = (float) ((mouseX - hueX) / hueW);
        setHsv(h, saturation, value);
    }

    /**
     * Edges are inclusive, so a point at left + width still counts.
     */
    private static boolean inside(double x, double y, int left, int top, int width, int height) {
        return x >= left && x <= left + width && y >= top && y <= top + height;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Each button, and closing, goes back to parent; nothing happens if field_22787 is null.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * Accepts exactly six hex digits after trimming and one optional leading '#': "#8040cc" gives
     * 0x8040CC, while "#80" or null give null, and the listener leaves the colour alone.
     */
    private static Integer parseHex(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        if (!value.matches("[0-9a-fA-F]{6}")) {
            return null;
        }
        try {
            return Integer.parseInt(value, 16) & 0x00FFFFFF;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Six-sector conversion after the inputs are normalised. With h 0.5, s 1 and v 1: scaled is 3,
     * sector 3, f 0, p 0 and q 1, so r 0, g 1, b 1, which is 0x00FFFF. The default branch covers
     * sector 0.
     */
    private static int hsvToRgb(float h, float s, float v) {
        h = wrap01(h);
        s = clamp01(s);
        v = clamp01(v);

        float r;
        float g;
        float b;
        float scaled = h * 6.0f;
        int sector = (int) Math.floor(scaled);
        float f = scaled - sector;
        float p = v * (1.0f - s);
        float q = v * (1.0f - s * f);
        float t = v * (1.0f - s * (1.0f - f));

        // floorMod keeps the sector in 0..5.
        switch (Math.floorMod(sector, 6)) {
            default -> {
                r = v;
                g = t;
                b = p;
            }
            case 1 -> {
                r = q;
                g = v;
                b = p;
            }
            case 2 -> {
                r = p;
                g = v;
                b = t;
            }
            case 3 -> {
                r = p;
                g = q;
                b = v;
            }
            case 4 -> {
                r = t;
                g = p;
                b = v;
            }
            case 5 -> {
                r = v;
                g = p;
                b = q;
            }
        }

        return (Math.round(r * 255.0f) << 16) | (Math.round(g * 255.0f) << 8) | Math.round(b * 255.0f);
    }

    /**
     * Returns hue, saturation and value in 0..1; grey input (delta near 0) gets hue 0, and black
     * gets saturation 0. For 0x8040CC, blue is largest: h = (4 + (0.502 - 0.251) / 0.549) / 6,
     * about 0.743, and s = 0.549 / 0.8 = 0.686, with v 0.8.
     */
    private static float[] rgbToHsv(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float delta = max - min;

        float h;
        if (delta < 0.000001f) {
            h = 0.0f;
        } else if (max == r) {
            // Negative when blue exceeds green, and wrap01 then lifts it: 0xFF0080 gives -0.084,
            // which becomes 0.916, or 330°.
            h = ((g - b) / delta) / 6.0f;
        } else if (max == g) {
            h = (2.0f + ((b - r) / delta)) / 6.0f;
        } else {
            h = (4.0f + ((r - g) / delta)) / 6.0f;
        }

        h = wrap01(h);
        float s = max <= 0.000001f ? 0.0f : delta / max;
        return new float[]{h, s, max};
    }

    /**
     * Lightness is the midpoint of max and min, saturation is delta / (1 - |2l - 1|), and hue
     * comes from rgbToHsv. For 0x8040CC, l is 0.525 and s is 0.549 / 0.949 = 0.578, giving 267°,
     * 58%, 53%.
     */
    private static int[] rgbToHslDisplay(int rgb) {
        float r = ((rgb >> 16) & 0xFF) / 255.0f;
        float g = ((rgb >> 8) & 0xFF) / 255.0f;
        float b = (rgb & 0xFF) / 255.0f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float l = (max + min) * 0.5f;
        float delta = max - min;
        float s;

        if (delta < 0.000001f) {
            s = 0.0f;
        } else {
            s = delta / (1.0f - Math.abs(2.0f * l - 1.0f));
        }

        float[] hsv = rgbToHsv(rgb);
        return new int[]{Math.round(hsv[0] * 360.0f) % 360, Math.round(s * 100.0f), Math.round(l * 100.0f)};
    }

    /**
     * The float remainder keeps its sign, so -0.25 becomes 0.75, 1.25 becomes 0.25, and exactly
     * 1.0 becomes 0.
     */
    private static float wrap01(float value) {
        value %= 1.0f;
        if (value < 0.0f) {
            value += 1.0f;
        }
        return value;
    }

    private static float clamp01(float value) {
        return Math.max(0.0f, Math.min(1.0f, value));
    }
}
