/*
 * Mutable holder pairing a badge anchor with an integer offset; fields are public, so callers can
 * change them without the setters.
 */
package app.badge;

import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class BadgePosition {
    public BadgeAnchor anchor;

    /**
     * Offset applied relative to the anchor; no sign or range is enforced here.
     */
    public int offset;

    public BadgePosition(BadgeAnchor anchor, int offset) {
        this.anchor = anchor;
        this.offset = offset;
    }

    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getOffset() {
        return offset;
    }

    public void setAnchor(BadgeAnchor anchor) {
        this.anchor = anchor;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
