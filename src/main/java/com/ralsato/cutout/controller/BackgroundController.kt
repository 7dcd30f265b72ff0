/*
 * Runs the background-replacement panel of the cutout screen and draws the chosen background under
 * the cut-out layer. Each time the render is cleared, a horizontal item list is rebuilt. A click
 * on an item sends a solid color, a color picked from the screen, a palette color or a decoded
 * network image into the current BackgroundMode, or opens the blend dialog. A BackgroundMode
 * exists only between onRenderLoaded and releaseRenderContent, and drawOverlay draws through it
 * while it exists. toBlend caches the foreground result bitmap under a random key and opens the
 * graft screen with that key and the background's cache key.
 */
package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.ImageDownloader
import com.ralsato.common_utils.net.StableBase
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.adapter.OutlineAdapter
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlOutlineBinding
import com.ralsato.cutout.mode.BackgroundMode
import dialog.builder.DialogButtonBuilder
import image.source.ImageSource2.ImageSourceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import app.render.BaseCutoutLayer
import app.render.isMaskEnabled
import app.render.getResultBitmap
import app.dialog2.SuperDialog
import java.io.File
import java.util.UUID

/**
 * Reuses the outline panel layout (CtlOutlineBinding) and hides its outline-only controls through
 * hideOutlineControls.
 */
