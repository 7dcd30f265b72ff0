/*
 * Callback for color changes, flagging user-made ones, plus touch-tracking start and stop.
 */
package app.color;

import androidx.annotation.ColorInt;

import v6.u5d9;

public interface ColorChangeListener2 extends TrackingTouchListener {
    void onColorChanged(@u5d9 Object source, @ColorInt int color, boolean fromUser);
}
