/*
 * Runs a full-screen still-photo screen on CameraX. It inflates the layout, binds a
 * LifecycleCameraController to the given lifecycle owner, and turns header clicks and shutter
 * touches into lens switching, flash toggling, capture, retake and confirm. The isBusy flag starts
 * true and becomes false only after bindUseCases succeeds. It becomes true again while a capture
 * runs and while its result is shown, and it gates the shutter, the lens toggle and the
 * orientation listener. A capture is saved through MediaStore on Android Q and later, or to a
 * DCIM/Camera file on older versions. A frozen preview then stays on screen until the user
 * retakes, which deletes the output, or confirms, which hands the uri and path to callback.
 */
package com.ralsato.common_ui.camera

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.ComponentCallbacks
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalZeroShutterLag
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.ViewDataBinding
import androidx.databinding.ViewStubProxy
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import media.callback.ProcessCallback
import com.ralsato.common_ui.R
import com.ralsato.common_ui.cutoff.CutoffPanelController
import com.ralsato.common_ui.databinding.LayoutCutOff1Binding
import com.ralsato.common_ui.databinding.PhotographPictureViewBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The constructor is private, so instances come only from getInstance, which keeps one controller
 * at a time.
 */
class TakePicturesController private constructor(
    context: Context,
    private val lifecycleOwner: LifecycleOwner
) : View.OnClickListener, View.OnTouchListener, DefaultLifecycleObserver {
    /**
     * Runs from the previewView.post block in init, after the first layout pass and just before
     * startCamera. A tap on the live preview does nothing but close the composition panel.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        binding.headBinding.back.setOnClickListener(this)
        binding.headBinding.switchLens.setOnClickListener(this)
        binding.headBinding.flash.setOnClickListener(this)
        binding.headBinding.cutoffImage.setOnClickListener(this)
        binding.remake.setOnClickListener(this)
        binding.determine.setOnClickListener(this)
        binding.photograph.setOnTouchListener(this)
        binding.previewView.setOnClickListener { resetCutoff() }
        // The listener is created here and not in init, which is why the field is lateinit and why
        // onDestroy checks isInitialized before disabling it.
        mOrientationListener = createOrientationListener()
        mOrientationListener.enable()
    }

    /**
     * The first call inflates the cut-off stub, builds the panel controller, wires the show/hide
     * button, marks both cutoff icons selected and returns. Later calls flip the panel's
     * visibility and the icons' selection together. clickedCompositionIndex is a local captured by
     * both lambdas, so only those lambdas keep it alive after the first call. Index 0 means no
     * guideline.
     */
    private fun toggleCutoff() {
        usageLogger.withSendAll("\u6784\u56fe\u8f85\u52a9\u7ebf\u603b\u8ba1").commit()
        usageLogger.withSendAll("\u76f8\u673a-\u6784\u56fe\u8f85\u52a9\u7ebf").commit()
        binding.cutoffView.visibility = View.VISIBLE
        var clickedCompositionIndex = 0
        if (compositionAid == null) {
            getOrSetupView<LayoutCutOff1Binding>(binding.cutOffLayout).let {
                compositionAid = CutoffPanelController(
                    activity = context,
                    binding = it,
                    listEnabled = true
                ) {
                    // Remembers the chosen line type so the show/hide button can restore it. Type
                    // 0 also hides the head cutoff layout and deselects the show icon.
                    clickedCompositionIndex = it
                    binding.cutoffView.compositionAidAuxiliaryLineType = it
                    binding.cutoffView.invalidate()
                    binding.headBinding.cutoffLayout.visibility =
                        if (it == 0) View.GONE else View.VISIBLE
                    binding.headBinding.cutoffShowImage.isSelected = it != 0
                }
                // Switches the overlay between the remembered type and 0. For example, after
                // choosing type 2, selecting the button draws type 2 and deselecting it draws
                // nothing.
                binding.headBinding.cutoffShowImage.setOnClickListener {
                    usageLogger.withSendAll("\u6784\u56fe\u8f85\u52a9\u7ebf-\u663e\u793a/\u5173\u95ed")
                        .commit()
                    binding.headBinding.cutoffShowImage.isSelected =
                        !binding.headBinding.cutoffShowImage.isSelected
                    binding.cutoffView.apply {
                        if (binding.headBinding.cutoffShowImage.isSelected) {
                            compositionAidAuxiliaryLineType =
                                clickedCompositionIndex
                            invalidate()
                        } else {
                            compositionAidAuxiliaryLineType = 0
                            invalidate()
                        }
                    }
                }
                compositionAid?.setBackgroundBlack()
                binding.headBinding.cutoffImage.isSelected = true
                binding.headBinding.cutoffTempImage.isSelected = true
                // Returning here keeps the first tap from also running the visibility toggle
                // below.
                return
            }
        }
        compositionAid?.let { aid ->
            if (aid.isVisible) {
                binding.headBinding.cutoffImage.isSelected = false
                binding.headBinding.cutoffTempImage.isSelected = false
                aid.hideIfVisible()
            } else {
                binding.headBinding.cutoffImage.isSelected = true
                binding.headBinding.cutoffTempImage.isSelected = true
                aid.show()
            }
        }
    }

    /**
     * Hides the panel and clears both icons only when the panel is showing. It is called on a
     * preview tap, on every click except the cutoff icon, and on shutter press.
     */
    private fun resetCutoff(){
        compositionAid?.let { aid ->
            if (aid.isVisible) {
                binding.headBinding.cutoffImage.isSelected = false
                binding.headBinding.cutoffTempImage.isSelected = false
                aid.hideIfVisible()
            }
        }
    }

    /**
     * Inflates the stub at most once, and later calls return the binding already made. The cast is
     * unchecked, so T must match the stub's layout binding.
     */
    private inline fun <reified T : ViewDataBinding> getOrSetupView(viewStub: ViewStubProxy): T {
        if (viewStub.isInflated) {
            return viewStub.binding as T
        }
        viewStub.viewStub?.inflate()
        return viewStub.binding as T
    }

    private val context: Context
    var compositionAid: CutoffPanelController? = null
    private val configCallbacks: ComponentCallbacks
    lateinit var mOrientationListener: OrientationEventListener
    val binding: PhotographPictureViewBinding
    private var cameraController: CameraController? = null
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    private var flashMode: Int = ImageCapture.FLASH_MODE_OFF
    /**
     * Starts true so that touches, lens toggles and orientation changes are ignored until the
     * camera is bound.
     */
    private var isBusy: Boolean = true
    /**
     * The phone set is cloned from the inflated layout, and the tablet set is built from the
     * layout resource with a fixed preview ratio. applyConfiguration picks one of them by screen
     * width.
     */
    private val phoneConstraints: ConstraintSet = ConstraintSet()
    private val tabletConstraints: ConstraintSet = ConstraintSet()
    private val backgroundExecutor: ExecutorService
    private val mainExecutor: Executor

    /**
     * The last Surface rotation applied to the shutter. The listener compares against it to skip
     * repeated angles.
     */
    private var orientation = Surface.ROTATION_0
    /**
     * True in the 90 and 270 bands. revealAnimation reads it to shrink the rotated preview.
     */
    private var isMirrored = false
    /**
     * Set from the saved uri after a capture. outputFile is set only on the pre-Q path, in
     * createOutputFileOptions.
     */
    private var outputUri: Uri? = null
    private var outputFile: File? = null
    var callback: ProcessCallback? = null

    /**
     * Builds FILE_PREFIX, then the current time formatted by TIME_PATTERN down to milliseconds,
     * then FILE_EXTENSION. Two captures in the same millisecond would get the same name.
     */
    private fun createFileName(): String {
        val timestamp = SimpleDateFormat(
            TIME_PATTERN, Locale.getDefault()
        ).format(System.currentTimeMillis())
        return FILE_PREFIX + timestamp + FILE_EXTENSION
    }

    override fun onClick(view: View?) {
        if (view == null) return
        // Any click other than the cutoff icon closes the composition panel first.
        if (view.id != binding.headBinding.cutoffImage.id) {
            resetCutoff()
        }
        when (view.id) {
            binding.headBinding.back.id -> {
                Log.i(LOG_TAG, "release")
                release()
            }

            binding.headBinding.switchLens.id -> toggleLens()
            binding.headBinding.flash.id -> {
                cameraController?.apply {
                    // Switches only between OFF and ON, and updates the icon in the same branch.
                    // With no controller yet, the whole block is skipped and neither the mode nor
                    // the icon changes.
                    flashMode = if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                        binding.headBinding.flash.setImageResource(R.drawable.ic_photograph_flash_on)
                        ImageCapture.FLASH_MODE_ON
                    } else {
                        binding.headBinding.flash.setImageResource(R.drawable.ic_photograph_flash_off)
                        ImageCapture.FLASH_MODE_OFF
                    }
                    imageCaptureFlashMode = flashMode
                }
            }

            binding.remake.id -> discardPhoto()
            // On the pre-Q path the file is scanned so it shows up in the media store. On Q and
            // later outputFile is null, so only the uri is passed and the path is null.
            binding.determine.id -> {
                outputFile?.let {
                    MediaScannerConnection.scanFile(context, arrayOf(it.absolutePath), null, null)
                }
                callback?.onSourceReady(outputUri, outputFile?.absolutePath, false)
            }

            binding.headBinding.cutoffImage.id -> {
                toggleCutoff()
            }
        }
    }

    /**
     * Order matters here. The binding must be inflated before the constraint sets are cloned and
     * applied, and both executors must be assigned before the posted block runs startCamera.
     */
    init {
        configCallbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                applyConfiguration(newConfig)
            }

            override fun onLowMemory() = Unit
        }
        // An AppCompatActivity context uses its own layoutInflater, and any other context gets a
        // fresh LayoutInflater.
        binding = PhotographPictureViewBinding.inflate(
            context.let { if (it is AppCompatActivity) it.layoutInflater else LayoutInflater.from(it) }
        )
        // Pads the header by the status-bar inset so its buttons sit below the status bar. The
        // insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            binding.headBinding.headLayout.setPadding(0, top, 0, 0)
            insets
        }
        this.context = context
        phoneConstraints.clone(binding.rootLayout)
        tabletConstraints.apply {
            clone(context, R.layout.photograph_picture_view)
            // "w,3:4" derives the width from the height at a 3:4 ratio, with width as
            // match-constraint and height filling the parent. For example, a height of 2000 px
            // gives a width of 1500 px.
            setDimensionRatio(binding.previewView.id, "w,3:4")
            constrainWidth(binding.previewView.id, 0)
            constrainHeight(binding.previewView.id, android.view.ViewGroup.LayoutParams.MATCH_PARENT)
        }
        applyConfiguration(context.resources.configuration)
        binding.previewView.implementationMode = PreviewView.ImplementationMode.PERFORMANCE
        val executor: ExecutorService = Executors.newSingleThreadExecutor()
        backgroundExecutor = executor
        mainExecutor = ContextCompat.getMainExecutor(context)
        // Posting defers listener setup and camera start until previewView is attached and laid
        // out.
        binding.previewView.post {
            initListeners()
            startCamera()
        }
        // onDestroy undoes both of these registrations.
        lifecycleOwner.lifecycle.addObserver(this)
        context.registerComponentCallbacks(configCallbacks)
    }

    /**
     * Declared after init, so it is initialised after the init block. It is only used from click
     * handlers, which run later.
     */
    val usageLogger = Analytics.buriedPoint("FunctionsUsageCount")

    override fun onCreate(owner: LifecycleOwner) = super.onCreate(owner)

    /**
     * Unregisters the configuration callback, stops the executor, disables the orientation
     * listener if it exists, and clears the singleton only when it still points at this object.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        context.unregisterComponentCallbacks(configCallbacks)
        backgroundExecutor.shutdown()
        if (::mOrientationListener.isInitialized) mOrientationListener.disable()
        if (instance === this) instance = null
    }

    override fun onPause(owner: LifecycleOwner) = super.onPause(owner)

    override fun onResume(owner: LifecycleOwner) = super.onResume(owner)

    override fun onStart(owner: LifecycleOwner) = super.onStart(owner)

    override fun onStop(owner: LifecycleOwner) = super.onStop(owner)

    /**
     * Returns false while busy, so the shutter ignores touches. For the shutter, ACTION_DOWN must
     * return true, or the view would never receive ACTION_UP. Press shrinks the button to 0.9 over
     * 200 ms, and release restores it and starts the capture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (isBusy) return false
        view?.let { view ->
            event?.let ev@{ event ->
                if (view.id != binding.photograph.id) return@ev
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        resetCutoff()
                        view.scaleX = 1f
                        view.scaleY = 1f
                        view.animate().apply {
                            scaleX(0.9f)
                            scaleY(0.9f)
                            setDuration(200)
                        }.start()
                    }

                    MotionEvent.ACTION_UP -> {
                        view.scaleX = 0.9f
                        view.scaleY = 0.9f
                        view.animate().apply {
                            scaleX(1f)
                            scaleY(1f)
                            setDuration(200)
                        }.start()
                        takePhoto(view)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * For the front lens the metadata asks for a horizontally reversed image. On Q and later
     * CameraX inserts a MediaStore row under DCIM/Camera and reports its uri. Older versions write
     * a plain file in the public DCIM/Camera directory, creating that directory if needed.
     */
    private fun createOutputFileOptions(): ImageCapture.OutputFileOptions {
        val metadata = ImageCapture.Metadata()
        if (lensFacing == CameraSelector.LENS_FACING_FRONT) {
            metadata.isReversedHorizontal = true
        }
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, createFileName())
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera")
            }
            ImageCapture.OutputFileOptions
                .Builder(
                    context.contentResolver,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
                )
                .setMetadata(metadata)
                .build()
        } else {
            val photoPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            ).absolutePath + File.separator + "Camera"
            val cameraAlbum = File(photoPath)
            if (!cameraAlbum.exists()) {
                cameraAlbum.mkdirs()
            }
            val outputFile = File(photoPath, createFileName())
            // Records the file before the capture starts, so confirm and retake can reach it
            // later.
            this.outputFile = outputFile
            ImageCapture.OutputFileOptions
                .Builder(outputFile)
                .setMetadata(metadata)
                .build()
        }
    }

    /**
     * Both flags are false while there is no controller. startCamera reads them only after the
     * controller's initialization future completes.
     */
    private val hasBackCamera
        get() = cameraController?.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) ?: false

    private val hasFrontCamera
        get() = cameraController?.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA) ?: false

    /**
     * Maps a Surface constant to degrees and turns the shutter icon over 200 ms. Any other value
     * throws. The orientation listener only produces the four handled values.
     */
    private fun rotateButton(newRotation: Int) {
        val degrees = when (newRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> throw RuntimeException("RotationValue Error")
        }
        binding.photograph.animate().apply {
            rotation(degrees.toFloat())
            setDuration(200)
        }.start()
    }

    /**
     * Freezes the screen on the live preview's last bitmap rather than loading the saved image,
     * and hides the live preview and shutter. If photoPreview has no size yet, for example because
     * it was GONE, the reveal waits for one layout pass and then removes its own listener. The
     * header then slides up by its own height.
     */
    private fun showCapturedPreview(savedUri: Uri?) {
        outputUri = savedUri
        binding.photograph.visibility = View.INVISIBLE
        binding.photoPreview.apply {
            setImageBitmap(binding.previewView.bitmap)
            binding.previewView.visibility = View.INVISIBLE
            visibility = View.VISIBLE
            if (width == 0 || height == 0) {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        revealAnimation(this@apply)
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            } else revealAnimation(this)
        }
        binding.groupComplete.visibility = View.VISIBLE
        val oldTopLayout = binding.headBinding.root
        oldTopLayout.animate()
            .translationY(-oldTopLayout.height.toFloat())
            .setDuration(200)
            .setListener(object : Animator.AnimatorListener {
                // The header is hidden on both end and cancel, so an interrupted slide cannot
                // leave it half on screen.
                override fun onAnimationEnd(animation: Animator) {
                    oldTopLayout.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                    oldTopLayout.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animator) = Unit

                override fun onAnimationRepeat(animation: Animator) = Unit
            })
            .start()
    }

    /**
     * A circular reveal grows from the centre to half the longer side, for example radius 720 for
     * a 1080x1440 view. The image is counter-rotated by the shutter's rotation. When mirrored it
     * is scaled by short/long, here 0.75, so the turned image fits inside the view.
     */
    private fun revealAnimation(view: View) {
        val maxRadius = view.width.coerceAtLeast(view.height) / 2
        val reveal = ViewAnimationUtils.createCircularReveal(
            view, view.width / 2, view.height / 2, 0f, maxRadius.toFloat()
        )
        view.pivotX = (view.width / 2).toFloat()
        view.pivotY = (view.height / 2).toFloat()
        view.rotation = -binding.photograph.rotation
        if (isMirrored) {
            if (view.width > view.height) {
                view.scaleX = view.height / view.width.toFloat()
            } else {
                view.scaleX = view.width / view.height.toFloat()
            }
            view.scaleY = view.scaleX
        } else {
            view.scaleX = 1f
            view.scaleY = 1f
        }
        reveal.duration = 200
        reveal.interpolator = AccelerateDecelerateInterpolator()
        reveal.start()
    }

    /**
     * Runs from the back button. The executor cannot be reused after shutdown, so getInstance must
     * build a new controller after this. onFinish is sent before the singleton is cleared.
     */
    fun release() {
        backgroundExecutor.shutdown()
        mOrientationListener.disable()
        callback?.onFinish()
        instance = null
    }

    /**
     * Shows the live preview again and rebinds, which is where isBusy goes back to false after a
     * successful capture. It deletes the pre-Q file or the MediaStore row, and any failure from
     * the resolver delete is ignored.
     */
    private fun discardPhoto() {
        binding.previewView.visibility = View.VISIBLE
        bindUseCases()
        outputFile?.delete()
        outputFile = null
        outputUri?.let {
            try {
                context.contentResolver.delete(it, null, null)
            } catch (e: Exception) {
                Unit
            }
        }
        outputUri = null
        binding.photograph.visibility = View.VISIBLE
        binding.photoPreview.visibility = View.GONE
        binding.groupComplete.visibility = View.GONE
        val oldTopLayout = binding.headBinding.root
        oldTopLayout.visibility = View.VISIBLE
        // The header starts from its hidden offset and slides back to 0. setListener(null) drops
        // the listener from showCapturedPreview, which would otherwise hide the header again when
        // this slide ends.
        oldTopLayout.translationY = -oldTopLayout.height.toFloat()
        oldTopLayout.animate()
            .translationY(0f)
            .setListener(null)
            .setDuration(200)
            .start()
    }

    /**
     * Binds a new controller to lifecycleOwner and attaches it to the preview. Once initialization
     * completes, it runs on the main executor and picks the back lens when present, otherwise the
     * front lens. With only a front lens it hides the flash and switch buttons, and with neither
     * lens it throws on the main thread.
     */
    private fun startCamera() {
        cameraController = LifecycleCameraController(context).also {
            it.bindToLifecycle(lifecycleOwner)
            binding.previewView.controller = it
            it.initializationFuture?.addListener({
                updateSwitchLens()
                lensFacing = when {
                    hasBackCamera -> CameraSelector.LENS_FACING_BACK
                    hasFrontCamera -> {
                        binding.headBinding.flash.visibility = View.GONE
                        binding.headBinding.switchLens.visibility = View.GONE
                        CameraSelector.LENS_FACING_FRONT
                    }

                    else -> throw IllegalStateException("Back and front camera are unavailable")
                }
                bindUseCases()
            }, mainExecutor)
        }
    }

    /**
     * The switch is enabled only when both lenses exist. It is disabled if camera info cannot be
     * read yet.
     */
    private fun updateSwitchLens() = binding.headBinding.switchLens.run {
        try {
            isEnabled = hasBackCamera && hasFrontCamera
        } catch (exception: CameraInfoUnavailableException) {
            isEnabled = false
        }
    }

    /**
     * Does nothing while busy. Sensor angles within 10 degrees of 0, 90, 180 and 270 map to
     * rotations. For example, 270 gives ROTATION_90 and mirrored, 95 gives ROTATION_270, and 45
     * gives null, which keeps the current rotation. The unknown value -1, reported when the device
     * lies flat, falls into the else branch and gives ROTATION_0.
     */
    private fun createOrientationListener() =
        object : OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            if (isBusy) return
            // Map the sensor angle to a Surface.ROTATION_* value; angles between the bands keep the current one
            val orientationCandidate = when {
                orientation > 10 && orientation < 350 -> if (orientation in 260..280) {
                    isMirrored = true
                    Surface.ROTATION_90
                } else if (orientation in 170..190) {
                    isMirrored = false
                    Surface.ROTATION_180
                } else if (orientation in 80..100) {
                    isMirrored = true
                    Surface.ROTATION_270
                } else null

                else -> {
                    isMirrored = false
                    Surface.ROTATION_0
                }
            }
            orientationCandidate?.let { candidate ->
                if (candidate == this@TakePicturesController.orientation) return
                this@TakePicturesController.orientation = candidate
                val ar = if (isMirrored) Rational(
                    binding.previewView.height, binding.previewView.width
                ) else Rational(
                    binding.previewView.width, binding.previewView.height
                )
                rotateButton(this@TakePicturesController.orientation)
            }
        }
    }

    /**
     * Applies the lens selector, the current flash mode, latency-first capture and a 2250x3000
     * (3:4) target size. Success clears isBusy. Any exception, such as a lens that cannot be
     * selected, is logged and leaves isBusy true, which blocks the shutter and the lens toggle.
     */
    @OptIn(ExperimentalZeroShutterLag::class)
    private fun bindUseCases() {
        try {
            cameraController?.apply {
                cameraSelector = CameraSelector.Builder()
                    .requireLensFacing(lensFacing)
                    .build()
                imageCaptureFlashMode = flashMode
                imageCaptureMode = ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
                imageCaptureTargetSize = CameraController.OutputSize(Size(2250, 3000))
            }
            isBusy = false
        } catch (e: Exception) {
            Log.e(LOG_TAG, "Use case binding failed", e)
            isBusy = true
        }
    }

    /**
     * Flips the lens and rebinds. The flash button is hidden for the front lens and shown for the
     * back lens, while flashMode keeps its value and is reapplied by bindUseCases.
     */
    private fun toggleLens() {
        if (isBusy) return
        lensFacing =
            if (lensFacing == CameraSelector.LENS_FACING_BACK) {
                binding.headBinding.flash.visibility = View.GONE
                CameraSelector.LENS_FACING_FRONT
            } else {
                binding.headBinding.flash.visibility = View.VISIBLE
                CameraSelector.LENS_FACING_BACK
            }
        bindUseCases()
    }

    /**
     * Disables the shutter view and sets isBusy before capturing. CameraX calls back on
     * backgroundExecutor, so each result moves to the main executor before touching views. An
     * error re-enables the view, clears isBusy and forwards the exception. On success the view is
     * re-enabled but isBusy stays true until retake.
     */
    private fun takePhoto(view: View) {
        val start = System.currentTimeMillis()
        cameraController?.apply {
            view.isEnabled = false
            isBusy = true
            takePicture(
                createOutputFileOptions(),
                backgroundExecutor,
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exception: ImageCaptureException) {
                        mainExecutor.execute {
                            Log.i(LOG_TAG, "save fail---->${exception}")
                            view.isEnabled = true
                            isBusy = false
                            callback?.onError(exception)
                        }
                    }

                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                        mainExecutor.execute {
                            Log.i(LOG_TAG, "save success---->")
                            view.isEnabled = true
                            showCapturedPreview(outputFileResults.savedUri)
                        }
                    }
                }
            )
        }
    }

    /**
     * Widths of 600 dp and above get the tablet constraints. This runs from init and from every
     * configuration change delivered to configCallbacks.
     */
    private fun applyConfiguration(configuration: Configuration) {
        if (configuration.screenWidthDp >= 600) {
            tabletConstraints.applyTo(binding.rootLayout)
        } else {
            phoneConstraints.applyTo(binding.rootLayout)
        }
    }

    companion object {
        const val LOG_TAG = "test_"
        const val TIME_PATTERN = "yyyy-MM-dd-HH-mm-ss-SSS"
        const val FILE_EXTENSION = ".jpg"
        const val FILE_PREFIX = "knockout-"
        private var instance: TakePicturesController? = null

        /**
         * @param lifecycleOwner 生命周期持有者它管理着相机会话的生命周期
         * */
        fun getInstance(context: Context, lifecycleOwner: LifecycleOwner): TakePicturesController {
            // Creation is double-checked under a lock. Once an instance exists, later calls return
            // it and ignore the new context and lifecycleOwner.
            if (instance == null) {
                synchronized(TakeVideosController) {
                    if (instance == null) {
                        instance = TakePicturesController(context, lifecycleOwner)
                    }
                }
            }
            return instance as TakePicturesController
        }
    }
}