class BackgroundController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes titleRes: Int
) : CutoutController<CtlOutlineBinding>(activity, DB, titleRes) {

    /**
     * Replaced by a new adapter on every onRenderClear and null before the first one.
     */
    private var outlineAdapter: OutlineAdapter? = null
    /**
     * Non-null only while a render is loaded; when null, drawOverlay falls back to the parent
     * drawing and color or image picks are dropped.
     */
    private var backgroundMode: BackgroundMode? = null
    /**
     * Set the first time pickColorPanel is resolved, so clearPickColorCallback does nothing before
     * that.
     */
    private var pickColorView: PickColorView? = null

    override fun getContentResId(): Int = com.ralsato.cutout.R.id.ctl_background_stub

    override fun getContainerResId(): Int = com.ralsato.cutout.R.id.ctl_background

    override fun getMode(): Int = 11

    override fun canSave(): Boolean = true

    /**
     * Controls are hidden before the parent load runs, then a fresh BackgroundMode wraps the new
     * layer and the selection is reset to -1 so no item shows as chosen.
     */
    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        hideOutlineControls()
        super.onRenderLoaded(renderContent)
        backgroundMode = BackgroundMode(renderContent)
        outlineAdapter?.setSelectIndex(-1)
    }

    /**
     * Does nothing when the binding is not inflated yet; otherwise it builds a new layout manager
     * and adapter, passing the current layer's mask state to the adapter.
     */
    override fun onRenderClear() {
        val binding = binding
        if (binding != null) {
            hideOutlineControls()
            val rv = binding.rvColors
            // CenterLayoutManager is what lets the click handler's smoothScrollToPosition bring
            // the tapped item to the middle.
            val layoutManager = CenterLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
            rv.layoutManager = layoutManager
            rv.clearAnimation()
            val context = rv.context
            val maskEnabled = renderContent?.isMaskEnabled == true
            val outline = OutlineAdapter(context, maskEnabled, true, true)
            outlineAdapter = outline
            rv.adapter = outline
            outline.setOnItemClickListener { adapter, view, position ->
                onOutlineItemClick(layoutManager, binding, outline, adapter, view, position)
            }

            // The soft button gets a listener here even though hideOutlineControls makes it GONE.
            binding.sivBtnSoft.setOnClickListener { view -> onToggleClick(view) }
        }
    }

    /**
     * Maps a list position to an action; the first three real positions are fixed actions and the
     * rest come from the item's color or network image.
     */
    private fun onOutlineItemClick(
        layoutManager: CenterLayoutManager,
        binding: CtlOutlineBinding,
        adapter: OutlineAdapter,
        _adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Detaches any pending screen-pick callback first, so an earlier pick cannot apply a color
        // after another item was chosen.
        clearPickColorCallback()
        layoutManager.smoothScrollToPosition(binding.rvColors, RecyclerView.State(), position)

        // With show-more on, positions are used as-is (position 0 is the blend entry); with it
        // off, every position shifts up by one, so position 0 becomes realPos 1 (screen pick) and
        // the blend entry cannot be reached.
        val realPos = if (adapter.isShowMore()) position else position + 1
        when (realPos) {
            0 -> {
                // Skips the dialog entirely while BaseActivity reports actions as blocked.
                if (!BaseActivity.isActionBlocked()) {
                    val dialog = DialogButtonBuilder.withMessage(
                        DialogBuildFactory(context).createMessageBuilder()
                            .setTitleResId(R.string.v_dialog_title)
                            .setNeutralResId(R.string.dialog_confirm)
                            .setPositiveResId(R.string.dialog_cancel),
                        com.ralsato.cutout.R.string.cutout_bg_blend_tip
                    )
                        .setEnabled(false)
                        .setAutoDismiss(false)
                        .setCancelable(false)
                        .build()
                    // The dialog is built with auto-dismiss off, so each callback dismisses it
                    // itself; only onTopClick starts blending.
                    dialog.textViewListener = object : SuperDialog.TextViewListener {
                        override fun onCancelClick(textView: TextView) {
                            dialog.dismiss()
                        }

                        override fun onTopClick(textView: TextView) {
                            toBlend()
                            dialog.dismiss()
                        }

                        override fun onConfirmClick(textView: TextView) {
                            dialog.dismiss()
                        }
                    }
                    dialog.show()
                }
                return
            }

            1 -> {
                // After a color is picked from the screen, the list selection is cleared because
                // the color matches no list item.
                pickColorPanel.startPickColor { color ->
                    backgroundMode?.setBackgroundColor(color)
                    outlineAdapter?.setSelectIndex(-1)
                }
                return
            }

            2 -> {
                paletteController.show { color ->
                    backgroundMode?.setBackgroundColor(color)
                }
                return
            }
        }
        // Any other position uses the item's own data; an item with neither a color nor a network
        // image does nothing.
        val item = adapter.getItem(position)
        val tintColor = item.color
        if (tintColor != null) {
            backgroundMode?.setBackgroundColor(tintColor)
            return
        } else {
            val netImage = item.netImageBean
            if (netImage != null) {
                // Images are stored as saveDir/bigName, so an existing file is decoded right away
                // with no download.
                val outFile = File(netImage.saveDir, netImage.bigName)
                if (outFile.exists()) {
                    try {
                        val source = ImageSourceFactory.creator.create(outFile)
                        // decodeLimited produces the bitmap; a decode or create failure is printed
                        // and the current background stays unchanged.
                        val bitmap = source.decodeLimited()
                        backgroundMode?.setBackgroundBitmap(bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return
                }
                // If the file is missing, it is downloaded into the same saveDir/bigName path, and
                // the success callback checks that the file exists before decoding.
                ImageDownloader.downloadImage(
                    netImage.saveDir,
                    netImage.baseUri,
                    "",
                    netImage.bigName,
                    { progress -> onDownloadProgress(progress.toFloat()) }
                ).subscribe(
                    object : StableBase<Boolean>(position) {
                        override fun accept(aBoolean: Boolean) {
                            if (outFile.exists()) {
                                try {
                                    val source = ImageSourceFactory.creator.create(outFile)
                                    val bitmap = source.decodeLimited()
                                    backgroundMode?.setBackgroundBitmap(bitmap)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    },
                    object : StableBase<Throwable>(position) {
                        override fun accept(throwable: Throwable) {
                        }
                    }
                )
                return
            }
        }
    }

    /**
     * Switches to the graft screen with the current cut-out as the foreground; returns quietly
     * when no layer is loaded.
     */
    fun toBlend() {
        val renderContent2 = renderContent ?: return
        renderContent2.showLoading()
        context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A locked layer is given the activity's operation handler before its result
                // bitmap is read.
                if (renderContent2.isLocked()) {
                    (context as? CutoutActivity)?.operationHandlerProvider?.let {
                        renderContent2.setOperationHandler(it)
                    }
                }
                val source = renderContent2.getResultBitmap()
                // The foreground bitmap is passed by cache key, not directly; the background key
                // comes from cacheSource and is null when no BackgroundMode exists.
                val uuid = UUID.randomUUID().toString()
                BitmapCache.getInstance().put(uuid, source)

                val cacheSource = backgroundMode?.cacheSource()
                val event = GraftEvent()
                event.setFgCacheKey(uuid)
                event.setBgCacheKey(cacheSource)
                // A successful result closes this activity; any other result, including null, only
                // hides the loading state so the user can retry.
                ComponentNavigator.openGraftAsync(event) { cc, result ->
                    if (result != null && result.isSuccess) {
                        context.finish()
                    } else {
                        renderContent2.hideLoading()
                    }
                }
            }
        }
    }

    private fun onDownloadProgress(f: Float) {
    }

    /**
     * The parent reset waits until the BackgroundMode reports ready, or runs at once when there is
     * no mode.
     */
    override fun onReset() {
        val backgroundMode = backgroundMode
        backgroundMode?.runWhenReady { super.onReset() } ?: run { super.onReset() }
    }

    /**
     * Once a panel animation ends and the panel is hidden, the list scrolls back to its first item
     * so the next opening starts at the beginning.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        isPanelShown()
        if (!isPanelShown()) {
            if ((outlineAdapter?.itemCount ?: 0) > 0) {
                binding?.rvColors?.scrollToPosition(0)
            }
        }
    }

    /**
     * Returns false for every touch, so this controller never consumes touch events.
     */
    override fun onTouch(motionEvent: MotionEvent): Boolean = false

    /**
     * The mode is dropped first so later draws fall back to the parent. A visible pick panel is
     * hidden with its selection cleared, and the layer's controller is paused before the parent
     * release runs.
     */
    override fun releaseRenderContent(devastate: Boolean) {
        backgroundMode = null
        if (pickColorPanel.visibility == View.VISIBLE) {
            pickColorPanel.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
        }
        renderContent?.pauseController()
        super.releaseRenderContent(devastate)
    }

    /**
     * The background is refreshed before the parent refresh so the redraw uses the updated state.
     */
    override fun onRenderRefresh() {
        backgroundMode?.refresh()
        super.onRenderRefresh()
    }

    override fun canUseCache(): Boolean = false

    /**
     * A layer alpha below 255 is applied to the whole background through an offscreen layer. For
     * example, alpha 128 calls saveLayerAlpha and restores that layer afterwards; at 255, or with
     * no layer, saved stays -1 and nothing is restored.
     */
    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        val renderContent = renderContent
        val alpha = renderContent?.alpha ?: 255
        val saved: Int = if (alpha < 255) {
            canvas.saveLayerAlpha(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), alpha)
        } else {
            -1
        }
        if (backgroundMode != null) {
            backgroundMode?.drawClipped(canvas, paint)
        } else {
            super.drawOverlay(canvas, paint)
        }
        if (saved != -1) {
            canvas.restoreToCount(saved)
        }
    }

    /**
     * Restores this panel's title and hides the outline size, padding, soft and type controls. It
     * also turns show-more on, which makes list positions equal real positions in the click
     * handler.
     */
    private fun hideOutlineControls() {
        cutoutBinding.bottomTitle.titleView.setText(getTitleRes())

        binding?.let {
            it.isbOutlineRadius.visibility = View.GONE
            it.isbOutlinePadding.visibility = View.GONE
            it.tvSize.visibility = View.GONE
            it.tvPadding.visibility = View.GONE
            it.sivBtnSoft.visibility = View.GONE
            it.rvType.visibility = View.GONE
            outlineAdapter?.setShowMore(true)
        }
    }

    /**
     * Created on first use and attached to the root layout.
     */
    private val paletteController: PaletteOverlayController by lazy {
        PaletteOverlayController(DB.rootLayout, context)
    }

    // Reuses a PickColorView already placed beside the root layout, else creates and attaches one.
    private val pickColorPanel: PickColorView by lazy {
        val root: View = DB.rootLayout
        val parent = root.parent as? ViewGroup
        var found: PickColorView? = null
        if (parent != null) {
            // Only the direct children of the root's parent are searched, and the first
            // PickColorView found is used.
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) {
                    found = child
                    break
                }
            }
        }
        (found ?: PickColorView(root.context).also {
            // bindAndAttach runs only for a newly created view, so an existing panel is never
            // attached twice.
            it.bindAndAttach(root)
        }).also { pickColorView = it }
    }

    /**
     * Removes the pick callback and ends any pick in progress; it has no effect until the panel
     * has been created.
     */
    fun clearPickColorCallback() {
        pickColorView?.getPickColorCallback = null
        pickColorView?.onPickFinished()
    }

    /**
     * The button's selected state stores the toggle, and each click flips it and shows or hides
     * the outline to match.
     */
    private fun onToggleClick(view: View) {
        val enable = !view.isSelected
        view.isSelected = enable
        backgroundMode?.setOutlineVisible(enable)
    }
}
