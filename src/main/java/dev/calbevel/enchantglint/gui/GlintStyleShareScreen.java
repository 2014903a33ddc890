/*
 * Lets the user copy their own glint style code to the clipboard, import a clipboard code into
 * their own style, and preview a clipboard code on other players from the TAB list. Names are
 * gathered from the client's network handler, sorted, filtered by the search text and shown eight
 * per page, and each row has a fixed Paste and Clear button that acts on whichever player sits in
 * that row when clicked. Page bounds and which buttons are enabled are recomputed from the list,
 * filter and page on every frame, and every action reports into one status line.
 */
package dev.calbevel.enchantglint.gui;

import dev.calbevel.enchantglint.GlintStyleShare;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;

public final class GlintStyleShareScreen extends class_437 {
    private static final int PANEL_WIDTH = 500;
    private static final int PANEL_HEIGHT = 382;
    /**
     * Rows per page, and also the number of Paste and Clear pairs built.
     */
    private static final int MAX_ROWS = 8;
    private static final int ROW_HEIGHT = 27;

    private final class_437 parent;
    /**
     * Every TAB name except the local player's, sorted case-insensitively; rows index into
     * filteredPlayers, the subset matching the search, not into this list.
     */
    private final List<String> tabPlayers = new ArrayList<>();
    private final List<String> filteredPlayers = new ArrayList<>();
    /**
     * Index i of both lists holds the buttons of visible row i; they are built once per setup and
     * afterwards only enabled or disabled.
     */
    private final List<class_4185> pasteButtons = new ArrayList<>();
    private final List<class_4185> clearButtons = new ArrayList<>();

    private class_342 searchBox;
    private class_4185 prevButton;
    private class_4185 nextButton;

    private int panelLeft;
    private int panelTop;
    /**
     * Y of the first row, set in setup and reused by render so names line up with their buttons.
     */
    private int rowStart;
    private int page;
    /**
     * Kept across setups so a rebuild restores the typed search; page is zero-based.
     */
    private String searchText = "";
    private class_2561 status = class_2561.method_43470("TAB player previews do not change your own style.");

    public GlintStyleShareScreen(class_437 parent) {
        super(class_2561.method_43470("Share Glint Style"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // A rebuild starts again with empty row button lists.
        pasteButtons.clear();
        clearButtons.clear();
        refreshTabPlayers();

        panelLeft = (this.field_22789 - PANEL_WIDTH) / 2;
        // The top is held at least 8 pixels from the edge, so on a screen shorter than 398 pixels
        // the panel runs off the bottom rather than the top.
        panelTop = Math.max(8, (this.field_22790 - PANEL_HEIGHT) / 2);

        int x = panelLeft + 18;
        int contentWidth = PANEL_WIDTH - 36;
        // The two top buttons split the 464-pixel content width around a 6-pixel gap: (464 - 6) /
        // 2 = 229 each.
        int half = (contentWidth - 6) / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Copy My Code"), button -> copyMyCode())
                .method_46434(x, panelTop + 38, half, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Import Clipboard to My Style"), button -> importClipboard())
                .method_46434(x + half + 6, panelTop + 38, half, 20).method_46431());

        searchBox = new class_342(this.field_22793, x, panelTop + 70, contentWidth - 126, 20, class_2561.method_43470("Search TAB players"));
        searchBox.method_1880(64);
        searchBox.method_47404(class_2561.method_43470("Search player..."));
        // The text is restored before the change callback is attached, so restoring it does not
        // reset the page.
        searchBox.method_1852(searchText);
        searchBox.method_1863(value -> {
            // Every edit sends the view back to page 0 before refiltering.
            searchText = value == null ? "" : value;
            page = 0;
            rebuildFilter();
        });
        this.method_37063(searchBox);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Refresh TAB"), button -> {
            refreshTabPlayers();
            status = class_2561.method_43470("TAB player list refreshed.");
        }).method_46434(x + contentWidth - 120, panelTop + 70, 120, 20).method_46431());

        rowStart = panelTop + 118;
        int actionWidth = 64;
        int clearWidth = 56;
        int gap = 6;

        for (int i = 0; i < MAX_ROWS; i++) {
            // The lambda cannot capture the changing loop counter, so each button gets its own
            // copy and stays tied to a row slot, not to a player.
            int row = i;
            int y = rowStart + (i * ROW_HEIGHT);

            // Clear ends 18 pixels inside the right edge and Paste sits 6 pixels to its left, at
            // panelLeft + 500 - 18 - 56 - 6 - 64 = panelLeft + 356.
            class_4185 paste = class_4185.method_46430(class_2561.method_43470("Paste"), button -> pasteVisibleRow(row))
                    .method_46434(panelLeft + PANEL_WIDTH - 18 - clearWidth - gap - actionWidth, y, actionWidth, 20).method_46431();
            class_4185 clear = class_4185.method_46430(class_2561.method_43470("Clear"), button -> clearVisibleRow(row))
                    .method_46434(panelLeft + PANEL_WIDTH - 18 - clearWidth, y, clearWidth, 20).method_46431();

            pasteButtons.add(paste);
            clearButtons.add(clear);
            this.method_37063(paste);
            this.method_37063(clear);
        }

