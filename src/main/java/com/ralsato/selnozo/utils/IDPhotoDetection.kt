/*
 * Cuts the person out of an ID photo. detection first rejects images the size checker finds too
 * small, then takes the face from FaceDetector.detectOneMaxFace, then cuts the subject out through
 * a remote cutout call, or through an on-device MediaPipe segmenter when the device is offline and
 * the user cancels the prompt. Results and failures go to one DetectionListener, and a failure may
 * carry a string resource. detectionResult is shared state: detection sets it, and the local
 * segmentation and onAccept read it, so detection must run first. reset clears it and reattaches
 * the size checker, while detach drops both listeners.
 */
package com.ralsato.selnozo.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.StringRes
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.common_utils.face.FaceBean
import com.ralsato.common_utils.face.FaceDetector
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.net.RetrofitFactoryKit
import com.ralsato.selnozo.R
import com.ralsato.selnozo.ui.SelnoZoFragment
import com.google.mediapipe.framework.image.BitmapImageBuilder
import com.google.mediapipe.framework.image.ByteBufferExtractor
import com.google.mediapipe.framework.image.MPImage
import com.google.mediapipe.tasks.core.BaseOptions
import com.google.mediapipe.tasks.vision.core.RunningMode
import com.google.mediapipe.tasks.vision.imagesegmenter.ImageSegmenter
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Represents all face-detection sessions that SelnoZoFragment required.
 */
class IDPhotoDetection(var listener: DetectionListener? = null) : ImageSizeChecker.CheckListener {

    /**
     * The size checker reports back through the callbacks below, so its listener is wired to this
     * instance at creation; detach clears it and reset restores it.
     */
    val session = ImageSizeChecker().apply { listener = this@IDPhotoDetection }

    override fun onBegin() {
        listener?.onIDPhotoDetectionFail()
    }

    private var mask: Bitmap? = null

    override fun onPrompt(request: ImageSizeChecker.ProceedOrCancel) {
        listener?.onRequest(request)
    }

    /**
     * Success needs both the mask and an earlier face result; if detection never stored one or
     * reset cleared it, the mask is kept but the listener gets a failure with no message.
     */
    override fun onAccept(mask: Bitmap) {
        this.mask = mask
        val detectionResult = detectionResult
        if (detectionResult == null)
            listener?.onIDPhotoDetectionFail()
        else listener?.onSuccess(mask, detectionResult)
    }


    private var detectionResult: FaceBean? = null

