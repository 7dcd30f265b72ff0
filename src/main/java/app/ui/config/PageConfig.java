/*
 * Mutable settings record: page index and count, selection, enter and exit animation durations,
 * visibility and interaction flags, text labels, tags and background color. Nearly every setter
 * only assigns its field. The exception is reversed and interactive, whose setters call each other
 * so that changing one through a setter sets the other to its opposite. Because the fields are
 * public, direct writes skip that pairing and can leave both flags equal.
 */
package app.ui.config;

import androidx.annotation.ColorInt;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class PageConfig {
    public static final int STABILITY_VALUE = 8;
    public static void onLoad() {

    }

    public static void onUnload() {

    }

    public static void onSave() {

    }


    public int pageIndex;
    public int pageCount;

    public boolean changed;

    public boolean selectable;
    /**
     * Starts at -1, so a fresh config does not point at index 0.
     */
    public int selectedIndex = -1;

    public boolean animated = true;
    /**
     * Both durations start at 1500; setDurations names its parameters inMs and outMs.
     */
    public int durationIn = 1500;
    public int durationOut = 1500;
    public boolean visible;
    public boolean clickable = true;
    /**
     * reversed starts false and interactive starts true, already opposite, which the paired
     * setters keep as long as changes go through them.
     */
    public boolean reversed;
    public boolean interactive = true;

    @Nullable
    public String title;
    @Nullable
    public String subtitle;
    @Nullable
    public String caption;

    @Nullable
    public List<String> tags;
    @ColorInt
    public int backgroundColor;
    public boolean expanded;

    /**
     * Sets both durations in one call, with no range check, so zero or negative values are stored
     * as given.
     */
    public final void setDurations(int inMs, int outMs) {
        this.durationIn = inMs;
        this.durationOut = outMs;
    }

    public final void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final int getBackgroundColor() {
        return backgroundColor;
    }

    public final void setTags(@Nullable List<String> tags) {
        this.tags = tags;
    }

    public final int getPageCount() {
        return pageCount;
    }

    /**
     * Acts only on a real change. Example: from reversed false and interactive true,
     * setReversed(true) stores true and calls setInteractive(false), which stores false and calls
     * setReversed(true); that call finds no change and returns, ending the chain.
     */
    public final void setReversed(boolean reversed) {
        if (reversed != this.reversed) {
            this.reversed = reversed;
            this.setInteractive(!reversed);
        }
    }

    public final void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public final int getDurationOut() {
        return durationOut;
    }

    /**
     * Mirror of setReversed. The inequality check here and in setReversed is what stops the two
     * setters from calling each other without end, so it must stay ahead of the cross call.
     */
    public final void setInteractive(boolean interactive) {
        if (interactive != this.interactive) {
            this.interactive = interactive;
            this.setReversed(!interactive);
        }
    }

    public final int getDurationIn() {
        return durationIn;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    @Nullable
    public final List<String> getTags() {
        return tags;
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Nullable
    public final String getCaption() {
        return caption;
    }

    public final void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Nullable
    public final String getTitle() {
        return title;
    }

    public final void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Nullable
    public final String getSubtitle() {
        return subtitle;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final void setCaption(@Nullable String caption) {
        this.caption = caption;
    }

    public final boolean isChanged() {
        return changed;
    }

    public final boolean isExpanded() {
        return expanded;
    }

    public final void setDurationIn(int durationIn) {
        this.durationIn = durationIn;
    }

    public final boolean isReversed() {
        return reversed;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    public final boolean isInteractive() {
        return interactive;
    }

    public final boolean isAnimated() {
        return animated;
    }

    public final boolean isClickable() {
        return clickable;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final void setPageCount(int page) {
        this.pageCount = page;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setDurationOut(int durationOut) {
        this.durationOut = durationOut;
    }
}
