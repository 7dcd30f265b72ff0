/*
 * Receives color events as long values: ongoing changes, a confirmed choice, and a dismissal.
 */
package com.ralsato.common_ui.colorpicker.compose;

public interface ColorChangeListener {
    void onColorChanged(long colorArgb);

    void onColorConfirmed(long colorArgb);

    void onDismiss();
}
