package app.palette2;

import com.ralsato.common_ui.palette.verticalseekbar.VerticalSeekBar;

import org.jetbrains.annotations.NotNull;

/**
 * Progress is a float, not an int as in the platform SeekBar listener, so fractional values reach
 * onProgressChanged. Each callback receives the seek bar, letting one listener serve several bars.
 */
public interface VerticalSeekBarListener {

    /**
     * Notification that the progress level has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those that
     * occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(@NotNull VerticalSeekBar seekBar, float progress, boolean fromUser);

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(@NotNull VerticalSeekBar seekBar);

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStopTrackingTouch(@NotNull VerticalSeekBar seekBar);
}
