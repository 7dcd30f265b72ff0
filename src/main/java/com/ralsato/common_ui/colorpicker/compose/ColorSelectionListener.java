/*
 * Callback that receives one selected color as a packed ARGB int marked @ColorInt.
 */
package com.ralsato.common_ui.colorpicker.compose;

import androidx.annotation.ColorInt;

public interface ColorSelectionListener {
    void onColorSelected(@ColorInt int i);
}
