/*
 * Drives the control bar of a tutorial video player. It binds the buttons, the seek bar and the
 * time labels, and forwards clicks to the inherited player or to a TutorialListener. Playback
 * progress arrives through updateProgress and onPlayStateChanged, which redraw the bar and the
 * play button. During a seek-bar drag the seeking flag holds off those updates until the seek is
 * done. Full-screen toggling fades the button icon, asks the listener to change mode and, once the
 * listener calls back, animates the bottom controls between two constraint sets captured in
 * initView.
 */
package com.ralsato.knockout.ui.video

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import analytics.Analytics
import com.ralsato.knockout.R
import component.CompleteComponent
import component.ErrorComponent
import component.GestureComponent
import component.PrepareComponent
import controller.VideoControllerView
import util.TimeUtils

class TutorialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : VideoControllerView(context, attrs), SeekBar.OnSeekBarChangeListener {

    companion object {
        /**
         * The button's selected flag is the current full-screen state, and the listener receives
         * the requested state. The layout change waits until the listener runs the callback, so a
         * listener that never calls it leaves the controls unchanged.
         */
        private fun toggleFullScreen(view: View, tutorialView: TutorialView) {
            val viewSelected = view.isSelected
            tutorialView.tutorialListener?.onFullScreenChange(!viewSelected) {
                applyControlsSet(tutorialView, viewSelected)
            }
            tutorialView.iv_video_full_screen?.run {
                animate()
                    .setDuration(200L)
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // The icon is picked from the old state: leaving full screen shows the
                            // enter icon, entering shows the close icon, swapped between a 200 ms
                            // fade-out and fade-in. The fade-in drops this listener, which the view's
                            // animator would otherwise keep and run again at its end, without end.
                            tutorialView.iv_video_full_screen!!.setImageResource(
                                if (viewSelected) R.drawable.icon_video_full_screen
                                else R.drawable.icon_video_full_screen_close
                            )
                            tutorialView.iv_video_full_screen!!.animate()
                                .setDuration(200L)
                                .alpha(1f)
                                .setListener(null)
                                .start()
                        }
                    })
                    .start()
            }
            // The flag flips at once, before the callback or the fade has finished, so a second
            // click during the animation reads the new state.
            view.isSelected = !view.isSelected
        }

        /**
         * Using performClick routes the toggle through the click listener set in initView, so it
         * behaves like a user tap, including the extra post in onClick.
         */
        private fun clickFullScreenButton(tutorialView: TutorialView) {
            tutorialView.iv_video_full_screen?.performClick()
        }

        /**
         * s1 is the layout cloned in initView before any switch, and s2 is the one loaded from
         * bottom_controller1. beginDelayedTransition makes the constraint change animate instead
         * of jumping.
         */
        private fun applyControlsSet(tutorialView: TutorialView, viewSelected: Boolean) {
            TransitionManager.beginDelayedTransition(tutorialView.bottomControls)
            if (viewSelected) {
                //全屏状态，切换回普通状态
                tutorialView.s1?.applyTo(tutorialView.bottomControls)
            } else {
                //普通状态，切换为全屏
                tutorialView.s2?.applyTo(tutorialView.bottomControls)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.include_video_tutorial
    }

    var sb_play_progress: SeekBar? = null
    var iv_video_play: ImageView? = null
    var tv_total_time: TextView? = null
    var tv_current_time: TextView? = null
    var iv_video_sound: ImageView? = null

    /**
     * This is true while the user drags the seek bar. While it is set, updateProgress returns
     * early so player updates don't move the thumb under the finger.
     */
    private var seeking = false

    var iv_video_full_screen: ImageView? = null
    var iv_video_pip: ImageView? = null
    var iv_video_seek_fase_forward_15s: ImageView? = null
    var iv_video_seek_back_15s: ImageView? = null

    private var audioManager: AudioManager? = null
    var s1: ConstraintSet? = null
    var s2: ConstraintSet? = null
    private var bottomControls: ConstraintLayout? = null

    /**
     * When this is true at the time initView runs, initView schedules the full-screen switch
     * itself.
     */
    var isAutoFullScreen = false

    var tutorialListener: TutorialListener? = null

    interface TutorialListener {
        fun onFullScreenChange(fullScreen: Boolean, callback: () -> Unit)

        fun onPipRequested()
    }


    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            // This maps the thumb to a playback time, for user drags only, using integer division:
            // duration 120000, progress 250 and max 1000 give 30000. Only the label changes here;
            // the player seeks once, in onStopTrackingTouch.
            val newPosition = (player.duration * progress) / sb_play_progress!!.max
            tv_current_time?.text = TimeUtils.formatTime(newPosition.toInt())
        }
    }

    /**
     * Pausing and stopping updates keeps the thumb and the label on the user's choice for the
     * whole drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        seeking = true
        player.pause()
        player.stopProgressUpdate()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // The flag is cleared before updates restart so the next update is drawn. Playback resumes
        // after every drag, whether or not it was paused before.
        val newPosition = (player.duration * seekBar.progress) / sb_play_progress!!.max
        player.seekTo(newPosition)
        seeking = false
        player.startProgressUpdate()
        player.play()
    }

    override fun initView() {
        super.initView()
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        iv_video_full_screen = findViewById(R.id.iv_video_full_screen)

        iv_video_pip = findViewById(R.id.iv_video_pip)
        val pipSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        iv_video_pip?.visibility = when (pipSupported) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        iv_video_sound = findViewById(R.id.iv_video_sound)
        iv_video_seek_back_15s = findViewById(R.id.iv_video_seek_back_15s)
        iv_video_play = findViewById(R.id.iv_video_play)
        iv_video_seek_fase_forward_15s = findViewById(R.id.iv_video_seek_fase_forward_15s)

        tv_current_time = findViewById(R.id.tv_current_time)
        sb_play_progress = findViewById(R.id.sb_play_progress)
        tv_total_time = findViewById(R.id.tv_total_time)

        bottomControls = findViewById(R.id.bottom_ctl)
        // s1 must be cloned here, before any full-screen change, so that it captures the normal
        // bottom-control layout used to switch back.
        s1 = ConstraintSet().apply {
            clone(bottomControls)
        }
        s2 = ConstraintSet().apply {
            clone(context, R.layout.bottom_controller1)
        }

        // The findViewById results are forced non-null here, so the layout must contain each of
        // these ids.
        sb_play_progress!!.setOnSeekBarChangeListener(this)
        iv_video_full_screen!!.setOnClickListener { onClick(it) }
        iv_video_pip!!.setOnClickListener { onClick(it) }
        iv_video_sound!!.setOnClickListener { onClick(it) }
        iv_video_seek_back_15s!!.setOnClickListener { onClick(it) }
        iv_video_play!!.setOnClickListener { onClick(it) }
        iv_video_seek_fase_forward_15s!!.setOnClickListener { onClick(it) }

        if (isAutoFullScreen) {
            scheduleAutoFullScreen()
        }
    }

    fun addControllers() {
        addControl(
            CompleteComponent(context),
            ErrorComponent(context),
            PrepareComponent(context)
        )
        addControl(GestureComponent(context))
    }

    /**
     * Any exception from the parent or from the views is caught, printed and reported under this
     * name instead of reaching the caller.
     */
    override fun onPlayStateChanged(playState: Int) {
        try {
            super.onPlayStateChanged(playState)
            // Each listed state sets the play button's selected look: for 6 and 7 it mirrors
            // player.isPlaying, while 0 and 5 reset both progress bars. Other values change
            // nothing here.
            when (playState) {
                3 -> {
                    iv_video_play!!.isSelected = true
                    player.startProgressUpdate()
                }

                4 -> {
                    iv_video_play!!.isSelected = false
                }

                6, 7 -> {
                    iv_video_play!!.isSelected = player.isPlaying
                }

                0, 5 -> {
                    sb_play_progress!!.progress = 0
                    sb_play_progress!!.secondaryProgress = 0
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.instance.reportError("onPlayStateChanged", e)
        }
    }

    /**
     * Muting records in mUserIsMute whether the music stream was already muted. Unmuting raises
     * the volume only when the stream is muted and that flag is false, so a mute set outside the
     * player stays in place. Errors are reported, not thrown.
     */
    fun setSoundMuted(muted: Boolean) {
        try {
            audioManager?.run {
                val stateMuted = isStreamMute(AudioManager.STREAM_MUSIC)
                if (muted) {
                    mUserIsMute = stateMuted
                    if (!stateMuted) {
                        adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            -100,
                            0
                        )
                    }
                } else {
                    if (stateMuted && !mUserIsMute) {
                        adjustStreamVolume(
                            AudioManager.STREAM_MUSIC,
                            100,
                            0
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Analytics.instance.reportError("silentSwitch", e)
        }
    }

    var mUserIsMute = false

    override fun updateProgress(duration: Int, position: Int) {
        super.updateProgress(duration, position)
        if (seeking) return
        sb_play_progress?.run {
            if (duration > 0) {
                isEnabled = true
                // This scales the position to the bar: position 30000 of duration 120000 with max
                // 1000 gives 250. A zero or negative duration disables the bar instead of being
                // divided by.
                val pos = (position * 1.0 / duration * sb_play_progress!!.max).toInt()
                progress = pos
                progress = pos
            } else {
                isEnabled = false
            }
            val percentage = player.bufferedPercentage
            if (percentage >= 95) { //解决缓冲进度不能100%问题
                sb_play_progress!!.secondaryProgress = sb_play_progress!!.max
            } else {
                // The buffered percent is multiplied by ten, so 40 gives 400.
                sb_play_progress!!.secondaryProgress = percentage * 10
            }
        }
        tv_total_time?.run {
            text = TimeUtils.formatTime(duration)
        }
        tv_current_time?.run {
            text = TimeUtils.formatTime(position)
        }
    }

    /**
     * This sets the flag and clicks the full-screen button after 300 ms. The button's handler
     * posts the toggle once more, so the toggle runs on a later frame.
     */
    fun scheduleAutoFullScreen() {
        this.isAutoFullScreen = true
        this.iv_video_full_screen?.postDelayed({ clickFullScreenButton(this) }, 300L)
    }

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun onClick(v: View) {
        // Dispatches by view id; ids that are not listed do nothing.
        when (v.id) {
            R.id.iv_video_full_screen -> {
                v.post { toggleFullScreen(v, this) }
            }

            R.id.iv_video_pip -> {
                this.tutorialListener?.onPipRequested()
            }

            R.id.iv_video_sound -> {
                // The sound button's selected state mirrors mute: selecting it mutes the sound,
                // and deselecting it unmutes.
                if (v.isSelected) {
                    v.isSelected = false
                    setSoundMuted(false)
                } else {
                    v.isSelected = true
                    setSoundMuted(true)
                }
            }

            R.id.iv_video_seek_back_15s -> {
                player.seekBack()
            }

            R.id.iv_video_play -> {
                player.togglePlay()
            }

            R.id.iv_video_seek_fase_forward_15s -> {
                player.seekForward()
            }
        }
    }
}
