/*
 * Single-method host: requestColor takes a long color value and a ColorChangeListener.
 */
package com.ralsato.common_ui.colorpicker.compose;

import org.jetbrains.annotations.NotNull;

public interface ColorPickerHost {
    void requestColor(long colorArgb, @NotNull ColorChangeListener listener);
}
