/*
 * Keeps a group of channel seek bars in step with a color change reported by a ColorObservable.
 * For every bar except the one held in observable.value, the bar's color mode picks a channel. The
 * bar's progress follows that channel, and its gradient is redrawn from the other channels, so the
 * track previews the color each position would give. Each part is updated only when the RgbaColor
 * flags the relevant channels as changed, and the whole call returns at once when nothing changed.
 */
package app.color

import android.graphics.Color
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar
import java.util.Observable

class ColorBarObserver(vararg colorSeekBars: ColorSeekBar)
:ColorChangeListener{
    private val seekBars= colorSeekBars

    override fun update(observable: Observable?, o: Any?) {
        super.update(observable, o)
    }

    override fun onColorChanged(observable:app.color.ColorObservable, rgbaColor: RgbaColor) {
        if(!rgbaColor.hasChange)return
        for(other in seekBars){
            // The bar held as the observable's value is left untouched; only the other bars are
            // updated.
            if(other!=observable.value){
                when (other.getColorMode()) {
                    // red
                    0 -> {
                        if (rgbaColor.hasRedChange) {
                            other.setProgress(rgbaColor.red)
                        }
                        if (rgbaColor.hasGreenChange||rgbaColor.hasBlueChange) {
                            // The red track runs from red 0 to red 255 with the current green and
                            // blue, fully opaque; for green 10 and blue 20 it spans
                            // argb(255,0,10,20) to argb(255,255,10,20).
                            other.setGradient(
                                Color.argb(255, 0, rgbaColor.green, rgbaColor.blue),
                                Color.argb(255, 255, rgbaColor.green, rgbaColor.blue)
                            )
                        }
                    }
                    // green
                    1 -> {
                        if (rgbaColor.hasGreenChange) {
                            other.setProgress(rgbaColor.green)
                        }
                        if (rgbaColor.hasRedChange||rgbaColor.hasBlueChange) {
                            other.setGradient(
                                Color.argb(255, rgbaColor.red, 0, rgbaColor.blue),
                                Color.argb(
                                    255, rgbaColor.red, 255, rgbaColor.blue
                                )
                            )
                        }
                    }
                    // blue
                    2 -> {
                        if (rgbaColor.hasBlueChange) {
                            other.setProgress(rgbaColor.blue)
                        }
                        if (rgbaColor.hasRedChange||rgbaColor.hasGreenChange) {
                            other.setGradient(
                                Color.argb(255, rgbaColor.red, rgbaColor.green, 0),
                                Color.argb(
                                    255, rgbaColor.red, rgbaColor.green, 255
                                )
                            )
                        }
                    }
                    // alpha
                    3 -> {
                        if (rgbaColor.hasAlphaChange) {
                            // Alpha bars use a 0 to 100 scale, so the 0..255 alpha is scaled with
                            // integer division: alpha 128 gives 12800/255 = 50.
                            other.setProgress(rgbaColor.alpha*100/255)
                        }

                        // The alpha track fades from fully transparent to fully opaque in the
                        // current RGB color, and it is redrawn only when hasRgbChange is set.
                        if (rgbaColor.hasRgbChange) {
                            other.setGradient(
                                Color.argb(0, rgbaColor.red, rgbaColor.green, rgbaColor.blue),
                                Color.argb(255, rgbaColor.red, rgbaColor.green, rgbaColor.blue)
                            )
                        }
                    }
                }
            }
        }
    }
}
