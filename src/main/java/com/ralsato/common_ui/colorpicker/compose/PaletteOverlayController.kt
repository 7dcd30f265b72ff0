/*
 * Mounts a full-size Compose overlay into a host ViewGroup and passes colour requests from show()
 * to whichever ColorPickerHost last registered through requestHandler. show() stores a
 * PaletteRequest as pending, attaches the ComposeView or brings it to the front, and then tries to
 * dispatch. A request is also dispatched when a host registers later, so it is delivered whichever
 * comes first. A lifecycle observer added at construction calls destroy() on ON_DESTROY, which
 * detaches the view, disposes its composition and makes any later show() call fail its check.
 */
package com.ralsato.common_ui.colorpicker.compose

import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ralsato.rememberAdaptiveUiValuesState

/**
 * Palette 浮层控制器。
 *
 * 将 Compose Palette UI 挂载到指定的 rootView，
 * 并把颜色请求分发给当前注册的请求方。
 */
class PaletteOverlayController(
    private val rootView: ViewGroup,
    private val lifecycleOwner: LifecycleOwner,
    private val widthFraction: Float = DEFAULT_WIDTH_FRACTION
) {

    companion object {
        private const val DEFAULT_WIDTH_FRACTION = 0.24f
    }

    /**
     * Shared with PaletteLayout as paletteState; destroy() clears its overlayState.
     */
    private val state = ColorPickerState()
    private var composeView: ComposeView? = null
    /**
     * Holds at most one request, so a second show() before delivery replaces the first one.
     */
    private var pendingRequest: PaletteRequest? =null
    private var activeRequester: ColorPickerHost? = null
    private var isDestroyed = false

    /**
     * Needs both a host and a pending request; if either is missing, the request stays pending for
     * the next call from show() or createPickerAction. The request is cleared before requestColor
     * runs, so a dispatch triggered from inside that call does not send it twice.
     */
    private fun dispatchPendingRequest() {
        val requester = activeRequester ?: return
        val request = pendingRequest ?: return
        pendingRequest = null
        requester.requestColor(request.initialColor, request.listener)
    }

    /**
     * destroy() removes this observer, and isDestroyed also guards against a second teardown.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) {
            destroy()
        }
    }

    data class PaletteRequest(
        val initialColor: Color,
        val listener: ColorChangeListener
    )

    private val requestHandler = object : ColorPickerFactory {
        /**
         * The newest registration replaces any earlier host and immediately receives a waiting
         * request; the returned lambda unregisters it.
         */
        override fun createPickerAction(requester: ColorPickerHost): () -> Unit {
            activeRequester = requester
            dispatchPendingRequest()
            // 注销时仅在其仍是当前请求方时清除
            return {
                if (activeRequester === requester) {
                    activeRequester = null
                }
            }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    }

    fun destroy() {
        // Makes teardown idempotent, for example a manual destroy() followed by ON_DESTROY.
        if (isDestroyed) return
        isDestroyed = true
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        pendingRequest = null
        activeRequester = null
        state.overlayState.clear()
        // The view is removed from its parent before its composition is disposed.
        composeView?.let { view ->
            (view.parent as? ViewGroup)?.removeView(view)
            view.disposeComposition()
        }
        composeView = null
    }

    @Composable
    private fun Content(controller: PaletteOverlayController) {
        val palettePickerContext = rememberAdaptiveUiValuesState().value
        val pickerHandler = rememberPickColorPenHandler()
        val palettePicker = remember(pickerHandler) {
            object : ColorPicker {
                override suspend fun pickColor(onColorChanged: (Color?) -> Unit): Color? {
                    return pickerHandler.pickColor(onColorChanged)
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // A mode of 1 puts the palette in a full-height strip on the right edge, sized by
            // widthFraction; for example, a 1000px-wide root with the default 0.24 gives 240px.
            // Any other mode lets the palette fill the whole overlay.
            if (palettePickerContext == 1) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .fillMaxHeight()
                        .fillMaxWidth(fraction = controller.widthFraction),
                    contentAlignment = Alignment.TopStart
                ) {
                    PaletteLayout(
                        mode = palettePickerContext,
                        colorPickerFactory = controller.requestHandler,
                        pickColorPen = palettePicker,
                        paletteState = controller.state
                    )
                }
            } else {
                PaletteLayout(
                    mode = palettePickerContext,
                    colorPickerFactory = controller.requestHandler,
                    pickColorPen = palettePicker,
                    paletteState = controller.state
                )
            }
            // Declared after the palette, so it is drawn above it in the Box.
            PickColorPen(pickerHandler)
        }
    }

    private fun ensureAttached() {
        // An attached view is reused and only raised. A view with no parent is replaced by a new
        // ComposeView.
        composeView?.let { view ->
            if (view.parent != null) {
                view.bringToFront()
                return
            }
        }

        val context = rootView.context
        val view = ComposeView(context).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            // Neither clickable nor focusable, so the overlay container itself takes no clicks or
            // focus.
            isClickable = false
            isFocusable = false
            setContent {
                Content(this@PaletteOverlayController)
            }
        }
        composeView = view
        rootView.addView(
            view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        view.bringToFront()
    }

    fun show(
        @ColorInt color: Int,
        onColorChanged: ColorSelectionListener?,
        onCanceled: Runnable?,
        onConfirmed: ColorSelectionListener
    ) {
        // Overload for callers using listener interfaces; a null onColorChanged or onCanceled
        // becomes a no-op.
        show(
            initialColor = Color(color),
            onColorChanged = {onColorChanged?.onColorSelected(it) },
            onCanceled = {onCanceled?.run() },
            onConfirmed = { onConfirmed.onColorSelected(it) }
        )
    }

    fun show(
        initialColor: Color = Color.Unspecified,
        onColorChanged: (Int) -> Unit = {},
        onCanceled: () -> Unit = {},
        onConfirmed: (Int) -> Unit
    ) {
        // Throws IllegalStateException once the controller has been destroyed.
        check(!isDestroyed) { "PaletteOverlayController 已随页面生命周期销毁" }
        pendingRequest = PaletteRequest(
            initialColor = initialColor,
            listener = object : ColorChangeListener{
                // Colours reach both callbacks as ARGB ints through toArgb().
                override fun onColorChanged(color: Color) {
                    onColorChanged.invoke(color.toArgb())
                    // A pick closes the sheet: it is the colour the caller chose.
                    onConfirmed.invoke(color.toArgb())
                }

                override fun onColorConfirmed(color: Color) {
                    onConfirmed.invoke(color.toArgb())
                }

                // A dismissal is reported through onCanceled.
                override fun onDismiss() {
                    onCanceled.invoke()
                }

            }
        )
        // Attaching comes first. If no host is registered yet, dispatch returns early, and the
        // request is sent when a host registers through createPickerAction.
        ensureAttached()
        dispatchPendingRequest()
    }
}
