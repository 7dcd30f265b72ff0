/*
 * Drives a Camera2 video recording screen: it inflates the capture layout, opens a camera into a
 * TextureView preview, and swaps the capture session between preview-only and
 * preview-plus-MediaRecorder as the user starts, pauses, resumes or finishes a take. The owner's
 * lifecycle opens the camera in onResume and closes it in onPause, and throttled clicks all funnel
 * into onClick. isRecording and isPaused hold the state that onClick reads to pick the next step;
 * isRecording only becomes true once a recording session is configured. cameraOpenLock pairs each
 * openCamera with a release from the device state callback or an error path, so closeCamera waits
 * for any open in progress.
 */
package com.ralsato.common_ui.camera

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsato.common_ui.R
import com.ralsato.common_ui.camera.utils.OrientationLiveData
import com.ralsato.common_ui.camera.utils.TimeLiveData
import com.ralsato.common_ui.databinding.PhotographVideoViewBinding
import rxview.ViewClicks
import io.reactivex.disposables.CompositeDisposable
import java.io.IOException
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import media.callback.ProcessCallback
import media.record.MediaHelper
import media.record.RecorderFactory
import app.media3.VideoRecordTask

class TakeVideosController private constructor(private val context: Context, private val owner: LifecycleOwner) : View.OnClickListener, DefaultLifecycleObserver {

    companion object {

        /**
         * Tag shared by every log call in this class.
         */
        private const val TAG = "test_"

        /**
         * 单例
         */
        private var instance: TakeVideosController? = null

        /**
         * Returns the one shared controller; only the first call's context and owner are kept, and
         * later arguments are ignored until clearInstance nulls the instance (on destroy or on a
         * camera error), after which the next call builds a new controller.
         */
        fun obtain(context: Context, lifecycleOwner: LifecycleOwner): TakeVideosController {
            synchronized(this) {
                if (instance == null) {
                    instance = TakeVideosController(context, lifecycleOwner)
                }
            }
            return instance as TakeVideosController
        }

        private const val GONE_VISIBILITY = View.GONE

    }

    /**
     * 拍摄回调
     */
    private var callback: ProcessCallback? = null

    /**
     * Thread that runs capture session callbacks and repeating requests through backgroundHandler;
     * it is started in onResume and joined in onPause.
     */
    private var backgroundThread: HandlerThread? = null

    private var backgroundHandler: Handler? = null

    /** flash是否打开 */
    private var flashMode: Int = 0

    /** 方向-手机旋转角度 */
    private var videoOrientation: Int? = null

    /**
     * cameraDevice
     */
    private var cameraDevice: CameraDevice? = null


    /**
     * 相机会话
     */
    private var captureSession: CameraCaptureSession? = null


    /** 预览尺寸 */
    private lateinit var previewSize: Size

    /** 录视频大小 */
    private lateinit var videoSize: Size

    /** 是否正在录制 */
    private var isRecording = false

    /**
     * True while a take is paused; onClick uses it with isRecording to choose between pausing and
     * resuming.
     */
    private var isPaused = false

    /** 预览请求 */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder

    private var sensorOrientation = 0

    /**
     * Recorder for the current camera; it is released and recreated on every openCamera and
     * released and nulled in closeCamera.
     */
    private var mediaRecorder: MediaRecorder? = null

    /**
     * Holds the clip list and output paths; its singleClip flag picks between pausing one recorder
     * and stopping and starting a new clip for each pause.
     */
    private val recorderHelper = VideoRecordTask(context)

    /**
     * A [Semaphore] to prevent the app from exiting before closing the camera.
     */
    private val cameraOpenLock = Semaphore(1)

    /** 摄像头id */
    private var cameraId: String = ""

    /**
     * 面向的方向
     */
    private var lensFacing = -1

    /**
     * Opens the camera once the view finder's surface exists and reapplies the transform when that
     * surface is resized.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture) = true

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit

    }

    /**
     * Collects the click subscriptions so onDestroy can dispose them all at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * Elapsed recording time; its text is shown in binding.time, and it is started, paused,
     * resumed and stopped alongside the recorder.
     */
    private val recordTime = TimeLiveData()