        prevButton = class_4185.method_46430(class_2561.method_43470("< Prev"), button -> {
            // Prev and Next only change the page; their enabled state follows on the next frame.
            if (page > 0) page--;
        }).method_46434(x, panelTop + 338, 72, 20).method_46431();
        nextButton = class_4185.method_46430(class_2561.method_43470("Next >"), button -> {
            if (page < maxPage()) page++;
        }).method_46434(x + 78, panelTop + 338, 72, 20).method_46431();
        this.method_37063(prevButton);
        this.method_37063(nextButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Clear TAB Previews"), button -> clearTabPreviews())
                .method_46434(x + contentWidth - 284, panelTop + 338, 134, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> method_25419())
                .method_46434(x + contentWidth - 144, panelTop + 338, 144, 20).method_46431());

        // Sets the enabled state once the buttons exist, since the refresh at the start of setup
        // ran before they were created.
        updateRowButtons();
    }

    private void refreshTabPlayers() {
        tabPlayers.clear();
        // Without a client or network handler the list stays empty and the screen shows no
        // players.
        if (this.field_22787 == null) return;

        class_634 network = this.field_22787.method_1562();
        if (network == null) return;

        // The own name is skipped case-insensitively, as are entries with no profile or a blank
        // name.
        String self = this.field_22787.method_53462().getName();
        for (class_640 entry : network.method_45732()) {
            if (entry == null || entry.method_2966() == null) continue;
            String name = entry.method_2966().getName();
            if (name == null || name.isBlank()) continue;
            if (name.equalsIgnoreCase(self)) continue;
            tabPlayers.add(name);
        }
        // Lower-casing with Locale.ROOT makes the order ignore case and the system locale.
        tabPlayers.sort(Comparator.comparing(value -> value.toLowerCase(Locale.ROOT)));
        // Refiltering keeps the current search applied to the new names and clamps the page if the
        // list shrank.
        rebuildFilter();
        updateRowButtons();
    }

    private void rebuildFilter() {
        filteredPlayers.clear();
        // A trimmed, case-insensitive substring match; an empty or blank search keeps every name.
        String needle = searchText == null ? "" : searchText.trim().toLowerCase(Locale.ROOT);
        if (needle.isEmpty()) {
            filteredPlayers.addAll(tabPlayers);
        } else {
            for (String name : tabPlayers) {
                if (name.toLowerCase(Locale.ROOT).contains(needle)) filteredPlayers.add(name);
            }
        }
        clampPage();
        updateRowButtons();
    }

    /**
     * Highest zero-based page: 17 names give (17 - 1) / 8 = 2, so pages 0 to 2 and the label reads
     * Page 1/3; 8 names and 0 names both give 0.
     */
    private int maxPage() {
        int size = filteredPlayers.size();
        if (size <= 0) return 0;
        return Math.max(0, (size - 1) / MAX_ROWS);
    }

    private void clampPage() {
        page = Math.max(0, Math.min(page, maxPage()));
    }

    private String visiblePlayer(int row) {
        // On page 2, row 0 is index 16; past the end it returns null, which disables the row and
        // skips its name.
        int index = page * MAX_ROWS + row;
        if (index < 0 || index >= filteredPlayers.size()) return null;
        return filteredPlayers.get(index);
    }

    /**
     * Rows with no player are disabled, not hidden; Prev and Next are null-checked because the
     * first refresh in setup runs before they are built.
     */
    private void updateRowButtons() {
        for (int row = 0; row < pasteButtons.size(); row++) {
            boolean hasPlayer = visiblePlayer(row) != null;
            pasteButtons.get(row).field_22763 = hasPlayer;
            clearButtons.get(row).field_22763 = hasPlayer;
        }
        if (prevButton != null) prevButton.field_22763 = page > 0;
        if (nextButton != null) nextButton.field_22763 = page < maxPage();
    }

    private void copyMyCode() {
        if (this.field_22787 == null) return;
        String code = GlintStyleShare.exportMyStyleCode();
        this.field_22787.field_1774.method_1455(code);
        status = class_2561.method_43470("My style copied (" + code.length() + " chars).");
    }

    private void importClipboard() {
        if (this.field_22787 == null) return;
        // Any failure reading the clipboard or importing is caught and shown as a shortened status
        // instead of leaving the button handler.
        try {
            String code = clipboardCode();
            GlintStyleShare.importIntoMyStyle(code);
            status = class_2561.method_43470("Clipboard style imported into your own style.");
        } catch (Throwable throwable) {
            status = class_2561.method_43470("Import failed: " + shortMessage(throwable));
        }
    }

    private void pasteVisibleRow(int row) {
        // The player is looked up at click time, so the action targets whoever is shown on the
        // current page.
        String name = visiblePlayer(row);
        if (name == null) return;
        pasteToPlayer(name);
    }

    private void clearVisibleRow(int row) {
        String name = visiblePlayer(row);
        if (name == null) return;
        clearPlayer(name);
    }

    private void pasteToPlayer(String name) {
        if (this.field_22787 == null) return;
        try {
            String code = clipboardCode();
            GlintStyleShare.assignPlayerStyle(name, code);
            status = class_2561.method_43470("Clipboard style previewed on " + name + ".");
        } catch (Throwable throwable) {
            status = class_2561.method_43470("Paste failed: " + shortMessage(throwable));
        }
    }

    /**
     * Callers check the client first, since this reads it without a check; empty or blank
     * clipboard text throws so the caller can report it, and surrounding whitespace is trimmed
     * off.
     */
    private String clipboardCode() {
        String code = this.field_22787.field_1774.method_1460();
        if (code == null || code.trim().isEmpty()) {
            throw new IllegalArgumentException("clipboard is empty");
        }
        return code.trim();
    }

    private void clearPlayer(String name) {
        GlintStyleShare.clearPlayerStyle(name);
        status = class_2561.method_43470("Preview cleared for " + name + ".");
    }

    private void clearTabPreviews() {
        // Only names in the current TAB list are cleared, the whole list rather than the filtered
        // subset; previews for names not listed are not touched here.
        for (String name : tabPlayers) GlintStyleShare.clearPlayerStyle(name);
        status = class_2561.method_43470("TAB player previews cleared.");
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Recomputing every frame keeps paging and buttons in step with any list change without
        // each handler doing it.
        clampPage();
        updateRowButtons();

        int right = panelLeft + PANEL_WIDTH;
        int bottom = panelTop + PANEL_HEIGHT;
        int x = panelLeft + 18;
        context.method_25294(panelLeft, panelTop, right, bottom, 0xF2111118);
        context.method_25294(panelLeft, panelTop, right, panelTop + 1, 0xFF6A6A78);

        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, field_22789 / 2, panelTop + 12, 0xFFFFFFFF);
        context.method_25303(this.field_22793, "TAB Players (" + filteredPlayers.size() + "/" + tabPlayers.size() + ")", x, panelTop + 103, 0xFFFFFFFF);

        for (int row = 0; row < MAX_ROWS; row++) {
            String name = visiblePlayer(row);
            if (name == null) continue;
            int y = rowStart + (row * ROW_HEIGHT) + 6;
            // Players with an assigned style get an "[active]" tag and a different text colour.
            boolean active = GlintStyleShare.hasPlayerStyle(name);
            context.method_25303(this.field_22793, name + (active ? "  [active]" : ""), x + 2, y, active ? 0xFF9CFFB1 : 0xFFE2E2E8);
        }

        if (filteredPlayers.isEmpty()) {
            // The empty message depends on whether a search is typed.
            String text = (searchText == null || searchText.isBlank()) ? "No other TAB players found." : "No player matches your search.";
            context.method_27534(this.field_22793, class_2561.method_43470(text), this.field_22789 / 2, rowStart + 8, 0xFFAAAAAA);
        }

        context.method_27534(this.field_22793,
                class_2561.method_43470("Page " + (page + 1) + "/" + (maxPage() + 1)),
                this.field_22789 / 2, panelTop + 326, 0xFFB8B8C4);
        context.method_27534(this.field_22793, status, this.field_22789 / 2, panelTop + 365, 0xFFC8C8D2);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // Unlike the settings screen, closing here saves nothing and only returns to the parent.
        if (this.field_22787 != null) this.field_22787.method_1507(parent);
    }

    private static String shortMessage(Throwable throwable) {
        // Messages longer than 72 characters are cut to 72 plus "..."; a missing or blank message
        // falls back to the exception's simple class name.
        if (throwable == null) return "unknown error";
        String message = throwable.getMessage();
        if (message == null || message.isBlank()) return throwable.getClass().getSimpleName();
        return message.length() > 72 ? message.substring(0, 72) + "..." : message;
    }
}
