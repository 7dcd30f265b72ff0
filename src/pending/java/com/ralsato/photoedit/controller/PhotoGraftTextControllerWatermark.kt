/*
 * Connects a render with three layers to a TextSpanViewWatermark editor, on top of the
 * TextControllerWatermark base. When the selection changes, onSelectedChanged saves each paired
 * layer's own spans into fields and points the layer at the editor's span objects. Show and hide
 * put the saved spans back on the layers and call cloneTextSpan on them with the editor's spans.
 * They then invalidate every text layer and start the host animation before the base class runs.
 * Release callbacks copy a layer's rotation back to the editor.
 */
package com.ralsato.photoedit.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.span.TextSpan
import com.ralsato.graft.controller.text.TextControllerWatermark
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.photoedit.widget.TextSpanViewWatermark

/**
 * Passes two no-op animator update functions to the base constructor, so the base gets listeners
 * that do nothing on each frame.
 */
class PhotoGraftTextControllerWatermark(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    var constraintLayout: ConstraintLayout,
    private val textEditView: TextSpanViewWatermark,
    onStartShowProc: ((ignored: Int) -> Unit)?,
    onShowEndProc: ((ignored: Int) -> Unit)?,
    onHideEndProc: ((ignored: Int) -> Unit)?,
) : TextControllerWatermark(
    activity,
    rootLayout,
    DB,
    renderContentBindView,
    ::ignoreAnimatorUpdateFirst,
    ::ignoreAnimatorUpdateSecond,
    onStartShowProc,
    onShowEndProc,
    onHideEndProc,
) {
    /**
     * Spans saved from layer 2 in onSelectedChanged, which show and hide assign back onto layer 1.
     * They stay null until a selection change has run with exactly three layers.
     */
    private var lastTextSpan: TextSpan? = null
    private var lastTextBgColorAndStrokeSpan: TextSpan? = null
    /**
     * Spans saved from layer 1 in onSelectedChanged, which show and hide assign back onto layer 2.
     */
    private var textSpan: TextSpan? = null
    private var textBgColorAndStrokeSpan: TextSpan? = null

    override fun prepareHide() {
        super.prepareHide()
    }

    override fun showWithCallback(onComplete: ((ignored: Int) -> Unit)?) {
        // Layers 1 and 2 are restored only when there are exactly three layers. With any other
        // count, only the invalidation and animation steps below run.
        if (renderContent?.layers?.size == 3) {
            renderContent?.layers?.getOrNull(1)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    lastTextSpan?.let { dlg.textSpan = it }
                    lastTextBgColorAndStrokeSpan?.let { dlg.textBgColorAndStrokeSpan = it }
                    // After the saved objects are put back, cloneTextSpan is called on them with
                    // the editor's last spans, so the layer draws from its own objects again
                    // instead of the editor's. A null save leaves the delegate's span as it is.
                    dlg.textSpan.cloneTextSpan(textEditView.lastTextSpan)
                    dlg.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.lastTextBgColorAndStrokeSpan)
                }
            renderContent?.layers?.getOrNull(2)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    textSpan?.let { dlg.textSpan = it }
                    textBgColorAndStrokeSpan?.let { dlg.textBgColorAndStrokeSpan = it }
                    // Same as for layer 1, but with the spans saved from layer 1 and the editor's
                    // current spans.
                    dlg.textSpan.cloneTextSpan(textEditView.textSpan)
                    dlg.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.textBgColorAndStrokeSpan)
                }
        }
        // Each layer that has a TextLayerDelegate is invalidated so its restored spans are
        // redrawn. Layers without one are skipped.
        renderContent?.layers?.forEach { layer ->
            (layer.getDelegateAs(TextLayerDelegate::class.java))?.invalidateLayer()
        }
        // The host animation starts before the base show runs.
        renderContent?.viewHost?.startAnimation()
        super.showWithCallback(onComplete)
    }

    override fun hideWithCallback(onComplete: ((ignored: Int) -> Unit)?) {

        // Same restore steps as showWithCallback, run before the base hide.
        if (renderContent?.layers?.size == 3) {
            renderContent?.layers?.getOrNull(1)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    lastTextSpan?.let { dlg.textSpan = it }
                    lastTextBgColorAndStrokeSpan?.let { dlg.textBgColorAndStrokeSpan = it }
                    dlg.textSpan.cloneTextSpan(textEditView.lastTextSpan)
                    dlg.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.lastTextBgColorAndStrokeSpan)
                }
            renderContent?.layers?.getOrNull(2)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    textSpan?.let { dlg.textSpan = it }
                    textBgColorAndStrokeSpan?.let { dlg.textBgColorAndStrokeSpan = it }
                    dlg.textSpan.cloneTextSpan(textEditView.textSpan)
                    dlg.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.textBgColorAndStrokeSpan)
                }
        }
        renderContent?.layers?.forEach { layer ->
            (layer.getDelegateAs(TextLayerDelegate::class.java))?.invalidateLayer()
        }
        renderContent?.viewHost?.startAnimation()
        super.hideWithCallback(onComplete)
    }

    override fun onKeyboardShown(keyboardHeight: Int, navigationBarHeight: Int) {
        // Text styles are cleared before the base reacts to the keyboard height.
        clearTextStyles()

        super.onKeyboardShown(keyboardHeight, navigationBarHeight)
    }

    override fun onSelectedChanged(selected: Boolean) {
        super.onSelectedChanged(selected)
        // Runs on every call, whether selected is true or false. Because it comes after super, it
        // overrides any visibility the base just set.
        binding?.editAddButton?.visibility = View.GONE
        // Only the layer count gates this swap; it runs for both values of selected.
        if (renderContent?.layers?.size == 3) {
            // Original spans are saved crosswise: layer 1's into textSpan*, layer 2's into lastTextSpan*.
            renderContent?.layers?.getOrNull(1)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    dlg.setTextEditEnabled(true)
                    textSpan = dlg.textSpan
                    textBgColorAndStrokeSpan = dlg.textBgColorAndStrokeSpan
                    // The layer's original spans are bound to the editor first. The layer is then
                    // pointed at the editor's last-span objects, so layer and editor share them
                    // while editing.
                    textEditView.bindLastTextSpans(dlg.textSpan, dlg.textBgColorAndStrokeSpan)
                    dlg.textSpan = textEditView.lastTextSpan
                    dlg.textBgColorAndStrokeSpan = textEditView.lastTextBgColorAndStrokeSpan
                    // When the layer is released, its rotation is copied to the editor.
                    dlg.setReleaseCallback {
                        refreshLastTextStyle(this@PhotoGraftTextControllerWatermark, dlg)
                    }
                    dlg.setAlphaListener(textEditView)
                }
            renderContent?.layers?.getOrNull(2)?.getDelegateAs(TextLayerDelegate::class.java)
                ?.let { dlg ->
                    dlg.setTextEditEnabled(true)
                    lastTextSpan = dlg.textSpan
                    lastTextBgColorAndStrokeSpan = dlg.textBgColorAndStrokeSpan
                    // Same swap for layer 2, using the editor's current spans instead of its last
                    // spans.
                    textEditView.bindTextSpans(dlg.textSpan, dlg.textBgColorAndStrokeSpan)
                    dlg.textSpan = textEditView.textSpan
                    dlg.textBgColorAndStrokeSpan = textEditView.textBgColorAndStrokeSpan
                    dlg.setReleaseCallback {
                        refreshTextStyle(this@PhotoGraftTextControllerWatermark, dlg)
                    }
                    dlg.setAlphaListener(textEditView)
                }
        }
    }

    override fun dispatchBack(callback: (suspend (Int) -> Unit)?): Boolean {
        // Clears the animation flags and marks the controller hidden. It then resets the editor's
        // canvas alpha to 255 before the base handles back.
        openAnim = false
        hiding = false
        animateScale = false
        hidden = true

        textEditView.setCanvasAlpha(255)
        return super.dispatchBack(callback)
    }

    companion object {
        /**
         * Copies X, Y and Z rotation from layer 1's delegate to the editor and redraws it.
         * refreshTextStyle does the same for layer 2.
         */
        private fun refreshLastTextStyle(
            controller: PhotoGraftTextControllerWatermark,
            dlg: TextLayerDelegate
        ) {
            controller.textEditView.setRotate(dlg.rotateX, dlg.rotateY, dlg.rotateZ)
            controller.textEditView.invalidate()
        }

        private fun refreshTextStyle(
            controller: PhotoGraftTextControllerWatermark,
            dlg: TextLayerDelegate
        ) {
            controller.textEditView.setRotate(dlg.rotateX, dlg.rotateY, dlg.rotateZ)
            controller.textEditView.invalidate()
        }

        /**
         * Empty animator update handlers passed to the base constructor.
         */
        private fun ignoreAnimatorUpdateFirst(animator: ValueAnimator) {
        }

        private fun ignoreAnimatorUpdateSecond(animator: ValueAnimator) {
        }
    }
}
