/*
 * Wraps CameraX so that a PreviewView shows a camera preview, optionally alongside still-image
 * capture and frame analysis, all bound to a LifecycleOwner. The camera provider arrives
 * asynchronously and the view may not be measured yet, so binding happens in two stages:
 * requestBind records a pending owner, and bindUseCases runs once the provider exists and the view
 * has a non-zero size. Settings such as capture mode, lens facing and flash mode are stored in
 * fields; changing them triggers a rebind or is reapplied on the next bind. Saved images go to
 * MediaStore on API 29 and above, or to a File under public DCIM on older versions, and are
 * reported through a proxy callback.
 */
package com.ralsato.selnozo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Rational
import android.util.Size
import android.view.ViewTreeObserver
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.ralsato.common_utils.ImageFileUtils
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Owns a single camera session for one PreviewView; every bind first unbinds whatever this helper
 * previously bound.
 */
@SuppressLint("RestrictedApi")
@Suppress("nothing_to_inline", "unused", "MemberVisibilityCanBePrivate")
class CameraXHelper(private val previewView: PreviewView) {
    /**
     * Aspect-ratio constants; bindUseCases uses the 3:4 and 9:16 pair for portrait and the 4:3 and
     * 16:9 pair for landscape.
     */
    companion object CameraXCompanion {
        const val MIN_ZOOM_RATIO: Float = 1f
        const val DEFAULT_ZOOM_RATIO: Float = 1f
        val RATIO_16_9: Rational = Rational(16, 9)
        val RATIO_4_3: Rational = Rational(4, 3)
        val RATIO_9_16: Rational = Rational(9, 16)
        val RATIO_3_4: Rational = Rational(3, 4)
    }

    /**
     * Bit set of requested use cases; each flag occupies a separate hex digit, so OR-ing them
     * never collides.
     */
    class CaptureMode(val flags: Int) {
        companion object {
            const val NONE = 0
            const val IMAGE = 0x001
            const val VIDEO = 0x010
            const val ANALYSIS = 0x100
            const val ALL = 0x111

            /**
             * ORs every id together, for example of(IMAGE, ANALYSIS) gives 0x101, and with no ids
             * it gives 0.
             */
            inline fun of(vararg ids: Int) = when (ids.size) {
                0 -> CaptureMode(0)
                else -> CaptureMode(ids.fold(0) { flag, n -> flag or n })
            }
        }

        /**
         * Masks with ALL, so bits outside the three known flags do not count as an enabled mode.
         */
        inline val isNone get() = flags and ALL == 0
        inline val isImageEnabled get() = flags and IMAGE != 0
        inline val isVideoEnabled get() = flags and VIDEO != 0
        inline val isAnalysisEnabled get() = flags and ANALYSIS != 0

        /**
         * Sizes the use-case array in bindUseCases; for 0x101 it is 2.
         */
        val useCaseCount
            get() = (if (isAnalysisEnabled) 1 else 0) + (if (isImageEnabled) 1 else 0) + (if (isVideoEnabled) 1 else 0)
    }

    interface ImageSaveCallback {
        fun onImageSaved2(savedImage: ImageFileUtils.SavedImage)
        fun onError(exception: ImageCaptureException)
    }

    interface CameraStateListener {
        fun onCameraBound(cameraXHelper: CameraXHelper)
        fun onCameraUnbound(cameraXHelper: CameraXHelper)
    }

