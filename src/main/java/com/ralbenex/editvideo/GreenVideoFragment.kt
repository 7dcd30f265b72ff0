/*
 * Plays the chosen video through a green_video render and keys it live: colour taps, frame picks,
 * slider values and background images reach the render's chroma key filter and blend bitmap,
 * mostly by way of GreenVideoVM live data. The media callback feeds two pieces of state:
 * videoInfo, which save hands to the clipper, and playingTime in milliseconds, which both frame
 * picking and the play slider use. On save, a new VideoClipper gets the source, a new album entry
 * and a render of its own that uses the shown render's chroma key filter. Bus events from the
 * clipper show loading and toasts.
 */
package com.ralbenex.editvideo

import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ralbenex.editvideo.adapters.BgAdapter
import com.ralbenex.editvideo.adapters.CircleLineColorAdapter
import com.ralbenex.editvideo.databinding.ActivityEditVideoGreenBinding
import com.ralbenex.editvideo.play.MediaPlayerWrapper
import com.ralbenex.editvideo.play.VideoInfo
import com.ralbenex.editvideo.record.VideoClipper
import com.ralbenex.editvideo.utils.MediaBindUtils
import com.ralbenex.editvideo.viewmodels.GreenVideoVM
import com.ralbenex.editvideo.widget.ScreenChooseColorDialog
import com.ralbenex.editvideo.widget.VideoRender
import com.ralbenex.editvideo.widget.VideoView
import com.ralsato.album.BitmapUtils2
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.launcher.PickMediaContract
import com.ralsato.album.launcher.PickMediaRequest
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar
import com.ralsato.material.bean.toImageParcelable
import java.io.File

/**
 * The green-screen page that VideoEditBaseActivity hosts for the "green" edit.
 */
class GreenVideoFragment : BaseDBFragment<ActivityEditVideoGreenBinding>() {

    // The album contract is registered by the page itself: MediaPicker registers with the activity,
    // which is already started when this page is attached (its initUi runs in onPostCreate).
    private val videoPicker = registerForActivityResult(PickMediaContract()) { result ->
        result?.firstMedia?.toImageParcelable()?.let { binding?.videoView?.setDataSource(it) }
    }
    /**
     * The picked image is decoded from its uri first and from its path only if that gives null; if
     * both fail the background is left as it was. ViewModelProvider(this) returns the same
     * GreenVideoVM that initUi observes, because both use the fragment as owner.
     */
    private val backgroundPicker = registerForActivityResult(PickMediaContract()) { result ->
        result?.firstMedia?.toImageParcelable()?.let { p -> (BitmapUtils2.decodeUri(p.uri) ?: BitmapUtils2.decodeFile(p.path)) }
            ?.let { ViewModelProvider(this)[GreenVideoVM::class.java].backgroundLiveData.value = it }
    }

    /**
     * Stays null until a video is prepared; save then passes no info to the clipper.
     */
    private var videoInfo: VideoInfo? = null
    /**
     * Milliseconds. It is set by playback ticks and by user drags on the play slider, and
     * chooseColorFromFrame turns it into microseconds: 2500 ms becomes 2,500,000.
     */
    private var playingTime = 0

    override fun getLayoutResId(): Int = R.layout.activity_edit_video_green

    override fun openDataBind(): Boolean = true

