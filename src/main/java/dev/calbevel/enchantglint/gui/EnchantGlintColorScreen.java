/*
 * Lists the enchantments, filtered by a search box, as a scrollable page of rows, each with a
 * colour swatch, a hex button and a Reset button. method_25426 recomputes the filter, the layout
 * and the scroll position, and it creates widgets only for the rows in view. Typing, scrolling and
 * Reset each call method_41843, and the page is rebuilt from searchText and scrollIndex, which are
 * kept as fields. Colours come from GlintColorConfig, keyed by "minecraft:" plus the enchantment
 * id, with colorA as the fallback; the hex button opens GlintColorPickerScreen to edit one.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintColorConfig;
import dev.calbevel.enchantglint.GlintEnchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class EnchantGlintColorScreen extends class_437 {
    /**
     * Upper bound on the panel width; method_25426 keeps the width between 320 and this, so a
     * 1000-wide window gets 440 and a 300-wide one still gets 320.
     */
    private static final int PANEL_MAX_WIDTH = 440;
    /**
     * Vertical pitch of each row in pixels; it sets both where rows go and how many rows fit.
     */
    private static final int ROW_HEIGHT = 29;
    private final class_437 parent;
    /**
     * Rows built by the latest method_25426, in slot order; method_25394 reads them to paint row
     * backgrounds, swatches and names around the widgets.
     */
    private final List<RowWidgets> visibleRows = new ArrayList<>();
    /**
     * Enchantments matching searchText, in GlintEnchantment.values() order; scrollIndex indexes
     * into this list.
     */
    private final List<GlintEnchantment> filteredEnchantments = new ArrayList<>();
    private class_342 searchBox;
    /**
     * The query is held outside the widget so it outlives each rebuild and is written back into
     * the new search box.
     */
    private String searchText = "";
    /**
     * Index in filteredEnchantments of the first visible row, clamped to 0..size-visibleCount on
     * every init and scroll.
     */
    private int scrollIndex;
    private int visibleCount;
    private int panelTop;
    private int panelBottom;
    private int panelWidth;
    /**
     * True while method_25426 runs, so the search listener ignores the text being restored into a
     * freshly built box.
     */
    private boolean rebuildingSearch;

    public EnchantGlintColorScreen(class_437 parent) {
        super(class_2561.method_43470("Enchant Colors"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Raised first because setting the box text below could otherwise fire the listener and
        // start a nested rebuild.
        rebuildingSearch = true;
        this.visibleRows.clear();
        rebuildFilter();

        this.panelWidth = Math.min(PANEL_MAX_WIDTH, Math.max(320, this.field_22789 - 16));
        // Fits as many rows as the height allows after 132 pixels of header and footer, kept
        // between 4 and 9: height 480 gives 348/29 = 12, capped to 9; height 240 gives 3, raised
        // to 4.
        this.visibleCount = Math.max(4, Math.min(9, (this.field_22790 - 132) / ROW_HEIGHT));
        int maxScroll = Math.max(0, filteredEnchantments.size() - visibleCount);
        // A rebuild after the filter shrinks can leave scrollIndex past the end; with 40 matches
        // and 9 rows the range is 0..31, and with no matches it is 0.
        this.scrollIndex = Math.max(0, Math.min(maxScroll, scrollIndex));

        // 98 pixels of title and search area, then the rows, then 38 for the footer; 9 rows give
        // 397. The top never goes above 8, so with 4 rows on a 240-high window the 252-high panel
        // starts at 8 and runs past the bottom.
        int panelHeight = 98 + visibleCount * ROW_HEIGHT + 38;
        this.panelTop = Math.max(8, (this.field_22790 - panelHeight) / 2);
        this.panelBottom = panelTop + panelHeight;

        int left = (this.field_22789 - panelWidth) / 2;

        this.searchBox = new class_342(this.field_22793, left + 12, panelTop + 34, panelWidth - 24, 20, class_2561.method_43470("Search enchantments"));
        this.searchBox.method_1880(64);
        this.searchBox.method_1852(searchText);
        // Acts only on a change that did not come from the rebuild: it stores the text, goes back
        // to the first result, rebuilds, then focuses searchBox so typing can go on.
        this.searchBox.method_1863(value -> {
            if (rebuildingSearch) {
                return;
            }
            if (value.equals(searchText)) {
                return;
            }
            searchText = value;
            scrollIndex = 0;
            method_41843();
            if (searchBox != null) {
                method_25395(searchBox);
                searchBox.method_25365(true);
            }
        });
        method_37063(searchBox);

        int rowStart = panelTop + 76;
        int colorX = left + panelWidth - 148;
        int resetX = left + panelWidth - 70;

        // Slots past the end of the list get no widgets; 3 matches fill only 3 of 9 slots.
        for (int slot = 0; slot < visibleCount; slot++) {
            int index = scrollIndex + slot;
            if (index >= filteredEnchantments.size()) {
                break;
            }

            GlintEnchantment enchantment = filteredEnchantments.get(index);
            int y = rowStart + slot * ROW_HEIGHT;
            RowWidgets row = new RowWidgets(enchantment, y);
            visibleRows.add(row);

            // Config entries use the namespaced id; colorA is the fallback when none is stored.
            String id = "minecraft:" + enchantment.id;
            int color = GlintColorConfig.getColor(id, enchantment.colorA);
            // The label drops the alpha byte, so 0x8040CC shows as #8040CC.
            method_37063(class_4185.method_46430(class_2561.method_43470(String.format(Locale.ROOT, "#%06X", color & 0x00FFFFFF)), button -> openPicker(enchantment))
                    .method_46434(colorX, y, 72, 20)
                    .method_46431());
            method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
                        // The rebuild makes the hex label show the fallback colour again.
                        GlintColorConfig.resetColor(id);
                        method_41843();
                    })
                    .method_46434(resetX, y, 58, 20)
                    .method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(this.field_22789 / 2 - 90, panelBottom - 29, 180, 20)
                .method_46431());

        rebuildingSearch = false;
    }

    /**
     * Opens the picker seeded with the stored or fallback colour. Apply stores the picked colour,
     * and Reset Default removes the entry, both under the same namespaced id. Nothing happens when
     * field_22787 is null.
     */
    private void openPicker(GlintEnchantment enchantment) {
        if (field_22787 == null) {
            return;
        }

        String id = "minecraft:" + enchantment.id;
        int initial = GlintColorConfig.getColor(id, enchantment.colorA);
        field_22787.method_1507(new GlintColorPickerScreen(
                this,
                class_2561.method_43470(translatedName(enchantment).getString() + " Color"),
                initial,
                color -> GlintColorConfig.setColor(id, color),
                () -> GlintColorConfig.resetColor(id),
                "Reset Default"
        ));
    }

    /**
     * An empty query keeps every enchantment. Otherwise a match on the translated name, the raw id
     * or the friendly name is enough, all compared in lower case; "aspect" matches fire_aspect
     * through its id.
     */
    private void rebuildFilter() {
        filteredEnchantments.clear();
        String query = normalize(searchText);
        for (GlintEnchantment enchantment : GlintEnchantment.values()) {
            if (query.isEmpty()) {
                filteredEnchantments.add(enchantment);
                continue;
            }

            String translated = normalize(translatedName(enchantment).getString());
            String id = normalize(enchantment.id);
            String friendly = normalize(friendlyName(enchantment));
            if (translated.contains(query) || id.contains(query) || friendly.contains(query)) {
                filteredEnchantments.add(enchantment);
            }
        }
    }

    /**
     * Turns null into "" and trims and lower-cases with the root locale, so " Sharp " becomes
     * "sharp" whatever the system language.
     */
    private static String normalize(String value) {
        if (value == null) {
            return "";
        }
        return value.trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Scrolling over the list area moves the page one row, with negative amounts moving later in
     * the list. The event is consumed there even at either end; it is passed on elsewhere or when
     * the vertical amount is zero.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int left = (this.field_22789 - panelWidth) / 2;
        int right = left + panelWidth;
        int listTop = panelTop + 70;
        int listBottom = panelBottom - 35;
        if (mouseX >= left && mouseX <= right && mouseY >= listTop && mouseY <= listBottom && verticalAmount != 0.0) {
            int direction = verticalAmount < 0.0 ? 1 : -1;
            int maxScroll = Math.max(0, filteredEnchantments.size() - visibleCount);
            int next = Math.max(0, Math.min(maxScroll, scrollIndex + direction));
            if (next != scrollIndex) {
                scrollIndex = next;
                // Rebuild only on an actual move, so the widget rows match the new scrollIndex.
                method_41843();
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Hands the display back to the screen passed to the constructor; nothing happens when
     * field_22787 is null.
     */
    @Override
    public void method_25419() {
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    /**
     * Draws the panel fills, row strips and swatches first, then the widgets, then the title,
     * hint, names and count on top. Swatches read the config each frame.
     */
    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        int left = (this.field_22789 - panelWidth) / 2;
        int right = left + panelWidth;
        int colorX = left + panelWidth - 148;

        graphics.method_25294(left, panelTop, right, panelBottom, 0xF2111118);
        graphics.method_25294(left, panelTop, right, panelTop + 1, 0xFF707080);

        for (RowWidgets row : visibleRows) {
            String id = "minecraft:" + row.enchantment.id;
            int color = GlintColorConfig.getColor(id, row.enchantment.colorA);
            graphics.method_25294(left + 8, row.y + 1, right - 9, row.y + 23, 0xFF171720);
            graphics.method_25294(colorX - 20, row.y + 3, colorX - 5, row.y + 17, 0xFF000000 | color);
        }

        drawScrollbar(graphics, right - 7, panelTop + 76, panelBottom - 38);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 8, 0xFFFFFFFF);
        graphics.method_27534(this.field_22793, class_2561.method_43470("Search, then click the HEX button for the full picker"), this.field_22789 / 2, panelTop + 20, 0xFFD7D7E0);

        // Names are cut to the space left of the swatch, panelWidth minus 188: 252 at width 440
        // and 132 at 320, never below 100.
        int nameMaxWidth = Math.max(100, colorX - left - 40);
        for (RowWidgets row : visibleRows) {
            String name = this.field_22793.method_27523(translatedName(row.enchantment).getString(), nameMaxWidth);
            graphics.method_25303(this.field_22793, name, left + 14, row.y + 7, 0xFFFFFFFF);
        }

        // Gives "1 result" but "0 results" and "2 results".
        String resultText = filteredEnchantments.size() + " result" + (filteredEnchantments.size() == 1 ? "" : "s");
        graphics.method_25303(this.field_22793, resultText, left + 12, panelBottom - 27, 0xFFE0E0E8);
    }

    /**
     * Draws nothing when every match fits. Otherwise the thumb's height follows the visible share,
     * with a minimum of 18. Its offset scales scrollIndex over the remaining travel: a 283-pixel
     * track with 9 of 40 rows gives a 63-pixel thumb and 220 of travel, and at scrollIndex 31 it
     * ends at the track bottom.
     */
    private void drawScrollbar(class_332 graphics, int x, int top, int bottom) {
        int total = filteredEnchantments.size();
        if (total <= visibleCount) {
            return;
        }
        int trackHeight = bottom - top;
        graphics.method_25294(x, top, x + 3, bottom, 0xFF34343E);
        int thumbHeight = Math.max(18, trackHeight * visibleCount / total);
        int maxScroll = Math.max(1, total - visibleCount);
        int travel = trackHeight - thumbHeight;
        int thumbTop = top + travel * scrollIndex / maxScroll;
        graphics.method_25294(x, thumbTop, x + 3, thumbTop + thumbHeight, 0xFFE8E8F0);
    }

    private static class_2561 translatedName(GlintEnchantment enchantment) {
        return class_2561.method_43471("enchantment.minecraft." + enchantment.id);
    }

    /**
     * Splits the id on underscores, skips empty pieces and capitalises each word, so "fire_aspect"
     * becomes "Fire Aspect" and "a__b" becomes "A B".
     */
    private static String friendlyName(GlintEnchantment enchantment) {
        String[] parts = enchantment.id.split("_");
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (!part.isEmpty()) {
                if (result.length() > 0) {
                    result.append(' ');
                }
                result.append(part.substring(0, 1).toUpperCase(Locale.ROOT));
                result.append(part.substring(1).toLowerCase(Locale.ROOT));
            }
        }
        return result.toString();
    }

    /**
     * Pairs a visible enchantment with the top y of its row, so the painting lines up with the
     * widgets placed at that y.
     */
    private record RowWidgets(GlintEnchantment enchantment, int y) {
    }
}
