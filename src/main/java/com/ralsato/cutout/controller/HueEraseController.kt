/*
 * Erases or keeps pixels by a colour the user picks. When a colour is picked on the PickColorView,
 * the HueMode created in onRenderLoaded processes the render layer with it. Each successful pass
 * is stored as a Bean (colour plus tolerance) in a list with a current index, which undo and redo
 * move along. The tolerance seek bar value is saved in MMKV, and changing it re-runs the newest
 * step. The mode stays null until onRenderLoaded, so picking before then changes nothing.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.content.DialogInterface
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlHueEraseBinding
import com.ralsato.cutout.mode.HueMode
import com.ralsato.cutout.utils.ImageOperation
import com.tencent.mmkv.MMKV
import app.render.BaseCutoutLayer
import app.render.isVisible
import app.render.sendMessage

class HueEraseController(activity: AppCompatActivity, DB: ActivityCutoutBinding,
                         @StringRes titleResId: Int) : CutoutController<CtlHueEraseBinding>(activity, DB, titleResId),
    DialogInterface.OnCancelListener
 {
     // Null unless the hosting context is a CutoutActivity, in which case every call on it is
     // skipped.
     private val loadDialog: LoadDialog?
         get() = (context as? CutoutActivity)?.loadDialog

    // Reuses a PickColorView already placed in the panel, otherwise creates one over the cutout view
    val pickColorView: PickColorView by lazy {
        renderContent
        var view: PickColorView? = null
        (binding?.root as? ViewGroup)?.let { viewGroup ->
            for (i in 0 until (viewGroup.childCount)) {
                val child = viewGroup.getChildAt(i)
                if (child is PickColorView) {
                    view = child
                    break
                }
            }
        }
        if (view == null) {
            PickColorView(context).also { pickColorView ->
                pickColorView.bindAndAttach(DB.cutoutView)
            }
        } else view!!
    }

    // Every use is null-safe, so picks, undo and redo before onRenderLoaded leave the image
    // untouched.
    private var mode: HueMode? = null
    // True when navigator tab 0 is selected; HueMode reads it through the property reference
    // passed in onRenderLoaded.
    private var isDelete = true
    var toastMessage = true
        set(value) {
            if (value != field) field = value
        }
    var isEditing = false
    private var selectedBean: Bean? = null
    // -1 means no recorded step; otherwise it points at the current entry of history, and any
    // entries after it are redo steps.
    private var historyIndex = -1
    private var history = ArrayList<Bean>()

    // Cleared while undo and redo write the tolerance seek bar, so its progress listener does not
    // re-run processing for that programmatic change.
    var isRestoring = true
    var callback: ((Boolean) -> Unit)? = null

    fun getMagicStrength(): Float {
        // A tolerance of 0 becomes 0.1 so the strength is never zero, e.g. progress 0f gives 0.1f
        // while 2.5f stays 2.5f; with no binding the result is 1.
        return binding?.toleranceSeekBar?.progress?.let { if (it == 0f) 0.1f else it } ?: 1f
    }

    override fun getContainerResId(): Int {
        return R.id.ctl_hue_erase
    }

    override fun getContentResId(): Int {
        return R.id.ctl_hue_cutout_stub
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Picking starts by itself once the show animation ends with the panel visible.
        if (isPanelShown()) startPicking()
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        return true
    }

    fun startPicking() {
        binding?.run {
            colourPickerText.isSelected = true
            colourPickerImage.isSelected = true
        }
        // The selected state marks the picker as active until a colour arrives; a step is recorded
        // only if startProcess reports the pass as processed.
        pickColorView.startPickColor { color ->
            renderContent?.let {
                mode?.startProcess(it, color) { isProcessed ->
                    recordHistory(color, isProcessed)
                }
            }
            // The white-edge controls appear once a colour is picked.
            setRemoveEdgeVisible(true)
            binding?.run {
                colourPickerText.isSelected = false
                colourPickerImage.isSelected = false
            }
        }
    }

    override fun getMode(): Int {
        return 10
    }

    override fun canSave(): Boolean {
        return false
    }

    fun undo() {
        pickColorView.visibility = View.INVISIBLE
        binding?.run {
            colourPickerText.isSelected = false
            colourPickerImage.isSelected = false
        }
        mode?.resetWorkBitmap()
        // Example: with three steps and index 2, undo moves to index 1 and loads that step's
        // tolerance into the seek bar; at index 0 the index only drops to -1.
        if (historyIndex > 0) {
            historyIndex--
            isRestoring = false
            binding?.toleranceSeekBar?.progress = history[historyIndex].tolerance
            isRestoring = true
        } else if (historyIndex == 0) historyIndex--
    }

    fun redo() {
        pickColorView.visibility = View.INVISIBLE
        binding?.run {
            colourPickerText.isSelected = false
            colourPickerImage.isSelected = false
        }
        // The index advances only while a later step exists, and the seek bar then shows that
        // step's tolerance.
        mode?.copyWorkBitmap()
        if (historyIndex < history.size - 1) {
            historyIndex++
            isRestoring = false
            binding?.toleranceSeekBar?.progress = history[historyIndex].tolerance
            isRestoring = true
        }
    }

    fun reset() {
        pickColorView.visibility = View.INVISIBLE
        binding?.run {
            colourPickerText.isSelected = false
            colourPickerImage.isSelected = false
        }
        setRemoveEdgeVisible(false)
        // Only the step list is emptied here; the rendered image is not reset.
        historyIndex = -1
        history.clear()
    }

    fun hidePickColor() {
        pickColorView.visibility = View.INVISIBLE
        setRemoveEdgeVisible(false)
    }

     fun setRemoveEdgeVisible(isVisible: Boolean) {
         binding?.run {
             // isInvisible keeps the views' layout space while hiding them.
             removeWhiteEdgeSeekBar.isInvisible = !isVisible
             removeWhiteEdgeText.isInvisible = !isVisible
         }
     }

    private fun recordHistory(color: Int, isLegal: Boolean) {
        if (isLegal) {
            // Example: with steps [A,B,C] at index 0, picking D sets the index to 1 and inserts
            // it, giving [A,D,B,C]; the loop below then trims this to [A,D].
            historyIndex++
            history.add(historyIndex, Bean(color, getMagicStrength()))
            // Drop the redo steps that follow the newly recorded one
            if (historyIndex < history.size - 1) {
                history.run {
                    // Removing from the end downward keeps the remaining indices valid during the
                    // loop.
                    for (index in size - 1 downTo historyIndex + 1)
                        removeAt(index)
                }
            }
        }
    }

    override fun onRenderClear() {
        val mmkv = MMKV.defaultMMKV()
        binding?.run {
            hueEraseController = this@HueEraseController
            colourPickerLayout.isVisible = true
            setRemoveEdgeVisible(false)
            helpImage.isInvisible = true

            ImageOperation.setupNavigator(magicIndicator, R.array.hue_and_auto) { position ->
                mode?.clearPoints()
                val bool = isDelete
                isDelete = position == 0
                if (bool != isDelete) startPicking()
            }
            colourPickerLayout.setOnClickListener {
                // Tapping the picker area toggles between hiding the picker and starting a new
                // pick.
                if (pickColorView.isShown) {
                    binding?.run {
                        colourPickerText.isSelected = false
                        colourPickerImage.isSelected = false
                    }
                    pickColorView.hide()
                } else startPicking()
            }
            toleranceSeekBar.setPattern("0.0")
            // Restored from MMKV, defaulting to 1.5 on first use.
            toleranceSeekBar.progress = mmkv.decodeFloat("hueCutout_tolerance", 1.5f)
            toleranceSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.SeekBarListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
                    // Reprocessing needs a recorded step, a hidden picker and no undo/redo write
                    // in progress, and the current step must be the newest one.
                    if (historyIndex >= 0) {
                        if (pickColorView.isVisible) return
                        if (isRestoring && history.size == historyIndex + 1)
                            mode?.processAgain(history[historyIndex])
                    }
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    // Saved on every release; the new value is also written into the current step,
                    // so later undo and redo restore it.
                    mmkv.encode("hueCutout_tolerance", seekBar.progress)
                    if (historyIndex >= 0) {
                        if (pickColorView.isVisible) return
                        history[historyIndex].run {
                            tolerance = seekBar.progress
                        }
                    }
                }
            }
            // Shared with the listener below so that only a user drag calls setTolerance, not the
            // reset to 0 after release.
            var isTracking = false
            // 去白边功能
            removeWhiteEdgeSeekBar.setPattern("0.0")
            removeWhiteEdgeSeekBar.onSeekBarChangeListener = object : IndicatorSeekBar.SeekBarListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUserTouch: Boolean) {
                    if (isTracking) mode?.setTolerance(progress.toInt())
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) { isTracking = true }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    isTracking = false
                    // The white-edge removal runs on release, then the bar returns to 0 while
                    // isTracking is already false.
                    mode?.removeWhiteEdge()
                    removeWhiteEdgeSeekBar.progress = 0f
                }
            }
        }
    }

     override fun onCancel(dialog: DialogInterface?) {
     }

     override fun onRenderReset() {
     }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)
         // While this panel holds the render, the load dialog becomes cancellable with a no-op
         // cancel handler; releaseRenderContent undoes both.
         loadDialog?.run {
             setCancelable(true)
             setOnCancelListener(this@HueEraseController)
         }
        // The function references let HueMode read the current strength and delete flag on each
        // pass rather than values fixed at creation.
        mode = HueMode(renderContent, this::getMagicStrength, this::isDelete)
        // The toast is shown only on the first render load for this controller.
        if (toastMessage) {
            toastMessage = false
            ToastUtils().apply {
                setGravity(Gravity.CENTER, 0, 0)
                setDurationIsLong(true)
                show(R.string.cutout_hue_erase_toast)
            }
        }
    }

    override fun releaseRenderContent(ensureSave: Boolean) {
        super.releaseRenderContent(ensureSave)
        loadDialog?.run {
            setCancelable(false)
            setOnCancelListener(null)
        }
         // Releasing the render ends any pick in progress and notifies the callback with true.
         pickColorView.onPickFinished()
         callback?.invoke(true)
    }

    fun applyInstaAlphaMode() {
        renderContent?.sendMessage(1009, "InstaAlpha")
    }

    override fun getScaleX(): Float {
        // The background view's top, or null without a binding, is passed to addOffset with the
        // base scale.
        return addOffset(super.getScaleX(), binding?.backgroundView?.top)
    }

     // One history step; tolerance stays mutable because releasing the tolerance seek bar rewrites
     // it after the step is recorded.
     data class Bean(var color: Int, var tolerance: Float) {
         override fun toString(): String {
             return "Bean(color=$color, tolerance=$tolerance)"
         }
     }
}
