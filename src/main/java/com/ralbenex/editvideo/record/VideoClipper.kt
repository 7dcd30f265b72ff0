/*
 * Crops and re-encodes a video through Mp4Composer. Callers chain the setters, calling
 * setVideoInfo before setCrop because setCrop computes nothing without it, and then call process.
 * setCrop turns an on-screen rectangle into an even output size and texture coordinates, storing
 * them on the shared VideoInfo that VideoRenderFilterProxy reads. process starts the composer with
 * this class as its listener; each composer callback clears isSaving and forwards to
 * OnVideoCutListener.
 */
package com.ralbenex.editvideo.record

import android.graphics.RectF
import android.os.Build
import android.util.Log
import com.ralbenex.editvideo.play.VideoInfo
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.UriUtils
import com.daasuu.mp4compose.InputSource
import com.daasuu.mp4compose.OutputSource
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.source.ImageParcelable
import composer.Mp4Composer
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Description  视频裁剪
 *
 */

class VideoClipper: Mp4Composer.Listener {
    private var cropRectF: RectF? = null
    private var mInputVideoPath: ImageParcelable? = null
    private var mOutputVideoPath: ImageParcelable? = null
    /**
     * Set true by process once its inputs are present and back to false by each composer callback;
     * stop and isSaving() read it.
     */
    private var isSaving = AtomicBoolean()
    private var listener: OnVideoCutListener? = null

    private var videoInfo: VideoInfo? = null

    /**
     * Zero means no crop was computed, and process then encodes the full frame.
     */
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0
    private var mp4Composer: Mp4Composer? = null
    private var makeRenderCallBack: OutputSurface.MakeRenderCallBack? = null


    fun isSaving(): Boolean {
        return isSaving.get()
    }


    fun setMakeRenderCallBack(makeRenderCallBack: OutputSurface.MakeRenderCallBack?): VideoClipper {
        this.makeRenderCallBack = makeRenderCallBack
        return this
    }

    fun setInputVideoPath(mInputVideoPath: ImageParcelable): VideoClipper {
        this.mInputVideoPath = mInputVideoPath
        return this
    }

    fun setOutputVideoPath(mOutputVideoPath: ImageParcelable): VideoClipper {
        this.mOutputVideoPath = mOutputVideoPath
        return this
    }

    fun setOnVideoCutFinishListener(l: OnVideoCutListener?): VideoClipper {
        this.listener = l
        return this
    }

    fun setVideoInfo(videoInfo: VideoInfo): VideoClipper {
        this.videoInfo = videoInfo
        return this
    }

    /**
     * @param rect 需要裁剪部分在屏幕中的位置
     */
    fun setCrop(rect: RectF?, viewWidth: Int, viewHeight: Int): VideoClipper {
        this.cropRectF = rect
        videoInfo?.let {
            // A null rect returns here, so earlier crop sizes and the VideoInfo crop data stay as
            // they were.
            if (rect == null) return@let

            // Normalizes the rectangle to 0..1 of the view; for example, left 250 and right 750 in
            // a 1000-wide view give 0.25 and 0.75.
            val left = rect.left / viewWidth
            val top = rect.top / viewHeight
            val right = rect.right / viewWidth
            val bottom = rect.bottom / viewHeight

            //视频宽高无角度
            var videoWidth = it.width
            var videoHeight = it.height

            //角度是0度或者180度：宽高不交换
            //角度是90度或者270度：宽高交换
            if (it.rotation != 0 && it.rotation != 180) {
                videoWidth = it.height
                videoHeight = it.width
            }

            // Continuing the example, 1080 * (0.75 - 0.25) gives a crop width of 540, and toInt
            // truncates any fraction.
            cropWidth = ((videoWidth * (right - left)).toInt())
            cropHeight = ((videoHeight * (bottom - top)).toInt())


            // Odd sizes are rounded down to even, so 541 becomes 540, because common YUV 4:2:0
            // encoder formats need even dimensions.
            if (cropWidth % 2 != 0) {
                cropWidth -= 1
            }

            if (cropHeight % 2 != 0) {
                cropHeight -= 1
            }

            val f: Float = rect.left / viewWidth
            // Vertical values are flipped because texture coordinates start at the bottom, so a
            // rect top of 0 gives t = 1.
            val t: Float = 1 - rect.top / viewHeight
            val r: Float = rect.right / viewWidth
            val b: Float = 1 - rect.bottom / viewHeight


            val verticesData =floatArrayOf(
                f,
                b,
                r,
                b,
                f,
                t,
                r,
                t
            )

            // Writing onto the VideoInfo object is how the crop reaches VideoRenderFilterProxy.
            videoInfo?.apply {
                this.cropWidth = this@VideoClipper.cropWidth
                this.cropHeight = this@VideoClipper.cropHeight
                cropTextureVertexData = verticesData
                Log.e("test_", "cropWidth:  $cropWidth  cropHeight: $cropHeight  textureVertexData: f: $f  t: $t  r: $r  b: $b")
            }
        }

        return this
    }

