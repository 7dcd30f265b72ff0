package component

import android.content.Context
import xyz.doikki.videoplayer.controller.IGestureComponent

/**
 * Stands in for DKVideoPlayer's gesture feedback view (dkplayer-ui): it is shown while a slide
 * gesture runs and draws nothing.
 */
class GestureComponent(context: Context) : StateComponent(context), IGestureComponent {
    override fun onStartSlide() {
        visibility = VISIBLE
    }

    override fun onStopSlide() {
        visibility = GONE
    }

    override fun onPositionChange(slidePosition: Int, currentPosition: Int, duration: Int) {
    }

    override fun onBrightnessChange(percent: Int) {
    }

    override fun onVolumeChange(percent: Int) {
    }
}