    override fun initUi() {
        val b = binding ?: return
        val vm = ViewModelProvider(this)[GreenVideoVM::class.java]
        val videoView = b.videoView
        // The video view observes the view lifecycle, not the fragment's, so it follows this
        // page's view as it is made and destroyed.
        viewLifecycleOwner.lifecycle.addObserver(videoView)
        videoView.setFilterType(VideoRender.FilterType.green_video)
        videoView.setMediaCallback(object : MediaPlayerWrapper.IMediaCallback {
            override fun onVideoPrepare() {}
            override fun onVideoChanged(info: VideoInfo) { videoInfo = info }
            // Runs on every start, resumes included, and sets the slider range in seconds: a
            // duration of 95,500 ms gives 0 to 95.5.
            override fun onVideoStart(mediaPlayer: MediaPlayer) { b.tsbPlayProgressBar.setMinMaxRange(0f, mediaPlayer.duration / 1000f) }
            override fun onVideoPause() {}
            override fun onCompletion(mp: MediaPlayer) {}
            override fun onCurrentPlayingTime(dur: Int) {
                playingTime = dur
                // The listener below ignores changes that are not from the user, so this progress
                // update never turns into a seek.
                b.tsbPlayProgressBar.setProgress(dur / 1000f)
            }
        })
        // The play row's slider, in seconds: it follows the playing time, and a drag or "+"/"-" seeks the clip there.
        b.tsbPlayProgressBar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                if (!isFromUser) return
                // The slider's seconds become milliseconds: 12.3 becomes 12300.
                playingTime = (leftValue * 1000).toInt()
                videoView.seekTo(playingTime)
            }
        })
        b.btnChangeVideo.setOnClickListener {
            videoPicker.launch(PickMediaRequest(mediaTypeMode = AlbumMediaTypeMode.VideoOnly))
        }
        b.ibPlay.setOnClickListener { videoView.playOrPause() }
        b.back.setOnClickListener { requireActivity().finish() }

        // The first entry picks the key colour from the current frame; the others are colours.
        val colors = CircleLineColorAdapter(R.drawable.colorpicker, com.ralsato.material.R.color.green_video_key_green,
            com.ralsato.material.R.color.green_video_key_blue)
        // LiveData passes on every set, so tapping the same entry again runs the observer again;
        // tapping entry 0 twice opens the frame picker twice.
        colors.setOnItemClickListener { _, _, position -> vm.colorIndexLiveData.value = position }
        b.colorChangeListView.adapter = colors
        vm.colorIndexLiveData.observe(viewLifecycleOwner) { index ->
            if (index == 0) {
                chooseColorFromFrame(videoView)
            } else {
                // The item is a colour resource id. getColor resolves it, and each channel is
                // scaled to 0..1, so 255 becomes 1.0. While the render has no chroma key filter
                // the colour is dropped.
                val color = colors.getColor(colors.getItem(index) as Int)
                videoView.render.chromaKeyFilter?.setColorToReplace(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f)
            }
        }

        // The replaced background: a row entry (a file from the "VideoCutoutBg" config) or an album image goes
        // through GreenVideoVM to the render's blend bitmap, the chroma key filter's second input.
        vm.backgroundLiveData.observe(viewLifecycleOwner) { videoView.render.setBlendBitmap(it) }
        b.btnChooseImgReplaceBg.setOnClickListener {
            backgroundPicker.launch(PickMediaRequest(mediaTypeMode = AlbumMediaTypeMode.ImageOnly))
        }
        val bgs = BgAdapter(false)
        bgs.setOnItemClickListener { _, _, position ->
            // An entry showing the config limit's lock is not applied.
            if (bgs.getViewByPosition(position, R.id.item_lock)?.isVisible == true) return@setOnItemClickListener
            // The file is found by adapter item name under maskDir; if decoding gives null the
            // background stays unchanged.
            BitmapUtils2.decodeFile(File(bgs.maskDir, bgs.getItem(position) as String).path)?.let { vm.backgroundLiveData.value = it }
        }
        b.bgReplaceListView.adapter = bgs

        b.tsbSensitivity.tsTitle?.setText(R.string.label_sensitivity)
        b.tsbSmoothness.tsTitle?.setText(R.string.label_smoothness)
        listenProgress(b.tsbSensitivity) { vm.setSensitivity(it) }
        listenProgress(b.tsbSmoothness) { vm.setSmoothness(it) }
        // One observer serves both sliders, so a change to either sends both values again, scaled
        // from 0..100 to 0..1. Smoothness 40 and sensitivity 75 give setFilterValue(0.4, 0.75),
        // and a value not yet set counts as 0. Nothing is sent while the filter is null.
        val applyValues = Observer<Int> {
            if (videoView.render.chromaKeyFilter != null) {
                videoView.setFilterValue((vm.smoothnessLiveData.value ?: 0) / 100f, (vm.sensitivityLiveData.value ?: 0) / 100f)
            }
        }
        vm.sensitivityLiveData.observe(viewLifecycleOwner, applyValues)
        vm.smoothnessLiveData.observe(viewLifecycleOwner, applyValues)
        // The flag goes straight to the filter. With no filter yet, the toggle has no effect on
        // the render.
        b.swChangeResult.setOnCheckedChangeListener { _, checked -> videoView.render.chromaKeyFilter?.setChangeResult(checked) }

        // Any other event type is ignored. A toast with a null text shows an empty string.
        EditVideoLiveDataBus.manageEditPhoneEvent().observe(viewLifecycleOwner) { event ->
            when (event.type) {
                "loading" -> showLoad(event.msg)
                "loading finish" -> hideLoad()
                "toast" -> toast(event.msg ?: "")
            }
        }
        b.save.setOnClickListener {
            // Each tap builds a new clipper. Source and output are set only when the view has a
            // source, so the album entry is made only then.
            val clipper = VideoClipper()
            videoInfo?.let { clipper.setVideoInfo(it) }
            videoView.imageParcelable?.let {
                clipper.setInputVideoPath(it).setOutputVideoPath(newAlbumVideo(requireContext()))
            }
            // The saved frames go through a render of their own, keyed with the shown filter's values.
            clipper.setMakeRenderCallBack {
                VideoRender(VideoRender.FilterType.green_video).apply {
                    setChromaKeyFilter(videoView.render.chromaKeyFilter)
                    changeVideo()
                }
            }.setOnVideoCutFinishListener(VideoCutListener(clipper)).process()
        }
    }

    /**
     * Every change, from the user or not, is passed on truncated to an int: 37.8 becomes 37.
     */
    private fun listenProgress(bar: TextRangeSeekbar, onValue: (Int) -> Unit) {
        bar.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
                onValue(leftValue.toInt())
            }
        })
    }

    /**
     * Nothing happens without a source or a frame. The retriever is released before the dialog
     * opens, and the dialog's 0..255 channels are scaled to 0..1 for the filter.
     */
    private fun chooseColorFromFrame(videoView: VideoView) {
        val source = videoView.imageParcelable ?: return
        val retriever = MediaMetadataRetriever()
        // If MediaBindUtils cannot bind the source, frame is null and no dialog is shown.
        val frame = if (MediaBindUtils.bind(retriever, source)) retriever.getFrameAtTime(playingTime * 1000L) else null
        retriever.release()
        frame ?: return
        ScreenChooseColorDialog(requireContext()).setBitmap(frame).setColorCallback { _, rgbs ->
            videoView.render.chromaKeyFilter?.setColorToReplace(rgbs[0] / 255f, rgbs[1] / 255f, rgbs[2] / 255f)
        }.show()
    }
}