    /**
     * 开始处理
     */
    @Throws(IOException::class)
    fun process() {
        // onStart fires before validation, so with missing VideoInfo, input or output the listener
        // still sees onStart, then onError and onFinish, and isSaving is never set.
        listener?.onStart()


        if (videoInfo == null || mInputVideoPath == null || mOutputVideoPath == null) {
            listener?.onError()
            listener?.onFinish()
            return
        }
        isSaving.set(true)
        var width = 0
        var height = 0

        // If either crop size is zero, the full video size is used, swapped for rotations other
        // than 0 and 180 in the same way as in setCrop.
        if(cropWidth == 0 ||  cropHeight == 0){
            if (videoInfo!!.rotation == 0 || videoInfo!!.rotation == 180) {
                width = videoInfo!!.width
                height = videoInfo!!.height
            } else {
                width = videoInfo!!.height
                height = videoInfo!!.width
            }
        }else{
            width = cropWidth
            height = cropHeight
        }


        LogUtils.e("test_",videoInfo, cropWidth, cropHeight)

        val context = BaseApp.context
        // Both conversions throw FileNotFoundException when neither uri nor path resolves, and it
        // leaves process as the declared IOException.
        val src = toInputSource(mInputVideoPath!!)
        val dst = toOutputSource(mOutputVideoPath!!)
        mp4Composer = Mp4Composer(context, src, dst).size(width, height).filter(
                VideoRenderFilterProxy(
                    videoInfo!!,
                    makeRenderCallBack
                )
            )
            .listener(this).start()


    }

    fun getmOutputVideoPath(): ImageParcelable {
        return mOutputVideoPath!!
    }


    override fun onCompleted() {
        // Completion, a failure and a cancel each clear isSaving; only completion reports onFinish.
        isSaving.set(false)
        listener?.onFinish()


    }

    override fun onCanceled() {
        isSaving.set(false)
        listener?.onCancel()

    }

    override fun onFailed(exception: Exception?) {
        isSaving.set(false)
        LogUtils.e("test_",exception)
        listener?.onError()
    }

    override fun onProgress(progress: Double) {
        // Scales by 100 and truncates, so 0.456 becomes 45.0.
        listener?.onProgress((progress * 100).toInt().toFloat())

    }

    interface OnVideoCutListener {
        /**
         * 开始裁剪
         */
        fun onStart()

        fun onProgress(progress: Float)

        /**
         * 裁剪结束
         */
        fun onFinish()

        /**
         * 裁剪失败
         */
        fun onError()

        fun onCancel()
    }

    private fun toInputSource(img:ImageParcelable) : InputSource{
        var uri = img.uri
        var path = img.path
        // On Android 10 and above a Uri is preferred and is built from the path when needed. Below
        // that, a file path is preferred and is taken from the Uri when needed, with the Uri as a
        // fallback on API 26 and above.
        if (DeviceBrandUtils.isAndroid10PlusValue()) {
            if (uri == null && path != null) uri = UriUtils.file2Uri(File(path))
            if(uri != null){
                return InputSource.fromUri(uri)
            }
        } else {
            if (path == null && uri != null) path = UriUtils.uri2File(uri).absolutePath
            if(path != null){
                return InputSource.fromPath(path)
            }
            if(uri !=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                return InputSource.fromUri(uri)
            }
        }

        throw FileNotFoundException("input no found")
    }

    private fun toOutputSource(img:ImageParcelable) : OutputSource{
        var uri = img.uri
        var path = img.path
        if (DeviceBrandUtils.isAndroid10PlusValue()) {
            if (uri == null && path != null) uri = UriUtils.file2Uri(File(path))
            if(uri != null){
                return OutputSource.fromUri(uri)
            }
        } else {
            if (path == null && uri != null) path = UriUtils.uri2File(uri).absolutePath
            if(path != null){
                return OutputSource.fromPath(path)
            }
            if(uri !=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                return OutputSource.fromUri(uri)
            }
        }

        throw FileNotFoundException("output no found")
    }

    /**
     * 停止
     */
    fun stop() {
        // Cancel is sent only while a job runs; the composer's onCanceled callback then clears the
        // flag and reports onCancel.
        if (isSaving()) {
            mp4Composer?.cancel()
        }

    }

}
