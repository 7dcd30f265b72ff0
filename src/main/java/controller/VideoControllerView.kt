package controller

import android.content.Context
import android.util.AttributeSet
import xyz.doikki.videoplayer.controller.GestureVideoController
import xyz.doikki.videoplayer.controller.IControlComponent

/**
 * The tutorial player's controller base: DKVideoPlayer's gesture controller, with the player
 * calls that TutorialView makes and its progress hook.
 */
abstract class VideoControllerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : GestureVideoController(context, attrs) {

    /** The attached player; valid once the controller is set on a video view. */
    val player = Player()

    fun addControl(vararg components: IControlComponent) {
        addControlComponent(*components)
    }

    override fun setProgress(duration: Int, position: Int) {
        updateProgress(duration, position)
    }

    /** Called with the player's duration and position while progress updates run. */
    open fun updateProgress(duration: Int, position: Int) {
        super.setProgress(duration, position)
    }

    inner class Player {
        val duration: Long get() = mControlWrapper.duration
        val isPlaying: Boolean get() = mControlWrapper.isPlaying
        val bufferedPercentage: Int get() = mControlWrapper.bufferedPercentage

        fun play() = mControlWrapper.start()
        fun pause() = mControlWrapper.pause()
        fun seekTo(position: Long) = mControlWrapper.seekTo(position)
        fun togglePlay() = mControlWrapper.togglePlay()
        fun startProgressUpdate() = mControlWrapper.startProgress()
        fun stopProgressUpdate() = mControlWrapper.stopProgress()

        /** 15 s back, not before the start. */
        fun seekBack() = seekTo((mControlWrapper.currentPosition - SEEK_STEP).coerceAtLeast(0))

        /** 15 s on, not past the end. */
        fun seekForward() = seekTo((mControlWrapper.currentPosition + SEEK_STEP).coerceAtMost(duration))
    }

    private companion object {
        const val SEEK_STEP = 15_000L
    }
}
