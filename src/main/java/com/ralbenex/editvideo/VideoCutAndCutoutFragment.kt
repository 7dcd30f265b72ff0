package com.ralbenex.editvideo

import android.content.ContentValues
import android.content.Context
import android.media.MediaPlayer
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.editvideo.adapters.ShapeAdapter
import com.ralbenex.editvideo.adapters.ShapeItemAdapter
import com.ralbenex.editvideo.adapters.VideoCutAdapter
import com.ralbenex.editvideo.databinding.FragmentVideoCutShapeBinding
import com.ralbenex.editvideo.play.MediaPlayerWrapper
import com.ralbenex.editvideo.play.VideoInfo
import com.ralbenex.editvideo.record.VideoClipper
import com.ralbenex.editvideo.utils.BitmapUtils
import com.ralbenex.editvideo.widget.VideoRender
import com.ralsato.album.album.utils.MediaUtils
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.launcher.PickMediaContract
import com.ralsato.album.launcher.PickMediaRequest
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.toImageParcelable
import java.io.File

/**
 * The crop-and-cut-out page that VideoEditBaseActivity hosts for every other edit: the picked video
 * plays in the video view, a ratio from the list sets the crop frame, a shape drawn on the shape view
 * (the cutout tool) keeps only the frames inside it, and save clips the video to the frame and the
 * shape into the album.
 */
class VideoCutAndCutoutFragment : BaseDBFragment<FragmentVideoCutShapeBinding>(), MediaPlayerWrapper.IMediaCallback {

    private var videoInfo: VideoInfo? = null

    // The album (PickMediaContract, as MediaPicker launches it) is registered by the page: a
    // MediaPicker registers on the activity, which is already started when its initUi adds this page.
    private val album = registerForActivityResult(PickMediaContract()) { result ->
        result?.firstMedia?.toImageParcelable()?.let { binding?.videoView?.setDataSource(it) }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_video_cut_shape

    override fun openDataBind(): Boolean = true

    override fun initUi() {
        val binding = binding ?: return
        binding.videoView.setMediaCallback(this)
        binding.btnBack.setOnClickListener { requireActivity().finish() }
        // The render is built with the shape filter; it draws only once a shape is handed to it.
        binding.videoView.setFilterType(VideoRender.FilterType.shape_cutout)
        binding.btnCrop.setOnClickListener { showTool(binding, crop = true) }
        binding.btnShape.setOnClickListener { showTool(binding, crop = false) }
        showTool(binding, crop = true)
        binding.btnVideoPlay.setOnClickListener { binding.videoView.playOrPause() }
        binding.cutRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.cutRecyclerView.adapter = VideoCutAdapter(RATIOS).apply {
            setOnItemClickListener { _, _, position -> binding.cutView.setRatio(RATIOS[position][0], RATIOS[position][1]) }
        }
        // The cutout tool's shapes: a category (ShapeAdapter's titles) fills the shape list, a tapped shape becomes the shape view's shape.
        val shapes = ShapeItemAdapter(requireContext()).apply {
            setOnItemClickListener { _, _, position -> binding.shapeView.setShowBitmap(BitmapUtils.getAssetsBitmap(context, getPath(position))) }
        }
        binding.shapeItemView.adapter = shapes
        binding.shapeRecyclerView.adapter = ShapeAdapter(requireContext()).apply {
            setOnItemClickListener { _, _, position -> shapes.setTag(position); shapes.setNews() }
        }
        binding.save.setOnClickListener { save(binding) }
        EditVideoLiveDataBus.manageEditPhoneEvent().observe(this) { event ->
            when (event.type) {
                "loading" -> showLoad(event.msg)
                "loading finish" -> hideLoad()
                "toast" -> toast(event.msg)
            }
        }
        album.launch(PickMediaRequest(mediaTypeMode = AlbumMediaTypeMode.VideoOnly))
    }

    /** The crop tool (ratios and frame) or the cutout tool (the shape view); the frame keeps its size for save. */
    private fun showTool(binding: FragmentVideoCutShapeBinding, crop: Boolean) {
        binding.btnCrop.isSelected = crop
        binding.btnShape.isSelected = !crop
        binding.cutRecyclerView.visibility = if (crop) View.VISIBLE else View.GONE
        binding.shapeRecyclerView.visibility = if (crop) View.GONE else View.VISIBLE
        binding.shapeItemView.visibility = if (crop) View.GONE else View.VISIBLE
        binding.cutView.visibility = if (crop) View.VISIBLE else View.INVISIBLE
        binding.shapeView.visibility = if (crop) View.INVISIBLE else View.VISIBLE
    }

    private fun save(binding: FragmentVideoCutShapeBinding) {
        val clipper = VideoClipper()
        // The shape as it stands on the view (moved, turned, scaled) becomes the shown and the saved render's shape.
        binding.shapeView.getShowBitmap()?.let { shape ->
            binding.videoView.render.setBlendBitmap(shape)
            clipper.setMakeRenderCallBack {
                VideoRender(VideoRender.FilterType.shape_cutout).apply {
                    setBlendBitmap(shape)
                    changeVideo()
                }
            }
        }
        // Without a video or its size the clipper reports the error itself; the album entry is made only for a video.
        binding.videoView.imageParcelable?.let { clipper.setInputVideoPath(it).setOutputVideoPath(newAlbumVideo(requireContext())) }
        videoInfo?.let { clipper.setVideoInfo(it) }
        clipper.setCrop(binding.cutView.cutRect, binding.cutView.width, binding.cutView.height)
            .setOnVideoCutFinishListener(VideoCutListener(clipper))
            .process()
    }

    override fun onVideoChanged(info: VideoInfo) {
        videoInfo = info
    }

    override fun onVideoPrepare() {}
    override fun onVideoStart(mediaPlayer: MediaPlayer) {}
    override fun onVideoPause() {}
    override fun onCompletion(mp: MediaPlayer) {}
    override fun onCurrentPlayingTime(dur: Int) {}

    private companion object {
        /** {width, height} of each crop ratio, as VideoCutAdapter shows them; {0, 0} is the original. */
        val RATIOS: MutableList<Array<Int>> = mutableListOf(arrayOf(0, 0), arrayOf(1, 1), arrayOf(3, 4), arrayOf(4, 3), arrayOf(9, 16), arrayOf(16, 9))
    }
}

/** The album entry a saved video is written to: a MediaStore row from Android 10, before that a file that VideoCutListener scans. */
internal fun newAlbumVideo(context: Context): ImageParcelable {
    val name = "${System.currentTimeMillis()}.mp4"
    if (!DeviceBrandUtils.isAndroid10PlusValue()) return ImageParcelable(path = File(MediaUtils.cameraPath, name).path)
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
    }
    return ImageParcelable(uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values))
}
