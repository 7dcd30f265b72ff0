package app.palette2;

import androidx.annotation.ColorInt;

import com.ralsato.common_ui.palette.RoundColorSelectView;

import org.jetbrains.annotations.NotNull;

/**
 * Each callback receives the view, so one listener can serve several RoundColorSelectView
 * instances.
 */
public interface RoundColorSelectListener {

    void onColorSelectStart(@NotNull RoundColorSelectView view);

    /**
     * Notification of a color change.
     *
     * @param fromUser True if the change was caused by the user.
     */
    void onColorChanged(@NotNull RoundColorSelectView view, @ColorInt int color, boolean fromUser);

    void onColorSelectStop(@NotNull RoundColorSelectView view);
}