    /**
     * Runs on IO and ends with at most one listener call on Main, either success with the cut-out
     * image or failure with the unknown-error string; any exception, including the non-null
     * assertion on detectionResult after a reset, ends in the failure branch.
     */
    private suspend fun asyncAnalyseFrameMan(bitmap: Bitmap, context: Context) {
        withContext(Dispatchers.IO) {
            var openSegmenter: ImageSegmenter? = null
            try {
                val portrait = "selfie_segmenter.tflite"
                val landscape = "selfie_segmenter_landscape.tflite"
                // A wider-than-tall image picks the landscape model, so 1200x900 loads the
                // landscape file, while a square or tall image uses the portrait one.
                val modal =
                    if (bitmap.width > bitmap.height) landscape
                    else portrait
                // Only a category mask is requested, one byte per pixel, which matches the loop
                // below reading exactly width*height bytes.
                val options =
                    ImageSegmenter.ImageSegmenterOptions.builder()
                        .setBaseOptions(
                            BaseOptions.builder().setModelAssetPath(modal)
                                .build()
                        )
                        .setRunningMode(RunningMode.IMAGE)
                        .setOutputCategoryMask(true)
                        .setOutputConfidenceMasks(false)
                        .build()
                val segmenter: ImageSegmenter = ImageSegmenter.createFromOptions(
                    Utils.getApp(), options
                ).also { openSegmenter = it }
                val root =
                    context.cacheDir.path + File.separator + "images"
                FileUtils.createOrExistsDir(root)
                val mpImage: MPImage = BitmapImageBuilder(bitmap).build()
                val imageSegmenterResult = segmenter.segment(mpImage)
                val result1 = imageSegmenterResult.categoryMask().get()
                // 掩码获取
                val byteBuffer = ByteBufferExtractor.extract(result1)
                // The buffer is rewound so the relative get() calls start at the first mask byte.
                val byteBufferArray = byteBuffer.also { it.rewind() }
                val pixels = IntArray(result1.width * result1.height)
                // 转换掩码至bitmap
                for (i in 0 until result1.width * result1.height) {
                    val b = byteBufferArray.get().toInt() and 0xFF
                    // Category 0 becomes opaque white and every other category transparent; with
                    // stride equal to the mask width, index i lands at row i / width, column i %
                    // width.
                    if (b == 0) pixels[i] = Color.WHITE
                    else pixels[i] = Color.TRANSPARENT
                }
                val resultBitmap = Bitmap.createBitmap(
                    pixels,
                    0,
                    result1.width,
                    result1.width,
                    result1.height,
                    Bitmap.Config.ARGB_8888
                )
                // 裁剪掩码
                val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                // The mask may differ in size from the source, so it is stretched over the full
                // source rectangle with the default blend mode, leaving result opaque only where
                // the mask was white.
                canvas.drawBitmap(
                    resultBitmap,
                    null,
                    Rect(0, 0, bitmap.width, bitmap.height),
                    paint
                )
                // Switching to SRC_IN only after the mask is drawn keeps source pixels just where
                // the mask is opaque; set earlier, the mask itself would be drawn onto an empty
                // canvas and leave nothing.
                PaintCompat.setBlendMode(paint, BlendModeCompat.SRC_IN)
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
                withContext(Dispatchers.Main) {
                    listener?.onSuccess(result, detectionResult!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    listener?.onIDPhotoDetectionFail(com.ralsato.material.R.string.mine_unknown_error)
                }
            } finally {
                // The segmenter is closed on both success and failure; it stays null if creation
                // threw, so nothing is closed then.
                openSegmenter?.close()
            }
        }
    }

    interface DetectionListener {
        fun onRequest(request: ImageSizeChecker.ProceedOrCancel)
        fun onIDPhotoDetectionFail(@StringRes res: Int? = null)
        fun onSuccess(bitmap: Bitmap, detectionResult: FaceBean)
    }

    /**
     * Stops early with a failure when the checker finds the image too small, or when no face is
     * found or hasEmptyEye is true; face detection runs on Default and its result is stored for
     * the local path and onAccept.
     */
    suspend fun detection(src: Bitmap, context: SelnoZoFragment) {
        LogUtils.e("test_", "开始检测 $src{ width:${src.width} , height:${src.height}}")
        if (!session.isLargeEnough(src)) {
            listener?.onIDPhotoDetectionFail()
            return
        }
        detectionResult = withContext(Dispatchers.Default) {
            FaceDetector.detectOneMaxFace(src)
        }
        LogUtils.e("test_", "人脸检测完成 ", detectionResult)
        if (detectionResult == null || detectionResult!!.hasEmptyEye()) {
            listener?.onIDPhotoDetectionFail(R.string.toast_camera_no_face)
            return
        }
        LogUtils.e("test_", "开始抠图 ")
        // 无网络时询问：继续则重新检测，取消则本地分割
        if (NetworkUtils2.isNetworkAvailable().not()) {
            // Offline, the choice goes to the listener and this call returns at once; each branch
            // first checks that the fragment is not destroyed and still has a binding, then runs
            // in its view lifecycle scope.
            onPrompt(object : ImageSizeChecker.ProceedOrCancel {
                override fun cancel() {
                    if (context.isDestroy) return
                    context.binding ?: return
                    context.viewLifecycleOwner.lifecycleScope.launch {
                        asyncAnalyseFrameMan(src, context.requireContext())
                    }
                }

                override fun proceed() {
                    if (context.isDestroy) return
                    context.binding ?: return
                    // Proceeding re-runs the whole detection, including the size check, face
                    // detection and network test, so staying offline prompts again.
                    context.viewLifecycleOwner.lifecycleScope.launch { detection(src, context) }
                }
            })
            return
        }
        try {
            // A null cutout result makes the !! throw, and the catch turns that into the same
            // message-less failure as a network error.
            val result = RetrofitFactoryKit.cutoutSuspend(src)
            listener?.onSuccess(result!!, detectionResult!!)
        } catch (e: Exception) {
            LogUtils.e("test_", "抠图失败", e)
            listener?.onIDPhotoDetectionFail()
        }
    }

    /**
     * Callbacks here go through listener?., so once both listeners are cleared, later results from
     * the checker or from a running detection no longer reach the old listener.
     */
    fun detach() {
        listener = null
        session.listener = null
    }

    /**
     * Clears state between photos and rewires the checker listener that detach removed; the outer
     * listener is not restored here.
     */
    fun reset() {
        this.mask = null
        this.detectionResult = null
        this.session.listener = this
    }
}
