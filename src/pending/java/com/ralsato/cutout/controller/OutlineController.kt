package com.ralsato.cutout.controller

import android.animation.Animator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.MutatorMutex
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.GraftEvent
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.common_utils.net.StableBase
import com.ralsato.cutout.CutoutActivity
import com.ralsato.cutout.R
import com.ralsato.cutout.adapter.OutlineAdapter
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.CtlOutlineBinding
import com.ralsato.cutout.mode.OutlineMode
import com.ralsato.graft.controller.outline.OutlineTypeAdapter
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import dialog.builder.DialogButtonBuilder
import imagesource.ImageSource
import layout.OverScrollExtensions
import app.render.BaseCutoutLayer
import app.render.isPositiveCutout
import app.render.maskBitmap
import java.io.File
import java.util.UUID
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class OutlineController(
    activity: AppCompatActivity,
    DB: ActivityCutoutBinding,
    @StringRes resId: Int,
) : CutoutController<CtlOutlineBinding>(activity, DB, resId) {

    // ── Mode ──────────────────────────────────────────────────────────

    private var outlineMode: OutlineMode? = null

    // ── Pick Color View (lazy, 优先复用根布局同级的已有实例) ─────

    private var createdPickColorView: PickColorView? = null

    private val paletteOverlayLazy = lazy {
        PaletteOverlayController(DB.rootLayout, context)
    }
    private val paletteOverlay get() = paletteOverlayLazy.value

    /**
     * A PickColorView that is already a sibling of rootLayout is reused. Only when none exists is
     * one created and attached.
     */
    private val pickColorViewLazy = lazy {
        val root = DB.rootLayout
        (root.parent as? ViewGroup)?.let { parent ->
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) return@lazy child
            }
        }
        // 兜底：未找到时动态创建并添加
        val v = PickColorView(root.context)
        v.bindAndAttach(root)
        // Only a view created here is tracked. clearPickColorCallback resets this one and never a
        // reused sibling.
        v.also { createdPickColorView = it }
    }
    private val pickColorView get() = pickColorViewLazy.value

    // ── Adapters ──────────────────────────────────────────────────────

    private var outlineAdapter: OutlineAdapter? = null

    private var outlineTypeAdapter: OutlineTypeAdapter? = null

    private val widthFlow = MutableStateFlow(0f)
    private val offsetFlow = MutableStateFlow(0f)
    private val mutatorMutex = MutatorMutex()

    // ═══════════════════════════════════════════════════════════════════
    // AnimatorListener
    // ═══════════════════════════════════════════════════════════════════

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // 面板显示后恢复描边：先恢复颜色，再恢复阴影状态
        if (isPanelShown()) {
            outlineMode?.setOutlineColor(Color.WHITE)
            outlineMode?.setInverted(
                binding?.sivBtnSoft?.isSelected() == true
            )
            outlineAdapter?.setSelectIndex(2)
        }
        // Once the panel is hidden, the colour list scrolls back to its start, but only if it has
        // items.
        if (!isPanelShown() && (outlineAdapter?.itemCount ?: 0) > 0) {
            binding?.rvColors?.scrollToPosition(0)
        }
    }

    override fun onReset() {
        renderContent?.getMaskedBitmap()
        // Without an outline mode the base scale falls back to 1.
        renderContent?.baseScale = outlineMode?.getOutlineScale() ?: 1f
        val mode = outlineMode
        if (mode != null) {
            mode.runOrPushUndo { super.onReset() }
        } else {
            super.onReset()
        }
        // The collector is stopped only after the undo step and super.onSubmit have run.
        context.lifecycleScope.launch(Dispatchers.Unconfined) {
            stop()
        }
    }

    /**
     * Returning false leaves touches unconsumed.
     */
    override fun onTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun getContainerResId(): Int = R.id.ctl_outline
    override fun getContentResId(): Int = R.id.ctl_outline_stub

    override fun canSave(): Boolean = true

    override fun getMode(): Int = 17

    override fun canUseCache(): Boolean = false

    override fun onRenderClear() {
        val b = binding ?: return

        val typeView = b.rvType
        typeView.layoutManager = CenterLayoutManager(typeView.context, 0, false)
        OverScrollExtensions.attach(typeView, 0)
        // The adapter reads the radius progress through this lambda whenever it needs it, rather
        // than keeping a copy.
        outlineTypeAdapter = OutlineTypeAdapter { b.isbOutlineRadius.progress }
        typeView.adapter = outlineTypeAdapter
        outlineTypeAdapter?.setOnItemClickListener { adapter, view, position ->
            onTypeItemClick(adapter, view, position)
        }

        val colorView = b.rvColors
        val manager = CenterLayoutManager(colorView.context, 0, false)
        colorView.layoutManager = manager
        colorView.clearAnimation()
        // This is false when no render content is attached yet.
        val hasCutout = renderContent?.isLocked() ?: false
        val itemAdapter = OutlineAdapter(colorView.context, hasCutout, false, false)
        outlineAdapter = itemAdapter
        colorView.adapter = itemAdapter
        itemAdapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(manager, b, itemAdapter, adapter, view, position)
        }

        b.isbOutlineRadius.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                // This emits on every change, user or programmatic, so setProgress calls also
                // drive the width flow.
                widthFlow.tryEmit(progress)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
        b.isbOutlinePadding.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags emit, so the programmatic setProgress in initSeekBars leaves
                    // the offset at the 0 emitted by beginInit. The offset is progress minus 30%
                    // of max. With max 30 it spans -9..21, and progress 9 gives 0.
                    offsetFlow.tryEmit(progress - seekBar.maxValue * 0.3f)
                }
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
        b.sivBtnSoft.setOnClickListener { onHighlightClick(it) }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Render
    // ═══════════════════════════════════════════════════════════════════

    override fun onRenderLoaded(renderContent: BaseCutoutLayer) {
        super.onRenderLoaded(renderContent)

        // This runs only while isPositiveCutout is false. Setting the flag makes later beginInit
        // calls on the same layer skip the mask conversion.
        if (!renderContent.isPositiveCutout) {
            val maskedBitmap = renderContent.maskBitmap
            CUtils.YNUMPJLQgKAKQbA(renderContent.resultBitmap, maskedBitmap)
            renderContent.setMask(maskedBitmap)
            renderContent.setPositiveCutout(true)
        }

        outlineMode = OutlineMode(renderContent)

        initSeekBars()

        // 初始宽度 = 描边半径 progress + 1
        val initW = (binding?.isbOutlineRadius?.progress ?: 10f) + 1
        widthFlow.tryEmit(initW)
        offsetFlow.tryEmit(0f)
        // Unconfined starts startFlow on the calling thread at once instead of posting it.
        context.lifecycleScope.launch(Dispatchers.Unconfined) {
            startFlow()
        }
    }

    override fun releaseRenderContent(save: Boolean) {
        // outlineMode is cleared first, so the flow's map step and drawOverlay stop touching it.
        outlineMode = null
        // Reading pickColorView forces the lazy lookup, which creates and attaches a view if none
        // was found.
        if (pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.setSelectIndex(-1)
        }
        renderContent?.pauseController()
        super.releaseRenderContent(save)
    }

    override fun onRenderRefresh() {
        outlineMode?.reset()
        super.onRenderRefresh()
        context.lifecycleScope.launch(Dispatchers.Unconfined) {
            stop()
        }
    }

    private suspend fun startFlow() {
        mutatorMutex.mutate {
            withContext(Dispatchers.Main) {
                // Both values are rounded to whole pixels before distinctUntilChanged, so seekbar
                // moves inside one pixel (12.3 then 12.4, both 12) trigger no redraw. conflate
                // then drops values that arrive while the map step is still busy.
                widthFlow
                    .combine(offsetFlow) { width, offset ->
                        Offset(width.roundToInt().toFloat(), offset.roundToInt().toFloat())
                    }
                    .distinctUntilChanged()
                    .conflate()
                    .map { offset ->
                        if (hasRenderContent()) {
                            // The dash patterns are refreshed before createDashEffect, and the
                            // path effect is set before moveBy, all off the main thread because of
                            // flowOn. Only the collect step runs on Main.
                            outlineTypeAdapter?.refreshDashPatterns()
                            outlineMode?.setPathEffect(outlineTypeAdapter?.createDashEffect(), false)
                            outlineMode?.moveBy(offset.x, offset.y, false)
                        }
                    }
                    .flowOn(Dispatchers.Default)
                    .collect {
                        if (hasRenderContent()) {
                            renderContent?.pauseController()
                        }
                    }
            }
        }
    }

    private suspend fun stop() {
        // An empty mutation on the same MutatorMutex cancels the collector that startFlow holds,
        // which is how the outline pipeline is stopped.
        mutatorMutex.mutate { }
    }

    // ═══════════════════════════════════════════════════════════════════
    // Overlay drawing
    // ═══════════════════════════════════════════════════════════════════

    override fun drawOverlay(canvas: Canvas, paint: Paint) {
        val alpha = renderContent?.alpha ?: 255
        // Below full alpha the overlay is drawn into a layer so it blends at the content's alpha.
        // -1 marks that no layer was saved.
        val count = if (alpha < 255) {
            canvas.saveLayerAlpha(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), alpha)
        } else {
            -1
        }
        if (outlineMode != null) {
            outlineMode?.drawClipped(canvas, paint)
        } else {
            super.drawOverlay(canvas, paint)
        }
        if (count != -1) canvas.restoreToCount(count)
    }

    // ═══════════════════════════════════════════════════════════════════
    // Render helpers
    // ═══════════════════════════════════════════════════════════════════

    private fun initSeekBars() {
        val b = binding ?: return

        b.isbOutlineRadius.visibility = View.VISIBLE
        b.isbOutlinePadding.visibility = View.VISIBLE
        b.tvPadding.visibility = View.VISIBLE
        b.tvSize.visibility = View.VISIBLE
        b.sivBtnSoft.visibility = View.VISIBLE
        b.rvType.visibility = View.VISIBLE

        outlineAdapter?.setShowMore(false)

        // seekbar 范围由编辑图的较短边决定
        val bmp = renderContent?.editedBitmap ?: return
        // The seekbar range is 10% of the shorter side, capped at 30. A 200x150 bitmap gives 15, a
        // 1000x800 bitmap gives 30.
        val maxDimWidth = minOf(bmp.width, bmp.height)
        val range = minOf(30f, maxDimWidth * 0.1f)

        b.isbOutlineRadius.setRange(10f, range)
        b.isbOutlinePadding.setRange(0f, range)

        b.isbOutlineRadius.setProgress(40f, true)
        b.isbOutlinePadding.setProgress(30f, true)
    }

    private fun onTypeItemClick(adapter: BaseQuickAdapter<*, *>, @Suppress("UNUSED_PARAMETER") view: View, i: Int) {
        outlineTypeAdapter?.index = i
        outlineTypeAdapter?.refreshDashPatterns()
        outlineMode?.setPathEffect(outlineTypeAdapter?.createDashEffect(i))
    }

    private fun onItemClick(
        mManager: CenterLayoutManager,
        bindingLocal: CtlOutlineBinding,
        itemAdapter: OutlineAdapter,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int,
    ) {
        clearPickColorCallback()
        mManager.smoothScrollToPosition(bindingLocal.rvColors, RecyclerView.State(), i)
        // The adapter index and the action index differ when "more" is hidden. Then i=0 opens the
        // pixel picker, i=1 opens the palette, and data items start at i=2. getItem still uses the
        // unshifted i.
        var position = i

        if (!itemAdapter.isShowMore()) {
            position += 1
        }

        when (position) {
            0 -> {
                // The blend dialog appears only when canShowBlendTip returns false.
                if (!BaseActivity.canShowBlendTip()) {
                    val dialog = DialogButtonBuilder.withMessage(
                        DialogBuildFactory(context).createMessageBuilder()
                            .setTitleResId(com.ralsato.common_ui.R.string.v_dialog_title)
                            .setPositiveResId(com.ralsato.common_ui.R.string.dialog_confirm)
                            .setCancelResId(com.ralsato.common_ui.R.string.dialog_cancel),
                        R.string.cutout_bg_blend_tip
                    ).setEnabled(false).setAutoDismiss(false).setCancelable(false).build()

                    dialog.textViewListener = object : SuperDialog.TextViewListener {
                        override fun onCancelClick(textView: TextView) {
                            dialog.dismissIfShowing()
                        }

                        override fun onTopClick(textView: TextView) {
                            toBlend()
                            dialog.dismissIfShowing()
                        }

                        override fun onConfirmClick(textView: TextView) {
                            dialog.dismissIfShowing()
                        }
                    }
                    dialog.showSafely()
                }
            }
            1 -> pickColorView.startPickColor {
                onPaletteColorPicked(it)
            }
            2 -> paletteOverlay.show {
                onPickColorSelected(it)
            }
            else -> {
                val data = itemAdapter.getItem(i)
                // A tint colour is applied and returns, so a net image on the same item is
                // ignored.
                data.color?.let { color ->
                    outlineMode?.setOutlineColor(color)
                    return
                }
                data.netImageBean?.let { image ->
                    val imgFile = File(image.saveDir, image.bigName)

                    // A file already on disk is decoded directly. Otherwise it is downloaded and
                    // decoded on success. Download failures are ignored, and decode failures leave
                    // the outline unchanged.
                    if (imgFile.exists()) {
                        try {
                            val bitmap = ImageSource.Factory.creator.create(imgFile).decodeLimited()
                            outlineMode?.setMaskBitmap(bitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        NetworkHelper.downloadImage(
                            image.saveDir, image.baseUri, "", image.bigName
                        ) { fraction -> onDownloadProgress(fraction.toFloat()) }
                            .subscribe(object : StableBase<Boolean>(i) {
                                override fun accept(t: Boolean) {
                                    if (imgFile.exists()) {
                                        try {
                                            val bmp = ImageSource.Factory.creator.create(imgFile).decodeLimited()
                                            outlineMode?.setMaskBitmap(bmp)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                }
                            }, object : StableBase<Throwable>(i) {
                                override fun accept(t: Throwable) {
                                    // no-op
                                }
                            })
                    }
                }
            }
        }
    }

    private fun toBlend() {
        val content = renderContent ?: return
        content.showLoading(true)

        context.lifecycleScope.launch {
            // Locked content takes its operation handler from the activity's parcel config when
            // one exists.
            withContext(Dispatchers.IO) {
                val act = context

                if (content.isLocked()) {
                    val cutoutActivity = if (act is CutoutActivity) act else null
                    val parcelConfig = cutoutActivity?.getParcelConfig()
                    if (parcelConfig != null) {
                        content.setOperationHandler(parcelConfig)
                    }
                }

                // The output bitmap is cached under a fresh random key, and that key becomes the
                // foreground while the exported mask key becomes the background.
                val originalBitmap = content.getOutputBitmap()
                val originalKey = UUID.randomUUID().toString()
                BitmapCache.getInstance().put(originalKey, originalBitmap)

                val maskKey = outlineMode?.exportMaskKey()
                val graftEvent = GraftEvent().apply {
                    fgCacheKey = originalKey
                    bgCacheKey = maskKey
                }

                // On a successful graft the activity finishes. Any other result commits the
                // content instead.
                ComponentNavigator.openGraftAsync(graftEvent) { _, resultInfo ->
                    if (resultInfo != null && resultInfo.isSuccess) {
                        act.finish()
                    } else {
                        content.hideLoading()
                    }
                }
            }
        }
    }

    private fun onDownloadProgress(progress: Float) {
    }

    private fun onHighlightClick(view: View) {
        // The soft button's selected state is the single source for whether the shadow is shown.
        val selected = !view.isSelected()
        view.isSelected = selected
        outlineMode?.setInverted(selected)
    }

    private fun onPaletteColorPicked(color: Int) {
        outlineMode?.setOutlineColor(color)
        // A colour picked from the image clears the preset selection. onPickColorSelected leaves
        // the selection unchanged.
        outlineAdapter?.setSelectIndex(-1)
    }

    private fun onPickColorSelected(color: Int) {
        outlineMode?.setOutlineColor(color)
    }

    private fun clearPickColorCallback() {
        createdPickColorView?.let {
            it.getPickColorCallback = null
            it.onPickFinished()
        }
    }
}
