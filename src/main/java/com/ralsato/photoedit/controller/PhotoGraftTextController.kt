/*
 * Keeps a text layer's spans in step between the TextSpanView editor and the current layer's
 * TextLayerDelegate as the text panel opens, confirms and closes. loadContent, onConfirmText and
 * syncSpansFromDelegate read the delegate's spans into the two span fields and the editor. They
 * also hook the delegate's release callback and alpha listener to the editor. showWithCallback,
 * hideWithCallback and onConfirmText push spans back to the delegate. The span fields stay null,
 * and pushes skip them, until a current layer with a TextLayerDelegate has been read. Hiding also
 * clears every text layer's border and refreshes the host.
 */
package com.ralsato.photoedit.controller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.span.TextSpan
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.text.TextController
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.photoedit.widget.TextSpanView

/**
 * The base class gets no-op show and hide animation listeners; only the show and hide callbacks
 * are passed through.
 */
class PhotoGraftTextController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    constraintLayout: ConstraintLayout,
    textEditView: TextSpanView,
    onShowCallback: ((renderType: Int) -> Unit)?,
    onHideCallback: ((renderType: Int) -> Unit)?,
) : TextController(
    activity = activity,
    rootLayout = rootLayout,
    DB = DB,
    renderContentBindView = renderContentBindView,
    showAnimListener = {},
    hideAnimListener = {},
    onShowCallback = onShowCallback,
    onHideCallback = onHideCallback,
) {

    // Last spans read from the current delegate. Each is null until a read finds a
    // TextLayerDelegate, and while null it is skipped when spans are pushed.
    var textSpan: TextSpan? = null
    var bgColorAndStrokeSpan: TextSpan? = null

    var clRoot: ConstraintLayout
    // Set once in init. On hide and confirm its spans are cloned into the delegate, and it takes
    // rotation and alpha from the delegate.
    var textEditView: TextSpanView

    init {
        this.clRoot = constraintLayout
        this.textEditView = textEditView
    }

    override fun prepareHide() {
        super.prepareHide()
        // The photo editor fits its picture above its tool bar, below this panel: the panel keeps to its rows here, without
        // the style page's minimum that graft's canvas is placed for.
        binding?.flFontController?.minimumHeight = 0
    }

    // The stored spans are applied before the base class shows the panel. With no current layer,
    // or no TextLayerDelegate on it, nothing is applied.
    override fun showWithCallback(action: ((renderType: Int) -> Unit)?) {
        val textDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            textSpan?.let { delegate.applyTextSpan(it) }
            bgColorAndStrokeSpan?.let { delegate.applyTextBgColorAndStrokeSpan(it) }
        }
        super.showWithCallback(action)
    }


    override fun hideWithCallback(callback: ((renderType: Int) -> Unit)?) {
        val textDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            textSpan?.let { delegate.applyTextSpan(it) }
            bgColorAndStrokeSpan?.let { delegate.applyTextBgColorAndStrokeSpan(it) }
            // Copy textEditView's spans into the layer delegate's spans
            delegate.textSpan.cloneTextSpan(textEditView.textSpan)
            delegate.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.textBgColorAndStrokeSpan)
        }
        // 清除contentView中所有TextLayer边框
        renderContent?.layers?.forEach { layer ->
            layer.getDelegateAs(TextLayerDelegate::class.java)?.clearBorder()
        }
        // The refresh runs after every border is cleared and before the base hide, so the host
        // redraws without borders.
        renderContent?.viewHost?.notifyRefresh()
        super.hideWithCallback(callback)
    }

    override fun onKeyboardShown(keyboardHeight: Int, screenHeight: Int) {
        // The style controller is initialised before the base class handles the keyboard height.
        initStyleController()
        super.onKeyboardShown(keyboardHeight, screenHeight)
    }

    override fun loadContent(isNewLayer: Boolean) {
        super.loadContent(isNewLayer)
        // The add button is hidden after the base class loads content, so its visibility wins.
        binding?.tvEditAdd?.visibility = View.GONE
        val textDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            textSpan = delegate.textSpan
            bgColorAndStrokeSpan = delegate.textBgColorAndStrokeSpan
            textEditView.setTextSpans(delegate.textSpan, delegate.textBgColorAndStrokeSpan)
            // When the delegate fires this callback, the editor copies the layer's rotation angle
            // and centre and redraws.
            delegate.setReleaseCallback {
                textEditView.setRotation(
                    delegate.rotationAngle,
                    delegate.rotationCenterX,
                    delegate.rotationCenterY
                )
                textEditView.invalidate()
            }
            delegate.setAlphaListener(textEditView)
        }
        // This is set even when the layer has no TextLayerDelegate, and it may be null.
        textEditView.currentLayer = resolveCurrentLayer()

    }

    override fun onConfirmText(view: View) {
        // Push the stored spans and textEditView's spans to the layer delegate before super handles the input
        val textDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            textSpan?.let { delegate.applyTextSpan(it) }
            bgColorAndStrokeSpan?.let { delegate.applyTextBgColorAndStrokeSpan(it) }
            delegate.textSpan.cloneTextSpan(textEditView.textSpan)
            delegate.textBgColorAndStrokeSpan.cloneTextSpan(textEditView.textBgColorAndStrokeSpan)
        }

        // The delegate is looked up again after super rather than reusing textDelegate. The spans
        // read below therefore come from whichever layer is current once super returns.
        super.onConfirmText(view)
        // Re-read the spans from the current TextLayer delegate
        val confirmedDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        confirmedDelegate?.let { delegate ->
            textSpan = delegate.textSpan
            bgColorAndStrokeSpan = delegate.textBgColorAndStrokeSpan

            textEditView.setTextSpans(delegate.textSpan, delegate.textBgColorAndStrokeSpan)
            // Hand textEditView's spans back to the layer delegate.
            delegate.applyTextSpan(textEditView.textSpan)
            delegate.applyTextBgColorAndStrokeSpan(textEditView.textBgColorAndStrokeSpan)
            // As in loadContent and syncSpansFromDelegate, the release callback copies rotation
            // and centre, then redraws.
            delegate.setReleaseCallback {
                textEditView.setRotation(
                    delegate.rotationAngle,
                    delegate.rotationCenterX,
                    delegate.rotationCenterY
                )
                textEditView.invalidate()
            }
            delegate.setAlphaListener(textEditView)
        }
    }

    /**
     * Sync local span references from the current TextLayer delegate.
     */
    fun syncSpansFromDelegate() {
        val textDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        textDelegate?.let { delegate ->
            textSpan = delegate.textSpan
            bgColorAndStrokeSpan = delegate.textBgColorAndStrokeSpan
            textEditView.setTextSpans(delegate.textSpan, delegate.textBgColorAndStrokeSpan)
            delegate.setReleaseCallback {
                textEditView.setRotation(
                    delegate.rotationAngle,
                    delegate.rotationCenterX,
                    delegate.rotationCenterY
                )
                textEditView.invalidate()
            }
            delegate.setAlphaListener(textEditView)
        }
        // The editor is redrawn even when no delegate was found.
        textEditView.invalidate()
    }

    override fun dispatchBack(callback: (suspend (renderType: Int) -> Unit)?): Boolean {
        openAnim = false
        isHiding = false
        animateScale = false
        isHidden = true
        // The editor's alpha goes back to 255, the top of the 0–255 range, before the base class
        // handles back.
        textEditView.canvasAlpha = 255
        return super.dispatchBack(callback)
    }
}