    private val cameraManager: CameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * Reapplies the phone or tablet constraint set whenever the configuration changes; it is
     * registered in init and unregistered in onDestroy.
     */
    val componentCallbacks: ComponentCallbacks = object : ComponentCallbacks {
        override fun onConfigurationChanged(newConfig: Configuration) {
            applyConstraints(newConfig)
        }

        override fun onLowMemory() = Unit
    }

    /**
     * ui
     */
    private val binding: PhotographVideoViewBinding = PhotographVideoViewBinding.inflate(
            if (context is AppCompatActivity) {
                context.layoutInflater
            } else {
                LayoutInflater.from(context)
            }
    )

    /**
     * Constraints exactly as inflated, used when the screen is narrower than 600dp.
     */
    private var phoneConstraints = ConstraintSet()

    /**
     * Tablet constraints: the view finder fills the height and takes its width from a 3:4 ratio,
     * so a 1200px tall finder becomes 900px wide.
     */
    private var tabletConstraints = ConstraintSet()

    /**
     * 相机状态回调
     */
    private var stateCallback: CameraDevice.StateCallback = createStateCallback()

    private lateinit var relativeOrientation: OrientationLiveData


    /**
     * Sets up layout constraints, orientation tracking, lifecycle observation and clicks; the
     * lifecycle observer is added here, so the camera opens on the owner's next onResume.
     */
    init {
        phoneConstraints.clone(binding.rootLayout)
        tabletConstraints.apply {
            clone(binding.rootLayout)
            constrainWidth(R.id.view_finder, 0)
            constrainHeight(R.id.view_finder, ViewGroup.LayoutParams.MATCH_PARENT)
            setDimensionRatio(R.id.view_finder, "w,3:4")
        }
        val configuration = context.resources.configuration
        applyConstraints(configuration)

        relativeOrientation = OrientationLiveData(context)
                .also { liveData ->
                    liveData.observe(owner) {
                        Log.d(TAG, "Orientation changed: $it")
                        // 拍摄视频的时候，不会改变按钮的方向。
                        if (isRecording) return@observe
                        // Turns the device orientation into a button rotation; the observer
                        // returns early while recording, so the button keeps its angle until
                        // resetRecordingUi rotates it back.
                        val rotation = relativeOrientation.getRelativeRotation(it!!)
                        binding.photograph.animate()
                                .rotation(rotation.toFloat())
                                .setDuration(200)
                                .start()

                    }
                }

        owner.lifecycle.addObserver(this)
        initViews()
        binding.head.cutoffImage.apply {
            visibility = GONE_VISIBILITY
        }

        // Paired with unregisterComponentCallbacks in onDestroy.
        context.registerComponentCallbacks(componentCallbacks)

    }


    /**
     * Returns the context only when it is an Activity; openCamera, setUpMediaRecorder and
     * configureTransform do nothing when this is null.
     */
    private fun getActivity(): Activity? {
        if (context is Activity) {
            return context
        }
        return null
    }

    /**
     * The record button is throttled to one click per 2 seconds and every other button to one per
     * second.
     */
    private fun initViews() {
        binding.photograph.setThrottledClickListener(2)
        binding.head.back.setThrottledClickListener(1)
        binding.head.flash.setThrottledClickListener(1)
        binding.head.switchLens.setThrottledClickListener(1)
        binding.remake.setThrottledClickListener(1)
        binding.determine.setThrottledClickListener(1)
        recordTime.observe(owner) {
            binding.time.text = it
        }
    }

