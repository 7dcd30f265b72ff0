/*
 * Receives a dialog's result: the chosen color on confirm, nothing on cancel.
 */
package app.color;

import androidx.annotation.ColorInt;

public interface ColorDialogListener {
    void onPositive(@ColorInt int color);

    void onNegative();
}
