/*
 * Wraps an activity-result launcher for picking media behind a chainable builder. Setter calls
 * edit one PickMediaRequest and store single-slot callbacks. launch() then sends the current
 * request. When a result arrives, each callback that has been set receives its view of it. Because
 * registration happens in the constructor, the picker must be built before the activity reaches
 * STARTED.
 */
package app.album.launcher

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.album.launcher.PickMediaContract
import com.ralsato.album.launcher.PickMediaRequest
import com.ralsato.album.launcher.PickMediaResult
import com.ralsato.material.bean.ImageBean

/**
 * 媒体选择
 */
class MediaPicker(activity: ComponentActivity) {

    private var onResult: ((PickMediaResult?) -> Unit)? = null
    private var onImageSelected: ((ImageBean?) -> Unit)? = null
    private var onImagesSelected: ((List<ImageBean>) -> Unit)? = null

    private var request: PickMediaRequest = PickMediaRequest()

    /**
     * registerForActivityResult throws if called after the activity is STARTED, so this runs
     * during construction.
     */
    private val launcher: ActivityResultLauncher<PickMediaRequest> =
        activity.registerForActivityResult(PickMediaContract()) { result: PickMediaResult? ->
            onResult?.invoke(result)
            onImageSelected?.invoke(result?.firstMedia)
            // A cancelled or null result gives null to the first two callbacks and an empty list
            // here.
            onImagesSelected?.invoke(result?.selectedMedia ?: emptyList())
        }

    fun withOptions(allowMultiple: Boolean, option: Boolean = false): MediaPicker {
        // Arguments go positionally to the first two parameters of copy, so their order must match
        // PickMediaRequest.
        request = request.copy(
            allowMultiple,
            option
        )
        return this
    }


    /**
     * 启动选择
     */
    fun launch() {
        // Sends the request as it stands now; builder calls made after this only affect later
        // launches.
        launcher.launch(request)
    }

    /**
     * 同时选择图片和视频
     */
    fun selectImageAndVideo(): MediaPicker {
        return setMediaType(AlbumMediaTypeMode.ImageAndVideo)
    }

    /**
     * 只选择图片
     */
    fun selectImageOnly(): MediaPicker {
        return setMediaType(AlbumMediaTypeMode.ImageOnly)
    }

    /**
     * 只选择视频
     */
    fun selectVideoOnly(): MediaPicker {
        return setMediaType(AlbumMediaTypeMode.VideoOnly)
    }

    fun setMediaType(mode: AlbumMediaTypeMode): MediaPicker {
        request = request.copy(mediaTypeMode = mode)
        return this
    }

    /**
     * 选择图片监听
     */
    fun onImagesSelectedCallback(callback: (List<ImageBean>) -> Unit): MediaPicker {
        // Each callback setter replaces the previous callback rather than adding another.
        this.onImagesSelected = callback
        return this
    }

    /**
     * 选择结果监听
     */
    fun onResultCallback(callback: (PickMediaResult?) -> Unit): MediaPicker {
        this.onResult = callback
        return this
    }

    /**
     * 选择图片监听
     */
    fun onImageSelectedCallback(callback: (ImageBean?) -> Unit): MediaPicker {
        this.onImageSelected = callback
        return this
    }
}
