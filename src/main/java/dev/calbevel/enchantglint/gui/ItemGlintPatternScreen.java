/*
 * Lists the enchanted stacks in the player's inventory and worn armor so one can be chosen for
 * per-item glint editing. On each method_25426 pass it rebuilds the entry list, clamps the kept
 * scroll offset to the new range, and creates Edit buttons only for rows in view. visibleRows
 * records those rows so method_25394 draws their backgrounds, icons and text at matching y
 * positions. Each mouse-wheel event inside the list moves scrollIndex by one row and relayouts.
 * Closing saves GlintRuntimeSettings and returns to the parent.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintRuntimeSettings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1304;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6880;

public final class ItemGlintPatternScreen extends class_437 {
    private static final int ROW_HEIGHT = 42;
    private static final int PANEL_MAX_WIDTH = 500;

    private final class_437 parent;
    private final List<ItemEntry> entries = new ArrayList<>();

    /**
     * Index of the first shown entry. It is kept across layout passes and clamped in method_25426.
     */
    private int scrollIndex;
    /**
     * These layout values are set in method_25426 and reused by scrolling and rendering, so they
     * only hold after a layout pass.
     */
    private int visibleCount;
    private int panelTop;
    private int panelBottom;
    private int panelWidth;

    public ItemGlintPatternScreen(class_437 parent) {
        super(class_2561.method_43470("Item Glint Overrides"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        rebuildEntries();

        // The rows must be cleared on every pass, or rows from earlier layouts would be drawn
        // again.
        visibleRows.clear();

        // Width is the window less 16 pixels, kept between 340 and 500.
        panelWidth = Math.min(PANEL_MAX_WIDTH, Math.max(340, this.field_22789 - 16));
        // Row count is what fits after 134 pixels of header and footer, kept within 3..7. A
        // 480-high window gives 346 / 42 = 8, capped at 7; a 240-high one gives 2, raised to 3.
        visibleCount = Math.max(3, Math.min(7, (this.field_22790 - 134) / ROW_HEIGHT));
        int maxScroll = Math.max(0, entries.size() - visibleCount);
        // This keeps the offset valid when the list shrinks. For example, going from 10 entries to
        // 5 with 7 rows visible forces it back to 0.
        scrollIndex = Math.max(0, Math.min(maxScroll, scrollIndex));

        // Height is 92 header + rows + 38 footer; 7 rows give 92 + 294 + 38 = 424.
        int panelHeight = 92 + (visibleCount * ROW_HEIGHT) + 38;
        panelTop = Math.max(8, (this.field_22790 - panelHeight) / 2);
        panelBottom = panelTop + panelHeight;

        int left = (this.field_22789 - panelWidth) / 2;
        int rowStart = panelTop + 64;

        for (int rowIndex = 0; rowIndex < visibleCount; rowIndex++) {
            int index = scrollIndex + rowIndex;
            // Stops early when fewer entries remain than there are rows.
            if (index >= entries.size()) {
                break;
            }

            ItemEntry entry = entries.get(index);
            int y = rowStart + (rowIndex * ROW_HEIGHT);
            visibleRows.add(new RowWidgets(entry, y));

            method_37063(class_4185.method_46430(class_2561.method_43470("Edit"), button -> {
                if (field_22787 != null) {
                    // Each button captures its own row's entry, so it opens that stack.
                    field_22787.method_1507(new ItemGlintOverrideDetailScreen(this, entry.stack));
                }
            }).method_46434(left + panelWidth - 66, y + 10, 48, 20).method_46431());
        }

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434((this.field_22789 / 2) - 90, panelBottom - 29, 180, 20)
                .method_46431());
    }

    private final List<RowWidgets> visibleRows = new ArrayList<>();

    private void rebuildEntries() {
        entries.clear();
        // Without a player, entries stay empty and render shows the empty-list message.
        if (field_22787 == null || field_22787.field_1724 == null) {
            return;
        }

        Set<String> seenKeys = new HashSet<>();

        int size = field_22787.field_1724.method_31548().method_5439();
        for (int slot = 0; slot < size; slot++) {
            class_1799 stack = field_22787.field_1724.method_31548().method_5438(slot);
            if (stack == null || stack.method_7960()) {
                continue;
            }

            // Stacks whose enchantment set reports empty are not listed.
            if (stack.method_58657().method_57543()) {
                continue;
            }

            // Binding happens before the duplicate check, so every enchanted stack gets bound even
            // when its entry is dropped as a duplicate.
            GlintRuntimeSettings.bindInventoryStack(stack, slot);
            addEntry(stack, seenKeys);
        }

        // Armor is scanned after the inventory, so an armor piece whose key already appeared there
        // is not listed again.
        class_1304[] armorSlots = new class_1304[]{
                class_1304.field_6169,
                class_1304.field_6174,
                class_1304.field_6172,
                class_1304.field_6166
        };
        for (class_1304 equipmentSlot : armorSlots) {
            class_1799 stack = field_22787.field_1724.method_6118(equipmentSlot);
            if (stack == null || stack.method_7960()) {
                continue;
            }

            if (stack.method_58657().method_57543()) {
                continue;
            }

            GlintRuntimeSettings.bindEquipmentStack(stack, equipmentSlot);
            addEntry(stack, seenKeys);
        }

    }

    private void addEntry(class_1799 stack, Set<String> seenKeys) {
        String key = GlintRuntimeSettings.stableItemKey(stack);
        // Stacks without a key are skipped. add returns false when an earlier stack had the same
        // key, so only the first one is kept.
        if (key == null || !seenKeys.add(key)) {
            return;
        }

        entries.add(new ItemEntry(stack.method_7972(), enchantSummary(stack)));
    }

    private static String enchantSummary(class_1799 stack) {
        List<String> parts = new ArrayList<>();
        // A holder with no registry key reads as "unknown", which friendly turns into "Unknown".
        for (class_6880<class_1887> holder : stack.method_58657().method_57534()) {
            String id = holder.method_40230()
                    .map(key -> key.method_29177().method_12832())
                    .orElse("unknown");
            id = friendly(id);
            int level = stack.method_58657().method_57536(holder);
            parts.add(id + " " + level);
        }
        // Sorting uses the whole "Name level" text, so "Sharpness 5" comes before "Unbreaking 3".
        parts.sort(String.CASE_INSENSITIVE_ORDER);

        if (parts.isEmpty()) {
            return "No enchantments";
        }
        return String.join(", ", parts);
    }

    private static String friendly(String value) {
        // For example, "fire_aspect" becomes "Fire Aspect". Empty pieces from doubled or edge
        // underscores are skipped, so no extra spaces appear.
        String[] words = value.split("_");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            if (!result.isEmpty()) {
                result.append(' ');
            }
            result.append(Character.toUpperCase(word.charAt(0)));
            if (word.length() > 1) {
                result.append(word.substring(1));
            }
        }
        return result.toString();
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        int left = (this.field_22789 - panelWidth) / 2;
        int right = left + panelWidth;
        // The wheel region runs from just above the first row to just above the Done button.
        int listTop = panelTop + 60;
        int listBottom = panelBottom - 35;

        if (mouseX >= left && mouseX <= right && mouseY >= listTop && mouseY <= listBottom && verticalAmount != 0.0D) {
            // A negative vertical amount scrolls down. Each event moves exactly one row, whatever
            // its size.
            int direction = verticalAmount < 0.0D ? 1 : -1;
            int maxScroll = Math.max(0, entries.size() - visibleCount);
            int next = Math.max(0, Math.min(maxScroll, scrollIndex + direction));
            if (next != scrollIndex) {
                scrollIndex = next;
                method_41843();
            }
            // Returns true anywhere inside the list, even at a limit, so the event stops here.
            return true;
        }

        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        GlintRuntimeSettings.save();
        if (field_22787 != null) {
            field_22787.method_1507(parent);
        }
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int left = (this.field_22789 - panelWidth) / 2;
        int right = left + panelWidth;

        graphics.method_25294(left, panelTop, right, panelBottom, 0xF2111118);
        graphics.method_25294(left, panelTop, right, panelTop + 1, 0xFF707080);

        for (RowWidgets row : visibleRows) {
            // Row backgrounds are drawn before super.method_25394 so the Edit buttons render on
            // top.
            graphics.method_25294(left + 8, row.y + 1, right - 9, row.y + ROW_HEIGHT - 2, 0xE91B1B24);
        }

        // The track runs from the first row to 38 pixels above the panel bottom, in the right
        // margin beside the Edit buttons.
        drawScrollbar(graphics, right - 6, panelTop + 64, panelBottom - 38);

        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, panelTop + 9, 0xFFFFFFFF);
        graphics.method_27534(
                this.field_22793,
                class_2561.method_43470("Tracked by item name + item id + enchantments, never by slot"),
            this.field_22789 / 2,
                panelTop + 24,
                0xFFD7D7E0
        );
        graphics.method_27534(
            this.field_22793,
            class_2561.method_43470("Edit: Pattern / Color / Speed / Brightness"),
            this.field_22789 / 2,
            panelTop + 40,
            0xFFBEBEC8
        );

        // With no entries, only the message is drawn under the headings.
        if (entries.isEmpty()) {
            graphics.method_27534(
                    this.field_22793,
                    class_2561.method_43470("No enchanted inventory / worn armor items found"),
                    this.field_22789 / 2,
                    panelTop + 90,
                    0xFFFFFFFF
            );
            return;
        }

        // The text column leaves room for the icon and the Edit button, and is never narrower than
        // 80.
        int textWidth = Math.max(80, panelWidth - 112);
        for (RowWidgets row : visibleRows) {
            graphics.method_51427(row.entry.stack, left + 14, row.y + 12);

            String name = this.field_22793.method_27523(row.entry.stack.method_7964().getString(), textWidth);
            String enchants = this.field_22793.method_27523(row.entry.enchantSummary, textWidth);

            graphics.method_25303(this.field_22793, name, left + 38, row.y + 8, 0xFFFFFFFF);
            graphics.method_25303(this.field_22793, enchants, left + 38, row.y + 23, 0xFFAAAAAF);
        }
    }

    private void drawScrollbar(class_332 graphics, int x, int top, int bottom) {
        // No scrollbar is drawn when every entry fits.
        if (entries.size() <= visibleCount) {
            return;
        }

        int trackHeight = bottom - top;
        graphics.method_25294(x, top, x + 3, bottom, 0xFF34343E);

        // Thumb height is the visible share of the track, but at least 18. A 322-pixel track
        // showing 7 of 10 entries gives 322 * 7 / 10 = 225.
        int thumbHeight = Math.max(18, (trackHeight * visibleCount) / entries.size());
        int maxScroll = Math.max(1, entries.size() - visibleCount);
        int travel = trackHeight - thumbHeight;
        // maxScroll is at least 1, so the division is safe. Travel 322 - 225 = 97 with scrollIndex
        // 1 of 3 puts the thumb 32 pixels down.
        int thumbTop = top + (travel * scrollIndex) / maxScroll;

        graphics.method_25294(x, thumbTop, x + 3, thumbTop + thumbHeight, 0xFFE8E8F0);
    }

    /**
     * Holds a listed stack with its enchantment summary, built once when the entries are rebuilt.
     */
    private static final class ItemEntry {
        private final class_1799 stack;
        private final String enchantSummary;

        private ItemEntry(class_1799 stack, String enchantSummary) {
            this.stack = stack;
            this.enchantSummary = enchantSummary;
        }
    }

    /**
     * Pairs an entry with the y of its row in the current layout.
     */
    private record RowWidgets(ItemEntry entry, int y) {
    }
}
