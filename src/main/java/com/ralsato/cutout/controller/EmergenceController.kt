/*
 * Runs a "渐现" panel: a seek bar value drives a background render of the layer's alpha source
 * bitmap into a reusable mask bitmap, which is then shown on the layer. When a layer loads, the
 * controller caches the layer's source bitmap and name-derived mask path, and resets the slider to
 * 0. Refresh puts those cached values back onto the layer, and release clears them. A flag allows
 * only one render at a time. Reset either pushes a mask transition onto the layer's undo stack
 * directly or builds one on an IO thread first.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import app.render.BaseCutoutLayer
import app.render.maskBitmap
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.AppSettings
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlEmergenceBinding
import com.ralsato.cutout.transitions.MaskTransition
import com.ralsato.cutout.transitions.Transition
import com.ralsato.cutout.transitions.TransitionFactory
import com.ralsato.cutout.transitions.undoStackOf
import com.ralsato.toolkit.Toolkit
import io.reactivex.rxjava3.core.Observable

/**
 * 渐现控制器
 */
class EmergenceController(
    val activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int
) : CutoutController<CtlEmergenceBinding>(
    activity,
    DB,
    titleRes,
) {

    /**
     * Set when a render starts and cleared only in showBitmap, so a slider change that arrives
     * mid-render is skipped rather than queued.
     */
    private var processing = false
    /**
     * Last whole-number slider value; 0 means the plain source alpha is shown without rendering.
     */
    private var progress = 0
    /**
     * Cached source for the current layer; filled lazily by resolveSourceBitmap and dropped in
     * releaseRenderContent.
     */
    private var originalBitmap: Bitmap? = null
    private var maskPath: String? = null
    /**
     * Render destination, taken once from the layer's mask bitmap and overwritten by every render.
     */
    private var resultBitmap: Bitmap? = null

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Stops the layer's controller once the panel's show animation has finished.
        if (isPanelShown()) {
            renderContent?.pauseController()
        }
    }

    override fun canSave(): Boolean {
        return true
    }

    override fun getMode(): Int = 15

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
        // The layer's name is kept as the mask path, later restored on refresh and used for the
        // reset transition.
        maskPath = renderContent.name
        originalBitmap = resolveSourceBitmap(renderContent)
        binding?.run {
            // A newly loaded layer always starts at strength 0, matching the progress field.
            radiusSeekBar.progress = 0f
            progress = 0
            renderContent.setCropMode(showBgSwitch.isChecked)
        }
    }

    override fun onRenderClear() {
        bindSeekBar()
        binding?.run {
            // The background switch is offered only for layers with a thumbnail; its state is read
            // from and written back to the app settings.
            if (renderContent?.getThumbnail() != null) {
                showBgSwitch.visibility = View.VISIBLE
                val appSettings = AppSettings()
                showBgSwitch.isChecked = appSettings.isCutoutShowBackground
                showBgSwitch.setOnCheckedChangeListener { _, isChecked ->
                    renderContent?.setCropMode(isChecked)
                    appSettings.isCutoutShowBackground = isChecked
                }
            } else {
                showBgSwitch.visibility = View.GONE
            }
        }
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun onRenderRefresh() {
        renderContent?.run {
            // Reapplies the cached source and mask path before the base refresh, so the layer
            // shows its unfiltered state.
            setBitmap(originalBitmap)
            setTempPath(maskPath)
            pauseController()
        }
        super.onRenderRefresh()
    }

    override fun releaseRenderContent(becomeSelected: Boolean) {
        originalBitmap = null
        maskPath = null
        resultBitmap = null
        // Crop mode is turned off and caches are cleared before the base release, so the next
        // layer resolves its own bitmaps.
        renderContent?.setCropMode(false)
        super.releaseRenderContent(becomeSelected)
    }

    override fun canUseCache(): Boolean = false

    override fun onReset() {
        renderContent?.run {
            // At strength 0 nothing was rendered, so only the mask path is restored before the
            // base reset.
            if (progress == 0) {
                setTempPath(maskPath)
            } else {
                showLoading(false)
                val sourceBitmap = resolveSourceBitmap(this)
                // With a known mask path, a MaskTransition is pushed synchronously and execution
                // falls through to the base reset below.
                maskPath?.let { path ->
                    val undoStack = undoStackOf(stackKey)
                    undoStack.pushUndo(MaskTransition(path))
                    hideLoading(undoStack.transitionInfo)
                } ?: let {
                    // Without a mask path, the mask is built off the main thread, and the base
                    // reset runs in the success or error callback instead.
                    Observable.create<Transition> { source ->
                        val mask = TransitionFactory.createMask(sourceBitmap, stackKey)
                        source.onNext(mask)
                    }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ transition ->
                            val undoStack = undoStackOf(stackKey)
                            undoStack.pushUndo(transition)
                            hideLoading(undoStack.transitionInfo)
                            super@EmergenceController.onReset()
                        }, {
                            hideLoading()
                            super@EmergenceController.onReset()
                        })
                    // Returns so the base reset is not called early, before the undo push has
                    // finished.
                    return
                }
            }
        }
        super.onReset()
    }

    override fun getContainerResId(): Int {
        return R.id.ctl_emergence
    }

    override fun getContentResId(): Int {
        return R.id.ctl_emergence_stub
    }

    private fun bindSeekBar() {
        binding?.run {
            radiusSeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    if (fromUser) {
                        // Progress is compared as an integer: moving from 3.0 to 3.7 gives 3 and
                        // does nothing, while 4.2 gives 4 and starts a render.
                        val i = progress.toInt()
                        if (i != this@EmergenceController.progress) {
                            this@EmergenceController.progress = i
                            renderAsync()
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
            })
        }
    }

    private fun renderAsync() {
        val renderer = renderContent ?: return
        if (processing) {
            return
        }
        processing = true
        val old = resolveSourceBitmap(renderer)
        // Strength 0 shows the source directly; showBitmap still clears the processing flag.
        if (progress == 0) {
            showBitmap(old)
            return
        }
        val dest = resolveResultBitmap(renderer)
        Observable.create<Bitmap> { source ->
            Toolkit.TEST_renderBitmap(old, dest, progress)
            source.onNext(dest)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ bitmap ->
                showBitmap(bitmap)
            }, {
                // On failure a null bitmap is shown, which still releases the processing flag.
                showBitmap(null)
            })
    }

    private fun showBitmap(bitmap: Bitmap?) {
        renderContent?.setBitmap(bitmap)
        renderContent?.pauseController()
        processing = false
    }

    /**
     * 缓存的位图为 ALPHA_8 时直接使用，否则取图层生成的 alpha 位图
     */
    private fun resolveSourceBitmap(renderContent: BaseCutoutLayer): Bitmap {
        var bitmap = originalBitmap
        if (bitmap == null) {
            bitmap = renderContent.resultBitmap
            originalBitmap = bitmap
        }
        // An ALPHA_8 cached source is returned as is; otherwise extractAlpha builds a new
        // alpha-only bitmap from the layer's result bitmap on every call.
        return if (bitmap.config == Bitmap.Config.ALPHA_8) {
            bitmap
        } else {
            renderContent.resultBitmap.extractAlpha()
        }
    }

    private fun resolveResultBitmap(renderContent: BaseCutoutLayer): Bitmap {
        val bitmap = resultBitmap
        if (bitmap == null) {
            // The first call stores the layer's mask bitmap so later renders reuse the same
            // destination.
            return renderContent.maskBitmap.also { resultBitmap = it }
        }
        return bitmap
    }
}