    /**
     * Record button: not recording starts a take, recording and running pauses it, recording and
     * paused resumes it.
     */
    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                binding.photograph.id -> {
                    if (isRecording) {
                        if (isPaused) {
                            resumeRecording()
                        } else {
                            startRecording()
                        }
                    } else {
                        beginRecording()
                    }
                }
                binding.head.back.id -> {
                    callback?.onFinish()
                }
                binding.head.flash.id -> {
                    // Toggles between 0 (FLASH_MODE_OFF) and FLASH_MODE_TORCH; the value is only
                    // put into the request built in startVideoRecording, so a change takes effect
                    // at the next recording session.
                    flashMode = if (flashMode == 0) {
                        binding.head.flash.setImageResource(R.drawable.ic_photograph_flash_on)
                        CaptureRequest.FLASH_MODE_TORCH
                    } else {
                        binding.head.flash.setImageResource(R.drawable.ic_photograph_flash_off)
                        0
                    }
                }
                binding.head.switchLens.id -> {
                    switchCamera()
                }
                binding.remake.id -> {
                    // With one clip, or while still running, the recorder is still active and must
                    // be stopped; in multi-clip mode a pause has already stopped it, so only the
                    // UI is reset before the clips are cleared.
                    if (recorderHelper.singleClip || !isPaused) {
                        stopRecordingAndReset()
                    } else {
                        resetRecordingUi()
                    }
                    recorderHelper.clearClips()
                }
                binding.determine.id -> {
                    // The finish button is in groupComplete, which is only visible while paused;
                    // in multi-clip mode the paused recorder is already stopped, so only the
                    // single-clip recorder needs stopping before the clips are finished.
                    if (recorderHelper.singleClip) {
                        stopRecordingAndReset()
                    } else {
                        resetRecordingUi()
                    }
                    recorderHelper.finishRecording()

                }
            }
        }
    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Undoes what init registered and drops the singleton; the camera itself is closed earlier, in
     * onPause.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        context.unregisterComponentCallbacks(componentCallbacks)
        disposables.dispose()
        clearInstance()
    }

    /**
     * Closes the camera before the background thread is joined, since session callbacks are posted
     * to that thread.
     */
    override fun onPause(owner: LifecycleOwner) {
        closeCamera()
        stopBackgroundThread()
    }

    /**
     * Any take in progress was cut off by onPause, so the UI and the state flags go back to idle
     * and the clips are cleared before the camera is reopened.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (isRecording) {
            binding.head.root.animate().translationY(0f).setDuration(0).start()
        }
        binding.groupComplete.visibility = GONE_VISIBILITY
        isRecording = false
        isPaused = false
        binding.photograph.setImageResource(R.drawable.ic_photograph_take_video)
        binding.time.visibility = GONE_VISIBILITY
        recorderHelper.clearClips()
        startBackgroundThread()
        // When the screen is turned off and turned back on, the SurfaceTexture is already
        // available, and "onSurfaceTextureAvailable" will not be called. In that case, we can open
        // a camera and start preview from here (otherwise, we wait until the surface is ready in
        // the SurfaceTextureListener).
        if (binding.viewFinder.isAvailable) {
            openCamera(binding.viewFinder.width, binding.viewFinder.height)
        } else {
            binding.viewFinder.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    /**
     * 相机状态回调
     */
    fun createStateCallback() = object : CameraDevice.StateCallback() {

        // Releases the lock taken in openCamera, then builds the preview session and fits the
        // preview to the view.
        override fun onOpened(cameraDevice: CameraDevice) {
            cameraOpenLock.release()
            this@TakeVideosController.cameraDevice = cameraDevice
            createPreviewSession()
            configureTransform(binding.viewFinder.width, binding.viewFinder.height)
        }

        // Each outcome of openCamera releases the lock once, so a later open or closeCamera can
        // acquire it.
        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraOpenLock.release()
            cameraDevice.close()
            this@TakeVideosController.cameraDevice = null
        }

        // Besides closing the device, clears the singleton so the next obtain builds a fresh
        // controller.
        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraOpenLock.release()
            cameraDevice.close()
            this@TakeVideosController.cameraDevice = null
            clearInstance()
        }

    }


    /**
     * 暂停录制
     */
    @SuppressLint("NewApi")
    fun startRecording() {
        // Pauses the running take: with one clip the recorder is paused in place; otherwise the
        // clip is stopped and a preview-only session is rebuilt, and resumeRecording later records
        // a new clip. The timer pauses and the finish and retake group appears.
        isPaused = true

        binding.photograph.also { imageView: ImageView ->
            if (recorderHelper.singleClip) {
                imageView.revealIcon(R.drawable.ic_photograph_take_video)
                mediaRecorder?.pause()
            } else {
                stopRecording()
            }
        }
        recordTime.pause()
        binding.groupComplete.visibility = View.VISIBLE
    }


    /**
     * Picks a camera (the first id on the first call), sizes the preview and recorder, recreates
     * the MediaRecorder and opens the device; the lock taken here is released by stateCallback or
     * by the catch blocks.
     */
    @SuppressLint("MissingPermission")
    fun openCamera(width: Int, height: Int) {
        val activity = getActivity()
        if (null == activity || activity.isFinishing) {
            return
        }
        try {
            // Waits up to 2.5 seconds for a previous open or close to finish; on timeout the
            // RuntimeException is not caught here and reaches the caller.
            if (!cameraOpenLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw RuntimeException("Time out waiting to lock camera opening.")
            }

            var characteristics: CameraCharacteristics? = null
            // cameraId stays empty until this first call chooses the first listed camera; a
            // missing LENS_FACING is treated as a back camera, and the flash button is hidden for
            // a front camera.
            if (cameraId.isEmpty()) {
                cameraId = cameraManager.cameraIdList[0]
                characteristics = cameraManager.getCameraCharacteristics(cameraId)
                lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                        ?: CameraCharacteristics.LENS_FACING_BACK
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    binding.head.flash.visibility = View.GONE
                }
            }
            if (characteristics == null) {
                characteristics = cameraManager.getCameraCharacteristics(cameraId)
            }
            relativeOrientation.setCharacteristics(characteristics)
            relativeOrientation.value

            // Try to get a stream configuration map for this camera
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    ?: throw RuntimeException("Cannot get available preview/video sizes")


            // Both sizes use the view's height as the first argument, so the target ratio is long
            // side over short side for a portrait view, which matches the landscape-oriented
            // output sizes.
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            videoSize = chooseOptimalSize(map.getOutputSizes(MediaRecorder::class.java), height, width, false)
            previewSize = chooseOptimalSize(map.getOutputSizes(MediaRecorder::class.java), height, width, true)
            Log.e(TAG, "---------->$previewSize,w:$width,h:$height---$videoSize")
            // We fit the aspect ratio of TextureView to the size of preview we picked.
            val orientation = context.resources.configuration.orientation
            // Output sizes are landscape, so in portrait the width and height are swapped before
            // being passed to the view finder.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                binding.viewFinder.setAspectRatio(previewSize.width, previewSize.height)
            } else {
                binding.viewFinder.setAspectRatio(previewSize.height, previewSize.width)
            }
            // Configure the necessary [Matrix] transformation to `textureView` once the preview
            // size is known.
            configureTransform(width, height)

            // Any previous recorder is released first; before API 31 the no-argument MediaRecorder
            // constructor is used, and the openCamera call below passes a null handler, so device
            // callbacks run on the calling thread's looper.
            mediaRecorder?.release()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaHelper.init()
                mediaRecorder = RecorderFactory.createRecorder(activity)
            } else {
                mediaRecorder = MediaRecorder()
            }
            // Open the camera resource
            cameraManager.openCamera(cameraId, stateCallback, null)

        } catch (e: CameraAccessException) {
            // The lock was acquired before these exceptions, so it is released here; on
            // InterruptedException it was never acquired, so nothing is released.
            cameraOpenLock.release()
            callback?.onError(e)
        } catch (e: NullPointerException) {
            cameraOpenLock.release()
            callback?.onError(e)
        } catch (e: InterruptedException) {
            callback?.onError(RuntimeException("Interrupted while trying to lock camera opening."))
        }
    }


    /**
     * 恢复录制 or 继续录制
     */
    @SuppressLint("NewApi")
    fun resumeRecording() {
        // Resumes a paused take: the single-clip recorder resumes in place, while multi-clip mode
        // starts a new recording session and clip.
        isPaused = false

        if (recorderHelper.singleClip) {
            mediaRecorder?.resume()
            binding.photograph.revealIcon(R.drawable.ic_photograph_video_pause)
        } else {
            startVideoRecording()
        }
        // 更新UI
        recordTime.resume()
        binding.groupComplete.visibility = View.GONE
    }


    /**
     * 优化模式以对场景进行优化。
     */
    fun setControlModeAuto(builder: CaptureRequest.Builder?) {
        // Lets the camera run its automatic 3A routines; called on every repeating request update.
        builder?.set(
                CaptureRequest.CONTROL_MODE,
                CaptureRequest.CONTROL_MODE_AUTO
        )
    }

    /**
     * Sets the same callback on the clip helper so both report to one listener.
     */
    fun setCallback(callback: ProcessCallback?) {
        this.callback = callback
        recorderHelper.callback = callback
    }

    /**
     * 配置MediaRecorder
     */
    fun setUpMediaRecorder() {
        // Configures the recorder for the next clip: MIC audio, surface video, MPEG-4 at 10 Mbit/s
        // and 30 fps with the chosen video size, H.264 and AAC.
        try {
            if (getActivity() != null) {
                // videoOrientation is captured in beginRecording; when it is null no orientation
                // hint is set.
                videoOrientation?.apply {
                    mediaRecorder?.setOrientationHint(this)
                }
                // MediaRecorder needs this order: sources, then output format, then file, size and
                // encoders, then prepare(). Any exception is printed and the recorder is reset,
                // which leaves it unprepared.
                mediaRecorder?.apply {
                    setAudioSource(MediaRecorder.AudioSource.MIC)
                    setVideoSource(MediaRecorder.VideoSource.SURFACE)
                    setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    setOutputFile(recorderHelper.newOutputPath())
                    setVideoEncodingBitRate(10_000_000)
                    setVideoFrameRate(30)
                    setVideoSize(videoSize.width, videoSize.height)
                    setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                    setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    prepare()
                    // The error listener is only attached after prepare() succeeds.
                    setOnErrorListener { mr, what, extra ->
                        Log.e(TAG, "mediaRecorder prepare: $what,$extra")
                    }
                    Log.e(TAG, "setUpMediaRecorder:prepare() ")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.reset()
        }

    }


    /**
     * 创建预览会话
     */
    fun createPreviewSession() {
        // 检查此会话是否当前处于活动状态
        if (cameraDevice == null || !binding.viewFinder.isAvailable) return

        // Rebuilds a preview-only session: the old session is closed, the texture buffer is set to
        // previewSize, and the repeating request starts once the session is configured.
        try {
            // 打开会话前，关闭上一次会话
            closeCaptureSession()
            val texture = binding.viewFinder.surfaceTexture
            // 我们配置相机以适应屏幕上的预览尺寸
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
            // 开始选定输出
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val surface = Surface(texture)
            // 设置预览输出目标
            previewRequestBuilder.addTarget(surface)
            // The session callback runs on backgroundHandler, so it has to exist, which onResume
            // guarantees before the camera opens.
            cameraDevice?.createCaptureSession(
                    listOf(surface),
                    object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(session: CameraCaptureSession) {
                            captureSession = session
                            updateRepeatingRequest()
                        }

                        override fun onConfigureFailed(session: CameraCaptureSession) {
                            callback?.onError(RuntimeException("onConfigureFailed"))
                        }
                    }, backgroundHandler
            )
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }


    /**
     * A new thread is created on every call; stopBackgroundThread must run first or the previous
     * thread keeps running.
     */
    fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground").also { it.start() }
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    /**
     * Returns false when no camera or surface is ready or setup throws; true only means the
     * session was requested, while isRecording and mediaRecorder.start() wait for onConfigured.
     */
    fun startVideoRecording(): Boolean {
        // 检查此会话是否当前处于活动状态
        if (cameraDevice == null || !binding.viewFinder.isAvailable) return false
        binding.photograph.also { imageView: ImageView ->
            imageView.revealIcon(R.drawable.ic_photograph_video_pause)
        }
        try {
            // The preview session is closed first because a device has only one active session,
            // and the new one needs the recorder's surface as a second target.
            closeCaptureSession()
            setUpMediaRecorder()
            val texture = binding.viewFinder.surfaceTexture
            texture?.setDefaultBufferSize(previewSize.width, previewSize.height)
            val previewSurface = Surface(texture)
            // If setUpMediaRecorder failed and reset the recorder, reading its surface throws
            // IllegalStateException, which the last catch handles by restoring the preview.
            val recorderSurface = mediaRecorder!!.surface
            val surfaces = ArrayList<Surface>().apply {
                add(previewSurface)
                add(recorderSurface)
            }
            previewRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_RECORD).apply {
                addTarget(previewSurface)
                addTarget(recorderSurface)
            }
            // Applies the torch setting chosen by the flash button to the recording request.
            previewRequestBuilder.set(CaptureRequest.FLASH_MODE, flashMode)
            cameraDevice?.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {

                override fun onConfigured(session: CameraCaptureSession) {
                    captureSession = session
                    updateRepeatingRequest()
                    // The recorder is started on the UI thread, after the session with its surface
                    // is live.
                    getActivity()?.runOnUiThread {
                        binding.photograph.also { imageView: ImageView ->
                            isRecording = true
                            mediaRecorder?.start()
                            Log.e(TAG, "---->onConfigured")
                        }
                    }

                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    Log.e(TAG, "---->onConfigureFailed")
                    // isRecording is still false here, so resetRecordingUi returns at once; the
                    // timer, time label and header are therefore reset directly before the preview
                    // session is rebuilt.
                    getActivity()?.runOnUiThread {
                        mediaRecorder?.reset()
                        recordTime.stop()
                        binding.time.visibility = View.GONE
                        binding.head.root.animate().translationY(0f).setDuration(200).start()
                        resetRecordingUi()
                        binding.photograph.revealIcon(R.drawable.ic_photograph_take_video)
                        createPreviewSession()
                        callback?.onError(RuntimeException("onConfigureFailed"))
                    }
                }

            }, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
            return false
        } catch (e: IOException) {
            Log.e(TAG, e.toString())
            return false
        } catch (e: IllegalStateException) {
            // Puts the record icon back and returns to preview, since the icon was switched to
            // pause before the try block.
            Log.e(TAG, e.toString())
            binding.photograph.revealIcon(R.drawable.ic_photograph_take_video)
            createPreviewSession()
            callback?.onError(e)
            return false
        }

        return true
    }

    /**
     * Asks the looper to finish pending messages, then waits for the thread to end; if the wait is
     * interrupted both fields keep their old values.
     */
    fun stopBackgroundThread() {
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
            backgroundThread = null
            backgroundHandler = null
        } catch (e: InterruptedException) {
            Log.e(TAG, e.toString())
        }
    }


    /**
     * Only drops the companion reference; the object itself keeps its registrations.
     */
    fun clearInstance() {
        if (instance == null) return
        instance = null
    }


    /**
     * Sets auto control mode and repeats the current builder on whichever session is active, with
     * results delivered on the background thread.
     */
    fun updateRepeatingRequest() {
        if (cameraDevice == null) return
        try {
            setControlModeAuto(previewRequestBuilder)
            captureSession?.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            Log.e(TAG, e.toString())
        }
    }

    fun getCallback(): ProcessCallback? {
        return callback
    }

    fun getBinding(): PhotographVideoViewBinding {
        return binding
    }

    /**
     * Swaps the icon with a circular hide and reveal: the circle shrinks from max(width/2,
     * height/2) to 0 in 200 ms, the icon changes, then it grows back in 200 ms; for a 120x160 view
     * the radius is 80.
     */
    fun ImageView.revealIcon(@DrawableRes icon: Int) {
        ViewAnimationUtils.createCircularReveal(
                this, width / 2, height / 2, (width / 2).coerceAtLeast(height / 2).toFloat(), 0f
        ).apply {
            duration = 200
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) = Unit
                // End and cancel both swap the icon, so it is always updated; listeners are
                // removed so the swap runs once.
                override fun onAnimationEnd(animation: Animator) {
                    setImageResource(icon)
                    removeAllListeners()
                    ViewAnimationUtils.createCircularReveal(
                            this@revealIcon, width / 2, height / 2, 0f, (width / 2).coerceAtLeast(height / 2).toFloat()
                    ).apply {
                        duration = 200
                    }.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                    setImageResource(icon)
                    removeAllListeners()
                    ViewAnimationUtils.createCircularReveal(
                            this@revealIcon, width / 2, height / 2, 0f, (width / 2).coerceAtLeast(height / 2).toFloat()
                    ).apply {
                        duration = 200
                    }.start()
                }

                override fun onAnimationStart(animation: Animator) = Unit
            })
        }.start()
    }

    /**
     * Stops and resets the recorder, ending the current clip file, then rebuilds the preview-only
     * session; stop() here assumes the recorder was started or paused.
     */
    fun stopRecording() {
        binding.photograph.run {
            revealIcon(R.drawable.ic_photograph_take_video)
            mediaRecorder?.apply {
                stop()
                reset()
            }
            createPreviewSession()
        }
    }


    /**
     * 设置图像可点击事件（防抖动）
     * 不适用于立即执行操作的多次点击场景
     */
    @SuppressLint("CheckResult")
    fun View.setThrottledClickListener(clickSusDing: Long) {
        // Emits the first click in each window of the given number of seconds and drops the rest,
        // so a double tap cannot start and pause at once.
        ViewClicks.clicks(this)
                .throttleFirst(clickSusDing, TimeUnit.SECONDS)
                .subscribe {
                    onClick(this)
                }.also { disposable ->
                    disposables.add(disposable)
                }
    }

    /**
     * 开始录制。
     */
    fun beginRecording() {
        // Locks the orientation hint for this take, then shows the timer and slides the header up
        // only if the recording session was requested.
        videoOrientation = relativeOrientation.value
        isPaused = false
        if (startVideoRecording()) {
            binding.time.visibility = View.VISIBLE
            recordTime.start()
            binding.head.root.animate().translationY(-binding.head.root.height.toFloat()).setDuration(200).start()
        }
    }

    /**
     * 停止录制
     */
    fun stopRecordingAndReset() {
        // The UI is reset before the recorder stops; stopRecording then rebuilds the preview.
        resetRecordingUi()
        stopRecording()
    }

    /**
     * 选择宽高比最接近的输出尺寸
     */
    fun chooseOptimalSize(choices: Array<Size>, w: Int, h: Int, video: Boolean): Size {
        // Picks the size whose width/height ratio is closest to w/h, preferring widths from 640 up
        // to a limit of 1000 for video and 3000 for preview.
        val aspectRatio = w / h.toFloat()
        Log.e(TAG, aspectRatio.toString())
        // 优先在宽度640到上限之间的尺寸中选择
        val (h, w) = if (video) {
            // These names shadow the parameters; only the first value, the width limit, is read
            // below.
            1000 to 3000
        } else {
            3000 to 3000
        }
        var result: Size? = null
        var result2: Size? = null
        var result3 = -1f // 差距
        // Example with a target of 1920/1080 ≈ 1.78 and sizes 1920x1080, 960x720, 640x480: for
        // video only 960x720 and 640x480 fit, both differ by 0.44, and the strict less-than keeps
        // the first, 960x720; for preview 1920x1080 fits with difference 0.
        choices.forEach {
            if (it.width in 640..h) {
                val a = it.width / it.height.toFloat()
                val x = abs(a - aspectRatio)
                if (x < result3 || result3 < 0) {
                    result = it
                    result3 = x
                }
            }
        }
        // Without a size in range, any width of at least 640 is considered by the same rule.
        if (result == null) {
            result3 = -1f
            choices.forEach {
                if (it.width >= 640) {
                    val x = abs(it.width / it.height.toFloat() - aspectRatio)
                    if (x < result3 || result3 < 0) {
                        result2 = it
                        result3 = x
                    }
                }
            }
            if (result2 == null) {
                // With nothing at least 640 wide the last listed size is returned; an empty array
                // throws ArrayIndexOutOfBoundsException.
                return choices[choices.size - 1]
            }
            return result2!!
        }

        return result!!
    }

    /**
     * Returns the screen to idle after a take and clears isRecording, but leaves the recorder
     * untouched; it does nothing unless isRecording is true.
     */
    fun resetRecordingUi() {
        if (!isRecording) return
        binding.photograph.run {
            // Rotates the button to the current orientation, since the observer skipped changes
            // during recording.
            relativeOrientation.value?.apply {
                val rotation = relativeOrientation.getRelativeRotation(this)
                animate().rotation(rotation.toFloat()).setDuration(200).start()
            }
        }
        recordTime.stop()
        binding.time.text = null
        binding.time.visibility = View.GONE
        binding.groupComplete.visibility = View.GONE
        binding.head.root.animate().translationY(0f).setDuration(200).start()
        isRecording = false
    }


    /**
     * Close the camera and recorder
     */
    fun closeCamera() {
        // Blocks until any open in progress has reported back, then closes the session before the
        // device and releases the recorder; the lock is released in finally so the next openCamera
        // can take it.
        try {
            cameraOpenLock.acquire()
            closeCaptureSession()
            cameraDevice?.close()
            cameraDevice = null
            recordTime.stop()
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: InterruptedException) {
            callback?.onError(RuntimeException("Interrupted while trying to lock camera closing.", e))
        } finally {
            cameraOpenLock.release()
        }
    }


    /**
     * Looks for the first camera facing the other way from lensFacing, closes the current device
     * and opens that one; only one switch happens per call, and nothing changes if no such camera
     * exists.
     */
    fun switchCamera() {
        try {
            val manager = cameraManager
            val mCameraIdList = manager.cameraIdList
            for (id in mCameraIdList) {
                val characteristics = manager.getCameraCharacteristics(id)
                val streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val int = lensFacing
                // After a switch to front the loop breaks, so the front-to-back check below never
                // runs on the same call.
                if (int == CameraCharacteristics.LENS_FACING_BACK) {
                    // 切换成前置
                    if (characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT) {
                        binding.head.flash.visibility = View.GONE
                        cameraId = id
                        lensFacing = CameraCharacteristics.LENS_FACING_FRONT
                        cameraDevice?.close()
                        openCamera(binding.viewFinder.width, binding.viewFinder.height)
                        break
                    }
                }
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    val lensFacing1 = characteristics.get(CameraCharacteristics.LENS_FACING)
                    if (lensFacing1 == CameraCharacteristics.LENS_FACING_BACK) {
                        binding.head.flash.visibility = View.VISIBLE
                        Log.i(TAG,"----->前置转后置")
                        cameraId = id
                        lensFacing = CameraCharacteristics.LENS_FACING_BACK
                        cameraDevice?.close()
                        openCamera(binding.viewFinder.width, binding.viewFinder.height)
                        break
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }


    /**
     * Called before any new session is created and before the device is closed.
     */
    fun closeCaptureSession() {
        captureSession?.close()
        captureSession = null
    }

    /**
     * 按屏幕宽度切换布局约束
     */
    fun applyConstraints(configuration: Configuration) {
        // Widths of 600dp and above get the tablet constraints.
        if (configuration.screenWidthDp >= 600) {
            tabletConstraints.applyTo(binding.rootLayout)
        } else {
            phoneConstraints.applyTo(binding.rootLayout)
        }
    }


    /**
     * 配置将[纹理视图][TextureView]进行必要的变换。该方法为
     * 在预览尺寸固定和大小固定后调用
     * @param viewWidth  户预览宽度
     * @param viewHeight 户预览高度
     */
    fun configureTransform(viewWidth: Int, viewHeight: Int) {
        // Maps the preview buffer onto the view; only ROTATION_90 and ROTATION_270 get a
        // transform, and other rotations reset it to identity.
        if (getActivity() == null) return
        val rotation = (getActivity() as FragmentActivity).windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Width and height are swapped because the sensor buffer is landscape while the view rect
        // is taken as given.
        val bufferRect = RectF(0f, 0f, previewSize.height.toFloat(), previewSize.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()


        // The buffer rect is centred on the view, the view is mapped onto it, and then it is
        // scaled up so the preview fills the view.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Uses the larger of the two ratios; for a 1920x1080 view with a 1280x720 preview it
            // is max(1080/720, 1920/1280) = 1.5.
            var scale = (viewHeight.toFloat() / previewSize.height).coerceAtLeast(viewWidth.toFloat() / previewSize.width)
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 is 1 and ROTATION_270 is 3, so this rotates by -90 or 90 degrees to undo
            // the display rotation.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }

        binding.viewFinder.setTransform(matrix)
    }
}