    /**
     * Adapts CameraX's saved callback to ImageSaveCallback; file is filled only on the pre-API-29
     * path of createOutputFileOptions, so on newer devices the SavedImage carries only the URI.
     */
    private class OnImageSaveCallbackProxy(
        var callback: ImageSaveCallback,
        var file: File? = null
    ) : ImageCapture.OnImageSavedCallback {

        override fun onError(exception: ImageCaptureException) {
            callback.onError(exception)
        }

        override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
            callback.onImageSaved2(ImageFileUtils.SavedImage(outputFileResults.savedUri, this.file))
        }
    }

    private val context: Context = previewView.context
    var cameraStateListener: CameraStateListener? = null
    /**
     * Only onDestroy does work, and only for the owner currently bound, so the destruction of a
     * stale owner leaves a newer binding alone.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            if (owner == lifecycleOwner) {
                unbindAll()
            }
        }
    }

    /**
     * Stays null until the provider future in init completes; bindUseCases, hasCamera and
     * unbindAll all treat null as not ready.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var pendingLifecycleOwner: LifecycleOwner? = null //等待预览尺寸就绪后再绑定
    var lifecycleOwner: LifecycleOwner? = null //当前绑定的LifecycleOwner
    /**
     * Replaced with the first available lens if the device lacks this one, both in init and in
     * bindUseCases.
     */
    var lensFacing = CameraSelector.LENS_FACING_FRONT
        private set
    /**
     * Assigning a new mode rebinds at once if an owner is already bound; otherwise it is used at
     * the next requestBind.
     */
    var captureMode = CaptureMode(CaptureMode.IMAGE)
        set(value) {
            field = value
            rebind()
        }
    /**
     * The builders are reused for every bind, so rotation and aspect-ratio settings are
     * overwritten each time rather than started fresh.
     */
    private val previewBuilder = Preview.Builder().setTargetName("Preview")
    private val imageCaptureBuilder by lazy { ImageCapture.Builder().setTargetName("ImageCapture") }
    private val imageAnalysisBuilder by lazy {
        ImageAnalysis.Builder().setTargetName("ImageAnalysis")
    }

    private var imageCapture: ImageCapture? = null
    private var imageAnalysis: ImageAnalysis? = null
    var preview: Preview? = null
    var camera: Camera? = null
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    /**
     * Falls back to rotation 0 while the view is not attached to a display.
     */
    private val displayRotation get() = previewView.display?.rotation ?: 0
    private val targetRotationDegrees get() = surfaceRotationToDegrees(displayRotation)
    private var isRebinding = AtomicBoolean(false)
    private val previewWidth get() = previewView.measuredWidth
    private val previewHeight get() = previewView.measuredHeight

    val backgroundExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }
    val mainExecutor: Executor by lazy { ContextCompat.getMainExecutor(context) }

    /**
     * Starts with both lenses and is only ever narrowed by updateAvailableLensFacings; insertion
     * order makes first() prefer BACK when both remain.
     */
    private var availableLensFacings: MutableSet<Int> = linkedSetOf(
        CameraSelector.LENS_FACING_BACK, CameraSelector.LENS_FACING_FRONT
    )

    /**
     * The provider listener runs on the main executor; once the provider is ready, it retries
     * binding for an owner whose earlier bindUseCases returned because the provider was still
     * null.
     */
    init {
        val localCameraProviderFuture = ProcessCameraProvider.getInstance(context)
        localCameraProviderFuture.addListener({
            cameraProvider = localCameraProviderFuture.get()

            cameraProvider?.let {

                updateAvailableLensFacings()

                if (availableLensFacings.isEmpty()) return@let

                if (!availableLensFacings.contains(this.lensFacing)) {
                    this.lensFacing = availableLensFacings.first()
                }

                lifecycleOwner ?.let { lifecycleOwner -> requestBind(lifecycleOwner) }
            }
        }, mainExecutor)

        // When the view is already measured, nothing is registered here, because requestBind can
        // bind directly. Otherwise a one-shot layout listener binds the pending owner on the first
        // layout with a non-zero size and then removes itself.
        if (previewWidth > 0 && previewHeight > 0) {

        } else {
            previewView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (previewWidth > 0 && previewHeight > 0) {
                            bindUseCases()
                            previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns silently before binding, when imageCapture is still null; throws only if a bound
     * helper is not in IMAGE mode.
     */
    fun takePicture(
        outputFileOptions: ImageCapture.OutputFileOptions,
        executor: Executor = backgroundExecutor,
        callback: ImageCapture.OnImageSavedCallback
    ) {
        if (imageCapture == null) {
            return
        }
        if (!captureMode.isImageEnabled) {
            throw IllegalStateException("Can not take picture not under IMAGE capture mode.")
        }
        imageCapture?.takePicture(outputFileOptions, executor, callback)
    }

    /**
     * Builds the output destination from the folder, name and format, then lets the proxy
     * translate CameraX's result into a SavedImage.
     */
    fun saveImage(
        folderName: String? = null,
        fileName: String? = null,
        usePng: Boolean = true,
        executor: Executor = backgroundExecutor,
        callback: ImageSaveCallback
    ) {
        if (imageCapture == null) {
            return
        }
        if (!captureMode.isImageEnabled) {
            throw IllegalStateException("Can not take picture not under IMAGE capture mode.")
        }

        val callbackProxy = OnImageSaveCallbackProxy(callback)
        val fileOptions = createOutputFileOptions(folderName, fileName, usePng, callbackProxy)
        imageCapture?.takePicture(fileOptions, executor, callbackProxy)
    }

    /**
     * Consumes pendingLifecycleOwner and binds preview plus the enabled use cases; returns early,
     * leaving the camera unbound, if there is no owner, the mode is empty, the owner is destroyed,
     * the provider is not ready or no lens exists.
     */
    private fun bindUseCases() {
        if (captureMode.isNone) return
        val lifecycleOwner = pendingLifecycleOwner ?: return

        // Unbinds first because the builders create fresh use-case instances; the old ones would
        // otherwise stay attached to the provider.
        unbindAll()

        if (lifecycleOwner.lifecycle.currentState === Lifecycle.State.DESTROYED) {
            pendingLifecycleOwner = null
            return
        }

        // Recorded before the provider check so the provider listener in init can call requestBind
        // with this owner if the provider is not ready yet.
        this.lifecycleOwner = lifecycleOwner

        pendingLifecycleOwner = null

        val localCameraProvider = cameraProvider ?: return
        if (availableLensFacings.isEmpty()) return

        if (!availableLensFacings.contains(lensFacing)) {
            lensFacing = availableLensFacings.first()
        }

        // Rotation 0 or 180 degrees counts as portrait, which selects the taller preview ratio.
        val isPortrait =
            targetRotationDegrees == 0 || targetRotationDegrees == 180
        val targetAspectRatio = if (!captureMode.isVideoEnabled) {
            if (isPortrait) RATIO_3_4 else RATIO_4_3
        } else {
            if (isPortrait) RATIO_9_16 else RATIO_16_9
        }
        val aspectRatio = if (!captureMode.isVideoEnabled) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9

        imageCaptureBuilder.setTargetRotation(displayRotation)
        imageAnalysisBuilder.setTargetRotation(displayRotation)
        // Image capture fills slot 0 and analysis takes the next slot, so the array holds exactly
        // the enabled still and analysis use cases.
        val cameraXUseCases = arrayOfNulls<UseCase?>(captureMode.useCaseCount)
        var index = 0
        imageCapture = if (captureMode.isImageEnabled) {
            imageCaptureBuilder.setTargetAspectRatio(aspectRatio)
            imageCaptureBuilder.build().also { cameraXUseCases[index++] = it }
        } else {
            null
        }
        imageAnalysis = if (captureMode.isAnalysisEnabled) {
            imageAnalysisBuilder.setTargetAspectRatio(aspectRatio)
            imageAnalysisBuilder.build().also { cameraXUseCases[index] = it }
        } else {
            null
        }
        // Height comes from the width and the ratio: portrait image mode with a 1080-pixel-wide
        // view gives 1080 / 0.75 = 1440, so the request is 1080x1440.
        previewBuilder.setTargetResolution(
            Size(
                previewWidth,
                (previewWidth / targetAspectRatio.toFloat()).toInt()
            )
        )

        this.preview = previewBuilder.build()
        this.preview?.setSurfaceProvider(previewView.surfaceProvider)

        val cameraSelectorBuilder = CameraSelector.Builder().requireLensFacing(lensFacing).build()
        val cameraXPreviewViewBoundCamera =
            localCameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelectorBuilder,
                *cameraXUseCases,
                preview
            )
        this.camera = cameraXPreviewViewBoundCamera
        // Each new binding starts at zoom 1, regardless of the previous camera's zoom.
        setZoomRatio(DEFAULT_ZOOM_RATIO)

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Reapplies the stored flash mode to the newly built ImageCapture.
        setFlashMode(flashMode)
        cameraStateListener?.onCameraBound(this)
    }

    /**
     * Delivers the frame in memory via the callback instead of writing a file; does nothing if not
     * yet bound.
     */
    fun captureImage(
        executor: Executor = backgroundExecutor,
        callback: ImageCapture.OnImageCapturedCallback
    ) {
        if (!captureMode.isImageEnabled) {
            throw IllegalStateException("Can not take picture not under IMAGE capture mode.")
        }
        this.imageCapture?.takePicture(executor, callback)
    }

    /**
     * Returns false while the provider is not ready or when camera info is unavailable.
     */
    fun hasCamera(lensFacing: Int): Boolean {
        return cameraProvider?.let {
            try {
                it.hasCamera(CameraSelector.Builder().requireLensFacing(lensFacing).build())
            } catch (ignored: CameraInfoUnavailableException) {
                false
            }
        } ?: false
    }

    /**
     * Only removes lenses, so a lens once dropped is never added back.
     */
    private fun updateAvailableLensFacings() {
        if (!hasCamera(CameraSelector.LENS_FACING_BACK)) availableLensFacings.remove(CameraSelector.LENS_FACING_BACK)
        if (!hasCamera(CameraSelector.LENS_FACING_FRONT)) availableLensFacings.remove(CameraSelector.LENS_FACING_FRONT)
    }

    inline fun hasBackCamera() = isLensFacingAvailable(CameraSelector.LENS_FACING_BACK)
    inline fun hasFrontCamera() = isLensFacingAvailable(CameraSelector.LENS_FACING_FRONT)
    /**
     * Stored as well as applied, so the setting survives rebinding and can be set before binding.
     */
    fun setFlashMode(@ImageCapture.FlashMode flashMode: Int) {
        this.flashMode = flashMode
        this.imageCapture?.flashMode = flashMode
    }

    fun getFlashMode(): Int {
        return flashMode
    }

    fun isRebindingInProgress(): Boolean {
        return isRebinding.get()
    }

    /**
     * Switches to the opposite lens only when it exists; with a single lens this does nothing.
     */
    fun toggleLensFacing() {
        if (availableLensFacings.isEmpty()) {
            return
        }
        when {
            lensFacing == CameraSelector.LENS_FACING_BACK && hasFrontCamera() -> {
                toggleLensFacing(CameraSelector.LENS_FACING_FRONT)
            }
            lensFacing == CameraSelector.LENS_FACING_FRONT && hasBackCamera() -> {
                toggleLensFacing(CameraSelector.LENS_FACING_BACK)
            }
        }
    }
    /**
     * Does not check availability; bindUseCases substitutes the first available lens if this one
     * is missing. It rebinds only when an owner is currently bound.
     */
    fun toggleLensFacing(@CameraSelector.LensFacing lensFacing: Int) {
        if (this.lensFacing == lensFacing) return
        this.lensFacing = lensFacing
        lifecycleOwner?.let { requestBind(it) }
    }

    fun isLensFacingAvailable(@CameraSelector.LensFacing lensFacing: Int): Boolean {
        return availableLensFacings.contains(lensFacing)
    }

    /**
     * If the view is not measured yet, the pending owner waits for the layout listener registered
     * in init.
     */
    fun requestBind(lifecycleOwner: LifecycleOwner) {
        pendingLifecycleOwner = lifecycleOwner
        if (previewWidth > 0 && previewHeight > 0) {
            bindUseCases()
        }
    }

    /**
     * No-op when nothing is bound, since unbindAll clears lifecycleOwner.
     */
    fun rebind() {
        this.lifecycleOwner?.let { requestBind(it) }
    }

    fun hasNoAvailableLensFacing(): Boolean {
        return availableLensFacings.isEmpty()
    }

    fun setZoomRatio(value: Float) {
        camera?.cameraControl?.setZoomRatio(value)
    }

    /**
     * Reports 1 when no camera is bound or no zoom state has been published.
     */
    fun getZoomRatio(): Float {
        return camera?.cameraInfo?.zoomState?.value?.zoomRatio ?: 1f
    }
    fun enableTorch(torch: Boolean) {
        camera?.cameraControl?.enableTorch(torch)
    }

    fun isTorchOn(): Boolean {
        return camera?.cameraInfo?.torchState?.value == TorchState.ON
    }

    /**
     * Notifies the listener only when at least one use case was actually bound, and always clears
     * camera and lifecycleOwner afterwards; the lifecycle observer stays registered.
     */
    fun unbindAll() {
        lifecycleOwner ?: return
        val provider = cameraProvider ?: return

        val boundedUseCases =
            storeBoundUseCases(provider, imageCapture, imageAnalysis, preview)

        if (boundedUseCases != null && boundedUseCases.isNotEmpty()) {
            cameraStateListener?.onCameraUnbound(this)
            provider.unbind(*boundedUseCases.toTypedArray())
        }

        this.preview?.setSurfaceProvider(null)
        this.camera = null
        this.lifecycleOwner = null
    }

    /**
     * Throws outside ANALYSIS mode; before binding, imageAnalysis is null and the analyzer is
     * dropped.
     */
    fun setAnalyzer(
        executor: Executor = backgroundExecutor,
        analyzer: ImageAnalysis.Analyzer
    ) {
        if (!captureMode.isAnalysisEnabled) {
            throw IllegalStateException("Can not analyzer picture not under ANALYZER capture mode.")
        }
        this.imageAnalysis?.setAnalyzer(executor, analyzer)
    }

    fun clearAnalyzer() {
        if (!captureMode.isAnalysisEnabled) {
            throw IllegalStateException("Can not analyzer picture no under ANALYZER capture mode.")
        }
        this.imageAnalysis?.clearAnalyzer()
    }


    /**
     * Mirrors the image horizontally for the front lens. Defaults are folder Camera and a name
     * from the current milliseconds, prefixed knockout-, so name 123 with PNG becomes
     * knockout-123.png on the file path.
     */
    private fun createOutputFileOptions(
        folderName: String? = null,
        fileName: String? = null,
        usePng: Boolean = true,
        callback: OnImageSaveCallbackProxy
    ): ImageCapture.OutputFileOptions {
        return ImageCapture.Metadata().let {
            it.isReversedHorizontal = lensFacing == CameraSelector.LENS_FACING_FRONT
            val folder = folderName ?: "Camera"
            val name = fileName ?: System.currentTimeMillis().toString()
            val fullName = "knockout-$name"

            // API 29 and above writes through MediaStore with a DCIM relative path and MIME type,
            // and no extension is appended. Older versions create the DCIM folder directly and
            // record the File in the proxy.
            if (Build.VERSION.SDK_INT >= 29) {
                val values = android.content.ContentValues().apply {
                    put(
                        android.provider.MediaStore.Images.Media.DISPLAY_NAME,
                        fullName
                    )
                    put(
                        android.provider.MediaStore.Images.Media.MIME_TYPE,
                        if (usePng) "image/png" else "image/jpeg"
                    )
                    put(
                        android.provider.MediaStore.Images.Media.RELATIVE_PATH,
                        "${Environment.DIRECTORY_DCIM}/$folder"
                    )
                }

                ImageCapture.OutputFileOptions.Builder(
                    context.contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
                ).setMetadata(it).build()
            } else {
                val path =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + folder
                val dir = File(path)
                if (!dir.exists()) {
                    dir.mkdirs()
                }

                val file = File(path, fullName + if (usePng) ".png" else ".jpg")

                callback.file = file

                // Create output options object which contains file + metadata
                ImageCapture.OutputFileOptions.Builder(file).setMetadata(it).build()
            }
        }
    }

    /**
     * Surface旋转常量转换为角度
     */
    private fun surfaceRotationToDegrees(id: Int): Int {
        // Maps the rotation index 0 to 3 to degrees in steps of 90, and throws for any other
        // value.
        return when (id) {
            0 -> 0
            1 -> 90
            2 -> 180
            3 -> 270
            else -> throw  IllegalArgumentException("Unsupported surface rotation: $id")
        }
    }

    /**
     * Keeps only non-null use cases that the provider reports as bound. It returns an empty list
     * when none qualify, and null only when called with no arguments.
     */
    private fun storeBoundUseCases(cP: ProcessCameraProvider, vararg ucs: UseCase?): ArrayList<UseCase>? {
        if (ucs.isNotEmpty()) {
            val list = ArrayList<UseCase>()
            for (uc in ucs) {
                if (uc != null && cP.isBound(uc)) {
                    list.add(uc)
                }
            }
            return list
        }
        return null
    }
}
