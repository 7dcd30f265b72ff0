package component

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * Stands in for DKVideoPlayer's UI components (dkplayer-ui, which no registry serves): an empty
 * layer that is shown only in the play states it belongs to.
 */
open class StateComponent(context: Context, private vararg val shownIn: Int) : FrameLayout(context), IControlComponent {
    protected var wrapper: ControlWrapper? = null

    init {
        visibility = View.GONE
    }

    override fun attach(controlWrapper: ControlWrapper) {
        wrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
    }

    override fun onPlayStateChanged(playState: Int) {
        visibility = if (playState in shownIn) View.VISIBLE else View.GONE
    }

    override fun onPlayerStateChanged(playerState: Int) {
    }

    override fun setProgress(duration: Int, position: Int) {
    }

    override fun onLockStateChanged(isLocked: Boolean) {
    }
}

/** Shown when playback has completed. */
class CompleteComponent(context: Context) : StateComponent(context, 5)

/** Shown when playback failed. */
class ErrorComponent(context: Context) : StateComponent(context, -1)

/** Shown while the video is preparing. */
class PrepareComponent(context: Context) : StateComponent(context, 1)
