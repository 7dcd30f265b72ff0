/*
 * Edits the background of a batch cutout: taps in a horizontal list choose an eyedropper, a
 * palette overlay, a solid color or a network image, and each choice rewrites the shared bean and
 * hands it to the listener. The render lifecycle drives the UI. onRenderReset builds the list,
 * onRenderLoaded hides and disables the top buttons, and clearRenderContent restores them.
 * onAnimationEnd caches a preview bitmap that onRenderClear puts back. pushStack records the
 * current bean as an undoable BatchBgTransition.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.batchmatting.BatchMattingActivity
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.StableBase
import com.ralsato.cutout.R
import com.ralsato.cutout.adapter.OutlineAdapter
import com.ralsato.cutout.databinding.ActivityBatchMattingBinding
import com.ralsato.cutout.databinding.CtlBackgroundBinding
import com.ralsato.cutout.transitions.BatchBgTransition
import com.ralsato.cutout.transitions.TransitionHistory
import app.render.BaseCutoutLayer
import app.render.path
import app.render.isMaskEnabled
import app.render.isVisible
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * 批量-背景编辑
 */
@Deprecated("已废弃")
class BackgroundControllerBatch(
    activity: AppCompatActivity,
    DB: ActivityBatchMattingBinding,
    @StringRes titleRes: Int
) : CutoutControllerBatch<CtlBackgroundBinding>(activity, DB, titleRes) {

    /**
     * Shared selection state. Every selection path in this class sets exactly one of color or path
     * and nulls the other, so a consumer sees either a solid color or an image file, never both.
     */
    val bean: Bean by lazy { Bean(null, null) }
    private val paletteOverlay: PaletteOverlayController by lazy { PaletteOverlayController(DB.clTop, context) }
    private var attachedPickColorView: PickColorView? = null
    /**
     * Reuses a PickColorView that is already a sibling of the pager, or creates and attaches one.
     * Only a view created here is stored in attachedPickColorView, so detachPickColorView never
     * touches a reused view.
     */
    private val pickColorView by lazy {
        val vp = DB.vp2Large
        val existing = (vp.parent as? ViewGroup)?.children?.filterIsInstance<PickColorView>()?.firstOrNull()
        existing ?: PickColorView(vp.context).also { view ->
            view.bindAndAttach(vp)
            this.attachedPickColorView = view
        }
    }
    private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG) }

    var listener: BatchMattingActivity.BatchConvertListener? = null

    private var outlineAdapter: OutlineAdapter? = null

    /**
     * Clears the callback and ends picking on the view this controller created. It runs before
     * every list click so an active eyedropper stops delivering colors once another item is
     * chosen. It does nothing when the view was reused or never created.
     */
    private fun detachPickColorView() {
        attachedPickColorView?.let {
            it.getPickColorCallback = null
            it.onPickFinished()
        }
    }

    /**
     * The top buttons are hidden only when the pager holds more than one item, but they are
     * disabled in every case. For example, with itemCount 1 they stay visible yet cannot be
     * tapped, and the global switch indicator stays hidden. A null adapter counts as zero items.
     */
    private fun updateControls() {
        batchBinding.bottomTitle.titleView.setText(getTitleRes())
        binding?.let { cb ->
            cb.outlineRadiusSeekBar.isVisible = false
            cb.sizeText.isVisible = false
            cb.softButton.isVisible = false
        }
        if ((batchBinding.vp2Large.adapter?.itemCount ?: 0) > 1) {
            batchBinding.ivPop.isVisible = false
            batchBinding.ivSwitch.isVisible = false
            batchBinding.tvSave.isVisible = false
            batchBinding.globalSwitchIndicator.isVisible = true
        }
        batchBinding.ivPop.isEnabled = false
        batchBinding.ivSwitch.isEnabled = false
        batchBinding.tvSave.isEnabled = false
    }

    override fun getViewId(): Int {
        return R.id.ctl_background
    }

    override fun getStubId(): Int {
        return R.id.ctl_background_stub
    }

    /**
     * Returns without calling callBack when no render content is attached. Otherwise it shows
     * loading, builds the transition from the current bean on the IO dispatcher, and pushes it
     * onto the undo stack keyed by stackKey. It then hides loading with that stack's info and
     * calls callBack on the main thread.
     */
    fun pushStack(callBack: () -> Unit) {
        val renderContent = renderContent ?: return
        renderContent.showLoading(false)
        GlobalScope.launch(Dispatchers.Main) {
            val transition = async(Dispatchers.IO) {
                BatchBgTransition(bean = bean)
            }.await()
            val undoStack = TransitionHistory.getOrCreateStack(renderContent.stackKey)
            undoStack.pushUndo(transition)
            renderContent.hideLoading(undoStack.transitionInfo)
            callBack()
        }
    }

    override fun canExport(): Boolean {
        return true
    }

    override fun canUndo(): Boolean {
        // Undo is offered only when the pager has more than one item. A missing adapter gives
        // false.
        return batchBinding.vp2Large.adapter?.itemCount?.let { it > 1 } ?: false
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // A preview is cached only when the render content is selected. When the flag is false,
        // any older pendingBitmap is left in place but ignored by onRenderClear.
        hasPendingBitmap = renderContent?.isSelected == true
        if (hasPendingBitmap) pendingBitmap = renderContent?.getPreviewBitmap()
    }

    override fun canCancel(): Boolean {
        return true
    }

    override fun attachRenderContent(renderContent: BaseCutoutLayer): Boolean {
        return super.attachRenderContent(renderContent)
    }

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        // Controls are adjusted before the superclass handles the load, and the list selection is
        // reset to none afterwards.
        updateControls()
        super.onRenderLoaded(renderContent)
        outlineAdapter?.setSelectIndex(-1)
    }

    override fun clearRenderContent(immediately: Boolean) {
        // Undoes updateControls: it hides an open eyedropper and clears the list selection, then
        // makes the top buttons visible and enabled again. It also pauses the render content's
        // controller before the superclass clears it.
        if (pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
        }
        batchBinding.ivPop.isVisible = true
        batchBinding.ivSwitch.isVisible = true
        batchBinding.tvSave.isVisible = true
        batchBinding.globalSwitchIndicator.isVisible = false
        renderContent?.pauseController()
        batchBinding.ivPop.isEnabled = true
        batchBinding.ivSwitch.isEnabled = true
        batchBinding.tvSave.isEnabled = true
        super.clearRenderContent(immediately)
    }

    override fun onRenderReset() {
        // The layout manager and adapter are rebuilt on every reset. The adapter's mask flag is
        // false when no render content is attached.
        binding?.let { cb->
            updateControls()
            cb.colorsList.apply {
                val cl = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
                layoutManager = cl
                clearAnimation()
                outlineAdapter = OutlineAdapter(
                    context,
                    renderContent?.isMaskEnabled ?: false,
                    false, true
                )
                adapter = outlineAdapter
                outlineAdapter?.let { itemAdapter ->
                    itemAdapter.setOnItemClickListener { _, _, i ->
                        detachPickColorView()
                        // Without the "more" entry the list starts at the picker, so shift by one
                        val model = if (itemAdapter.isShowMore()) i else (i + 1)

                        // Scrolls to the raw adapter position i, while the branch below uses the
                        // shifted model. For example, when isShowMore is false, tapping i=0 gives
                        // model 1 and opens the eyedropper, and i=1 gives model 2 and opens the
                        // palette.
                        cl.smoothScrollToPosition(cb.colorsList, RecyclerView.State(), i)
                        when (model) {
                            0 -> {}
                            1 -> {
                                pickColorView.startPickColor { colorInt ->
                                    applyPickedColor(colorInt)
                                }
                            }
                            2 -> {
                                paletteOverlay.show { colorInt ->
                                    applyColorFromPalette(colorInt)
                                }
                            }
                            else -> {
                                val bgBean = itemAdapter.getItem(i)

                                // A color on the item takes precedence. The labeled return leaves
                                // the click handler so the image branch is skipped.
                                bgBean.color?.let { colorInt ->
                                    bean.color = colorInt
                                    bean.path = null
                                    dispatchBean()
                                    return@setOnItemClickListener
                                }
                                // An image already saved under saveDir/bigName is applied at once.
                                // Otherwise it is downloaded and the same file check runs again
                                // when the download reports back. A download error is swallowed,
                                // so the selection silently stays unchanged.
                                bgBean.netImageBean?.let {
                                    val file = File(it.saveDir, it.bigName)
                                    if (file.exists()) {
                                        try {
                                            bean.path = file.path
                                            bean.color = null
                                            dispatchBean()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    } else {
                                        NetworkHelper.downloadImage(
                                            it.saveDir, it.baseUri, "", it.bigName
                                        ) { _ ->
                                        }.subscribe(object :
                                            StableBase<Boolean>(i) {
                                            override fun accept(success: Boolean) {
                                                // The success flag is ignored. Only whether the file
                                                // now exists decides if the image is applied.
                                                if (file.exists()) {
                                                    try {
                                                        bean.path = file.path
                                                        bean.color = null
                                                        dispatchBean()
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                    }
                                                }
                                            }
                                        }, object : StableBase<Throwable>(i) {
                                            override fun accept(t: Throwable) {
                                            }
                                        })
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Set in onAnimationEnd and read in onRenderClear to put back the preview taken while the
     * content was selected.
     */
    private var hasPendingBitmap: Boolean = false
    private var pendingBitmap: Bitmap? = null

    override fun onRenderClear() {
        // Notifies the listener, then either restores the cached preview or clears the bitmap and
        // turns crop mode off, before the superclass clears.
        listener?.notifyState(true,false)
        if (hasPendingBitmap) {
            renderContent?.setBitmap(pendingBitmap)
        } else {
            renderContent?.setBitmap(null)
            renderContent?.setCropMode(false)
        }
        super.onRenderClear()
    }

    override fun onRenderRefresh() {
        // Same notification as onRenderClear but with the second flag true.
        listener?.notifyState(true,true)
        super.onRenderRefresh()
    }

    override fun onTouch(motionEvent: MotionEvent): Boolean {
        // Touches are never consumed, so they pass through to other handlers.
        return false
    }

    @Keep
    @Parcelize
    data class Bean(
        @ColorInt
        var color: Int?,
        var path: String?
    ) : Parcelable

    private fun applyPickedColor(color: Int) {
        bean.color = color
        bean.path = null
        dispatchBean()
        // Unlike the palette path, an eyedropper color also clears the list selection, since the
        // picked color matches no list entry.
        outlineAdapter?.setSelectIndex(-1)
    }

    private fun applyColorFromPalette(color: Int) {
        bean.color = color
        bean.path = null
        dispatchBean()
    }

    private fun dispatchBean() {
        // If no listener is set, the bean still changes but nothing is notified.
        listener?.onBeanChanged(bean)
    }
}
