/*
 * Touch-tracking listener that also receives a ColorSeekBar's progress, from 0 to 255, with a
 * color and whether the user moved it.
 */
package app.color;

import androidx.annotation.IntRange;

import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar;

import org.jetbrains.annotations.NotNull;

public interface ColorSeekBarListener extends TrackingTouchListener{
    void onProgressChanged(@NotNull ColorSeekBar seekBar, @IntRange(from = 0L,to = 255L) int progress, int color, boolean fromUser);
}
