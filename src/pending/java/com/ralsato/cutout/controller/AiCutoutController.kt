package com.ralsato.cutout.controller

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_ui.databinding.CtlAiCutout1Binding
import com.ralsato.common_ui.dialog.BecomeVipTask
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.PicubErrorDialog
import com.ralsato.common_ui.imageSeparation.ImageSegUtil1
import com.ralsato.common_ui.imageSeparation.ImageSeparationStartListener
import com.ralsato.common_ui.imageSeparation.ProcessController
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.picub.PicubException
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.state.MaskState
import com.ralsato.cutout.transitions.TransitionHistory
import app.config4.ComponentNavigator
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import app.render.baseBitmap
import app.render.clearMode
import app.render.getStackKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AiCutoutController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes labelRes: Int
) :
    CutoutController<CtlAiCutout1Binding>(activity, DB, labelRes),
    ImageSeparationStartListener {

    private var renderState: MaskState? = null

    private var imageSegUtil: ImageSegUtil1? = null

    private var cachedBitmap: Bitmap? = null

    /**
     * Flag value 6 is FILTER_BITMAP_FLAG | DITHER_FLAG.
     */
    private val paint by lazy { Paint(6) }

    private var errorDialog: PicubErrorDialog? = null

    private var animationPending = true

    val animator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener(this@AiCutoutController)
            addListener(this@AiCutoutController)
        }
    }

    /**
     * This is null when the context is not a CutoutActivity.
     */
    private val loadDialog2: LoadDialog?
        get() = (context as? CutoutActivity)?.loadDialog

    override fun getMode() = 2

    override fun getContentResId() = R.id.ctl_ai_cutout_stub
    override fun getContainerResId(): Int {
        return R.id.ctl_ai_cutout1
    }

    override fun onRenderClear() {
        binding?.apply {
            llManual.visibility = View.GONE
            imageSegUtil = ImageSegUtil1(
                context, this, this@AiCutoutController, true,
                context.lifecycleScope, true
            ).also {
                cutoutBinding.flPagContainer.also { pagContainer ->
                    it.setFrameContainer(pagContainer)
                }
            }
        }
    }

    override fun attachRenderContent(renderContent: BaseCutoutLayer) =
        imageSegUtil?.updateAiMode().run {
            imageSegUtil?.hideGroup()
            super.attachRenderContent(renderContent)
        }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        animationPending = true
        super.onRenderLoaded(renderContent)
        // The snapshot is taken after super has loaded the layer. Refreshes restore the layer to
        // this state.
        renderState = MaskState(renderContent)
        renderContent.pauseController()
    }

    override fun onRenderRefresh() {
        renderContent?.also { renderContent ->
            renderState?.restoreState(renderContent)
        }?.pauseController()
        super.onRenderRefresh()
    }

    override fun onLoadingChanged(isLoadingVisible: Boolean) {}

    override fun onStart2() {
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onError(error: Throwable?) {
    }

    override fun isActive(): Boolean {
        // A running animator keeps the controller active even after the base class reports it
        // idle.
        return super.isActive() || animator.isRunning
    }

    override fun onCompleted(result: Boolean) {
        renderContent?.setPreviewBitmap(null)
        // animationPending is cleared before the animator starts, so one load plays the animation
        // at most once. onRenderLoaded sets it again.
        if (result && animationPending) {
            animationPending = false
            animator.start()
        }
    }

    override fun onResult(
        result: Bitmap
    ) {
        renderState?.let {
            renderContent?.let { renderContent ->
                if (!result.isRecycled) {
                    // A mutable copy is drawn on, so the incoming result is left untouched; a null
                    // config falls back to ARGB_8888.
                    val copyBitmap = result.copy(result.config ?: Bitmap.Config.ARGB_8888, true)
                    if (renderContent.isPositiveCutout()) {
                        val canvas = ImageUtils3.obtainCanvas()
                        // Inverted mask is built once and reused for later results
                        val maskBitmap = cachedBitmap ?: renderContent.maskBitmap.also { bitmap ->
                            canvas.setBitmap(bitmap)
                            // The state must be a MaskSnapshot; any other state type throws
                            // ClassCastException here.
                            canvas.drawBitmap((it.state as MaskState.MaskSnapshot).mask, 0f, 0f, paint)
                            canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_OUT)
                            cachedBitmap = bitmap
                        }
                        canvas.setBitmap(copyBitmap)
                        paint.xfermode = renderContent.clearMode
                        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
                        // The paint is shared, so the clear xfermode must be removed before any
                        // later plain draw, such as the one in the else branch.
                        paint.xfermode = null
                        ImageUtils3.releaseCanvas(canvas)
                    } else {
                        val canvas = ImageUtils3.obtainCanvas()
                        canvas.setBitmap(copyBitmap)
                        canvas.drawBitmap((it.state as MaskState.MaskSnapshot).mask, 0f, 0f, paint)
                        ImageUtils3.releaseCanvas(canvas)
                    }

                    renderContent.setMask(copyBitmap)
                    renderContent.pauseController()
                }
            }
        }
    }

    override fun onReady(request: ProcessController) {
        renderContent?.apply {
            setPreviewBitmap(null)
        }
        // The overlay is reset even when there is no render content. The error dialog is shown
        // only when content exists.
        if (!hasRenderContent()) {
            return
        }
        (errorDialog ?: PicubErrorDialog(context, useAutoCutout = false).apply {
            errorDialog = this
        }).apply {
            combinedListener = object : PicubErrorDialog.CombinedListener {
                override fun onShowFallback() {
                    request.proceed()
                }

                override fun onBecomeVip(dialog: Dialog) {
                    // A successful upgrade retries the request, and a failed one proceeds. The
                    // dialog is dismissed before the task runs.
                    BecomeVipTask(this@AiCutoutController.context, { isSuccess ->
                        if (isSuccess) {
                            request.retry()
                        } else {
                            request.proceed()
                        }
                    }).apply {
                        key = "一键抠图皮卡次数限制"
                    }.let {
                        dialog.dismiss()
                        it.run()
                    }
                }

                override fun close() {
                    request.proceed()
                    // The default item is selected only when proceeding has left the request
                    // stopped.
                    if (!request.isRunning) {
                        imageSegUtil?.selectDefaultItem()
                    }
                }

                override fun onDetermine(dialog: Dialog) {
                    dialog.dismiss()
                    request.proceed()
                    imageSegUtil?.selectDefaultItem()
                }

                override fun onRetry(dialog: Dialog) {
                    dialog.dismiss()
                    request.proceed()
                }

                override fun onDismiss(dialog: Dialog) {
                    dialog.dismiss()
                    request.retry()
                }
            }
        }.showError(
            request.error,
            show = request.isRunning,
        )
    }

    override fun releaseRenderContent(isFullRelease: Boolean) {
        errorDialog = null
        cachedBitmap?.apply {
            if (!isRecycled) {
                // The cached mask is not recycled while it is the layer's current result bitmap,
                // because that bitmap is still in use there.
                if (renderContent?.resultBitmap != this) {
                    recycle()
                }
            }
        }
        cachedBitmap = null
        // Super release runs before the segmentation resources are freed.
        super.releaseRenderContent(isFullRelease)
        imageSegUtil?.releaseResources()
        renderState = null
    }

    override fun onReset() {
        // When the AI can still start, the reset is routed through the navigator. Otherwise the
        // current state is pushed as an undo transition first.
        imageSegUtil?.takeIf {
            it.canStartAi()
        }?.let { _ ->
            registerGoActivity()
        } ?: run {
            imageSegUtil?.let {
                it.reportConfirmClick()
            }
            renderState?.also {
                it.renderContent.showLoading(false)
                it.getTransitionAsync { transition ->
                    TransitionHistory.getOrCreateStack(it.renderContent.getStackKey()).apply {
                        pushUndo(transition)
                    }.let { stack ->
                        it.renderContent
                            .hideLoading(stack.transitionInfo)
                        // Super reset waits for the async transition, so the undo entry exists
                        // before the reset finishes.
                        super.onReset()
                    }
                }
            } ?: let {
                // Without a snapshot there is nothing to push, so the reset happens at once.
                super.onReset()
            }
        }
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun canUseCache(): Boolean {
        return false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Segmentation begins only if onRenderLoaded has set animationPending again since the
        // animation started, and only while the panel is shown.
        if (isPanelShown() && animationPending) {
            renderContent?.also {
                imageSegUtil?.run {
                    setLoadDialog(loadDialog2)
                    ImageSegUtil1.resetStaticFlags()
                    begin(it.baseBitmap, true)
                }
            }
        } else {
            !isPanelShown()
        }
    }

    private fun registerGoActivity() {
        ComponentNavigator.openVipOrSdVvAsync("抠图_一键抠图_方案二"
        ) { _: CC?, _: CCResult? ->
            val value = ComponentNavigator.sharedData().getValue("CC_NULL_KEY")
            // A true shared value re-runs onReset. Anything else shows the error dialog, and
            // dismissing that dialog re-runs onReset.
            if (value as? Boolean == true) {
                this@AiCutoutController.onReset()
            } else context.lifecycleScope.launch(Dispatchers.Main) {
                val dialog = errorDialog ?: PicubErrorDialog(
                    context,
                    useAutoCutout = false
                ).also { errorDialog = it }
                dialog.combinedListener = object : PicubErrorDialog.CombinedListener {
                    override fun close() {}
                    override fun onShowFallback() {}
                    override fun onBecomeVip(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onDetermine(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onRetry(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun onDismiss(dialog: Dialog) {
                        context.lifecycleScope.launch(Dispatchers.Main) {
                            onReset()
                            dialog.dismiss()
                        }
                    }
                }
                dialog.showError(PicubException(0), show = true)
            }
        }
    }
}
