package app.scroll;

import annotations.Nullable2;

public interface GoTopListener {
    /**
     * The Boolean may be null, so implementations must handle three states.
     */
    boolean showGoTop(@Nullable2 Boolean showTop);
}
