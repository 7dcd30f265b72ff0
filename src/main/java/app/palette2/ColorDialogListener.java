package app.palette2;

import androidx.annotation.ColorInt;

/**
 * onColorChanged reports each change as it happens, and fromUser separates user changes from
 * programmatic ones.
 */
public interface ColorDialogListener {

    /**
     * Invoked by pressing the positive button.
     *
     * @param color The selected color.
     */
    void onPositive(@ColorInt int color);

    /**
     * Invoked by pressing the negative button (cancel).
     */
    void onNegative();

    /**
     * Triggered when the selected color changes.
     *
     * @param color The color currently selected.
     */
    void onColorChanged(@ColorInt int color, boolean fromUser);
}
