/*
 * Lets suspended callers pick a color from a snapshot of the activity's window through a centered
 * popup. pickColor queues a request that holds a continuation and an optional callback, and this
 * makes the popup visible. The UI then calls captureScreenSnapshot, setSourceSize,
 * computePopupOffset and updatePosition to move a pointer and sample snapshot pixels into the
 * shared Compose state. resetPosition resumes every queued request with the current color, failAll
 * resumes them with an error, and cancelAll cancels them. Each of these paths ends in resetIfIdle,
 * which clears the state and recycles the bitmap once the queue is empty.
 */
package com.ralsato.common_ui.colorpicker.compose

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import androidx.annotation.RequiresApi
import androidx.collection.MutableObjectList
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.core.graphics.get
import androidx.core.view.drawToBitmap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Internal implementation for handling pick-color requests.
 */
internal class PickColorPenHandlerImpl : ColorPickerWithDefaults {

    /**
     * Switches to the main dispatcher before queuing, so the request list and Compose state change
     * on the main thread. The caller stays suspended until resetPosition, failAll or cancelAll
     * ends its request, and its callback fires on each drag sample in between.
     */
    override suspend fun pickColor(callback: ((Color) -> Unit)?): Color =
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                addRequest(PickColorRequest(continuation, callback))
            }
        }

    internal val popupProperties: PopupProperties = PopupProperties(
        focusable = true,
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        clippingEnabled = false,
        excludeFromSystemGesture = false,
    )

    internal val popupPositionProvider: PopupPositionProvider = object : PopupPositionProvider {
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset {
            // Center the popup horizontally and vertically in the window
            val x = (windowSize.width - popupContentSize.width) / 2
            // For a 1080x1920 window and a 400x400 popup this gives (340, 760). A popup larger
            // than the window gets a negative offset.
            val y = (windowSize.height - popupContentSize.height) / 2
            return IntOffset(x, y)
        }
    }

    private var _isVisible by mutableStateOf(false)
    internal val isVisible get() = _isVisible

    private var _pickedColor by mutableStateOf(Color.Transparent)
    internal val pickedColor get() = _pickedColor

    private var _pointerOffset by mutableStateOf(Offset.Unspecified)
    internal val pointerOffset get() = _pointerOffset

    // Set once a screen snapshot has been captured
    private var _isPressed by mutableStateOf(false)
    internal val isPressed get() = _isPressed

    private var _isActive by mutableStateOf(false)
    internal val isActive get() = _isActive


    /**
     * Size of the popup content as reported through setSourceSize, in the same units as the
     * pointer offset. sampleAt divides the snapshot size by it, and while it is zero no sampling
     * happens.
     */
    internal var sourceSize = Size.Zero
        private set

    // Offset of the popup within the decor view
    internal val popupOffset = Point()

    // Last seen pointer position
    private var lastPointerOffset: Offset = Offset.Unspecified

    /**
     * Every caller currently waiting in pickColor; all of them share one picked color and finish
     * together.
     */
    private val pendingRequests = MutableObjectList<PickColorRequest>()
    /**
     * The capture in progress, kept so resetIfIdle can cancel it when the last request leaves.
     */
    private var captureJob: Job? = null
    private var snapshot: Bitmap? = null

    internal class PickColorRequest(
        val continuation: CancellableContinuation<Color>,
        val callback: ((Color) -> Unit)? = null,
    )

    /**
     * Only the first request switches visibility on. The cancellation hook removes a cancelled
     * caller and resets the picker if it was the last one.
     */
    private fun addRequest(request: PickColorRequest) {
        if (!isVisible) setVisible(true)
        pendingRequests += request
        request.continuation.invokeOnCancellation { removeRequest(request) }
    }

    private fun removeRequest(request: PickColorRequest) {
        pendingRequests -= request
        resetIfIdle()
    }

    /**
     * The capture path treats an IllegalArgumentException from this call whose message mentions
     * "hardware" as the cue to fall back to drawToHardwareBitmap.
     */
    private fun drawToBitmap(view: View): Bitmap {
        return view.drawToBitmap(Bitmap.Config.ARGB_8888)
    }

    /**
     * Renders the view through a hardware canvas onto an ImageReader surface, then copies that
     * frame into an ARGB_8888 bitmap. `use` closes the reader on every exit path.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun drawToHardwareBitmap(view: View): Bitmap {
        ImageReader
            .newInstance(view.width, view.height, PixelFormat.RGBA_8888, 1)
            .use { reader ->
                return coroutineScope {
                    // UNDISPATCHED runs awaitNextBitmap up to its suspension, so the image
                    // listener is registered before the canvas is posted. Otherwise the frame
                    // could arrive first and the await would never resume.
                    val bitmapDeferred = async(start = CoroutineStart.UNDISPATCHED) {
                        awaitNextBitmap(reader)
                    }

                    val hardwareCanvas = reader.surface.lockHardwareCanvas()
                    try {
                        // Undoes the view's scroll offset so the image lines up with the visible
                        // area.
                        hardwareCanvas.translate(
                            -view.scrollX.toFloat(),
                            -view.scrollY.toFloat(),
                        )
                        view.draw(hardwareCanvas)
                    } finally {
                        // Posting in finally keeps the surface from staying locked if drawing
                        // throws.
                        reader.surface.unlockCanvasAndPost(hardwareCanvas)
                    }

                    bitmapDeferred.await()
                }
            }
    }

    /**
     * Waits for the next available frame on [reader] and copies it into a new bitmap.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun awaitNextBitmap(reader: ImageReader): Bitmap {
        // The image listener and the PixelCopy callback are both delivered on the main thread.
        val handler = Handler(Looper.getMainLooper())
        awaitNextAvailable(reader, handler)

        val glimpse = Bitmap.createBitmap(reader.width, reader.height, Bitmap.Config.ARGB_8888)

        val result = suspendCancellableCoroutine<Int> { continuation ->
            PixelCopy.request(reader.surface, glimpse, { result ->
                continuation.resume(result)
            }, handler)
        }

        // A failed copy frees the bitmap and throws; the exception reaches the runCatching chain
        // in captureScreenSnapshotImpl and ends in failAll.
        if (result != PixelCopy.SUCCESS) {
            glimpse.recycle()
            throw IllegalStateException("PixelCopy failed with code: $result")
        }

        return glimpse
    }

    /**
     * Suspends until the next available frame on the given reader.
     * The listener is removed afterwards.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private suspend fun awaitNextAvailable(reader: ImageReader, handler: Handler) {
        // Guards against the listener firing more than once, since resuming a continuation twice
        // throws.
        val received = AtomicBoolean(false)
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                reader.setOnImageAvailableListener({
                    if (continuation.isActive && received.compareAndSet(false, true)) {
                        continuation.resume(Unit)
                    }
                }, handler)
            }
        } finally {
            // Removed in finally so the listener is also dropped when the wait is cancelled.
            reader.setOnImageAvailableListener(null, handler)
        }
    }

    private suspend fun captureScreenSnapshotImpl(activity: Activity) {
        val decorView = activity.window.decorView

        // Wait until the decor view runs the posted callback before capturing
        suspendCancellableCoroutine<Unit> { continuation ->
            decorView.post { continuation.resume(Unit) }
        }

        // Tries a software draw first and uses the hardware path only for the hardware-related
        // failure. Any other error, or a failure of the fallback, fails all requests.
        runCatching {
            drawToBitmap(decorView)
        }.recoverCatching { e ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                e is IllegalArgumentException &&
                e.message?.contains(
                    "hardware",
                    true,
                ) == true
            ) {
                drawToHardwareBitmap(decorView)
            } else {
                throw e
            }
        }.onSuccess { activeCapturedSnapshot ->
            snapshot = activeCapturedSnapshot

            // Places the pointer at the source center without notifying callbacks; a 300x300
            // source is sampled at (150, 150).
            if (sourceSize.width > 0 && sourceSize.height > 0) {
                sampleAt(
                    sourceSize.width / 2f,
                    sourceSize.height / 2f,
                    notifyCallbacks = false,
                )
            }
            // Marks the snapshot as ready for the UI.
            setPressed(true)
        }.onFailure(::failAll)
    }

    /**
     * coroutineScope waits for the launched job, so this returns only after the capture ends.
     * Meanwhile captureJob lets resetIfIdle cancel it, and finally clears the reference
     * afterwards. A null activity fails every waiting request instead.
     */
    internal suspend fun captureScreenSnapshot(activity: Activity?) =
        withContext(Dispatchers.Main) {
            if (activity == null) {
                failAll(IllegalStateException("Activity is null"))
                return@withContext
            }

            try {
                coroutineScope {
                    captureJob = launch {
                        captureScreenSnapshotImpl(activity)
                    }
                }
            } finally {
                captureJob = null
            }
        }

    /**
     * Does nothing while any request is still waiting.
     */
    private fun resetIfIdle() {
        if (pendingRequests.isEmpty()) {
            setVisible(false)
            setActive(false)
            setPressed(false)
            setPointerOffset(Offset.Unspecified)
            setPickedColor(Color.Transparent)
            sourceSize = Size.Zero
            popupOffset.set(0, 0)

            // The snapshot field is detached before recycling, so later samples find no bitmap
            // instead of a recycled one.
            val oldSnapshot = snapshot
            snapshot = null
            oldSnapshot?.recycle()

            captureJob?.cancel()
            captureJob = null

            lastPointerOffset = Offset.Unspecified
        }
    }

    /**
     * Resumes every waiting caller with the error, then empties the queue so resetIfIdle clears
     * the state.
     */
    internal fun failAll(throwable: Throwable) {
        pendingRequests.forEach {
            it.continuation.resumeWithException(throwable)
        }
        pendingRequests.clear()
        resetIfIdle()
    }

    /**
     * Moves the pointer by the change in finger position rather than to the finger, so the pointer
     * can stay clear of the touch. The first call only records a baseline. Example: last (100,
     * 100), new (110, 95) and pointer (150, 150) give a sample at (160, 145).
     */
    internal fun updatePosition(position: Offset) {
        val prev = lastPointerOffset
        if (prev == Offset.Unspecified) {
            lastPointerOffset = position
            return
        }

        val delta = position - prev
        val moved = delta != Offset.Zero
        if (!moved) return

        // Start from the current pointer offset, or the center of the source if none yet
        val anchor =
            pointerOffset.takeIf { it != Offset.Unspecified }
                ?: Offset(sourceSize.width / 2f, sourceSize.height / 2f)

        val newOffset = anchor + delta
        sampleAt(newOffset.x, newOffset.y, notifyCallbacks = true)
        lastPointerOffset = position
    }

    /**
     * Lets the UI rebase a new gesture, so the next delta is measured from this point.
     */
    internal fun setLastPointerOffset(offset: Offset) {
        lastPointerOffset = offset
    }

    /**
     * Completes the pick: every waiting caller gets the current color, and the picker then resets.
     */
    internal fun resetPosition() {
        lastPointerOffset = Offset.Unspecified
        resumeAll(pickedColor)
    }

    /**
     * Maps popup-local coordinates to a snapshot pixel by adding popupOffset and scaling. With a
     * snapshot 1080 wide, a source 540 wide, popupOffset.x 100 and ulx 50, the pixel x is (100 +
     * 50) * 2 = 300, clamped into the bitmap.
     */
    private fun sampleAt(
        ulx: Float,
        uly: Float,
        notifyCallbacks: Boolean,
    ) {
        val capturedSnapshot = snapshot ?: return
        if (capturedSnapshot.isRecycled || sourceSize.width <= 0 || sourceSize.height <= 0) return

        val scaleX = capturedSnapshot.width / sourceSize.width
        val scaleY = capturedSnapshot.height / sourceSize.height

        val screenX = (popupOffset.x + ulx) * scaleX
        val screenY = (popupOffset.y + uly) * scaleY

        val pixelX = screenX.roundToInt().coerceIn(0, capturedSnapshot.width - 1)
        val pixelY = screenY.roundToInt().coerceIn(0, capturedSnapshot.height - 1)

        // Reads the packed ARGB int at that pixel, which Color(Int) unpacks.
        val rawColor = capturedSnapshot[pixelX, pixelY]
        setPickedColor(Color(rawColor))

        setPointerOffset(Offset(ulx, uly))

        // Only drag samples reach callbacks; the initial centered sample does not.
        if (notifyCallbacks) {
            pendingRequests.forEach {
                it.callback?.invoke(pickedColor)
            }
        }
    }

    /**
     * Resumes each waiting caller with the given color, then empties the queue so resetIfIdle runs
     * its reset.
     */
    private fun resumeAll(color: Color) {
        pendingRequests.forEach {
            it.continuation.resume(color)
        }
        pendingRequests.clear()
        resetIfIdle()
    }

    internal fun setPickedColor(color: Color) {
        this._pickedColor = color
    }

    internal fun setPointerOffset(offset: Offset) {
        this._pointerOffset = offset
    }

    internal fun setSourceSize(size: Size) {
        this.sourceSize = size
    }

    internal fun setActive(active: Boolean) {
        this._isActive = active
    }

    internal fun setVisible(visible: Boolean) {
        this._isVisible = visible
    }

    internal fun setPressed(pressed: Boolean) {
        this._isPressed = pressed
    }

    /**
     * Cancels all pending requests and resets the handler.
     */
    internal fun cancelAll() {
        // Works on a copy and clears the queue first, because cancelling runs the
        // invokeOnCancellation hook, which removes entries from pendingRequests during the loop.
        val requests = pendingRequests.asList().toList()
        pendingRequests.clear()
        requests.forEach {
            it.continuation.cancel()
        }
        resetIfIdle()
    }

    /**
     * Computes and caches the popup's offset within the decor view.
     */
    internal fun computePopupOffset(decorView: View, popupView: View) {
        // Stores the popup's position relative to the decor view; a popup at (200, 600) over a
        // decor view at (0, 80) gives (200, 520), which sampleAt adds before scaling.
        val decorLocation = IntArray(2)
        val popupLocation = IntArray(2)
        decorView.getLocationOnScreen(decorLocation)
        popupView.getLocationOnScreen(popupLocation)
        popupOffset.set(
            popupLocation[0] - decorLocation[0],
            popupLocation[1] - decorLocation[1],
        )
    }
}
