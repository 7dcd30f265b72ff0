/*
 * Hosts the shadow editing panel for bitmap layers: it reads and writes the shadow settings held
 * by the current layer's BitmapLayerDelegate and its shadowDelegate. prepareHide wires the tool
 * grid, the colour list and the three seek bars to this controller and fills in default shadow
 * values. onRenderContent and the back-button path gather layers into the layers list and run
 * applyShadow, which backs up any existing shadow, fills defaults, redraws and syncs the bars.
 * showWithCallback restores that backup and clears shadows that were not there on entry, using
 * hadShadowBefore, which handleBack records first. hideWithCallback posts undo events when a draft
 * tag exists.
 */
package com.ralsato.graft.controller.shadow

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.GraftEventBus
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupBitmapLayerDelegate
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlShadowBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import layout.applyOverScroll
import java.text.DecimalFormat

class ShadowController(
    private val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    tipsClickListener: ((tipTitleStrID: Int) -> Unit)? = null,
    eraseRestoreListener: ((type: Int) -> Unit)? = null
) : BlendController<GraftCtlShadowBinding>(
    activity, rootLayout, DB, renderContentBindView,
    showAnimListener, hideAnimListener, tipsClickListener, eraseRestoreListener
), OnItemClickListener, IndicatorSeekBar.SeekBarListener {

    /**
     * Index of the tool picked in the top grid; onProgressChanged and syncSeekBars use it to
     * decide what the shared common bar controls (1, 3 and 4 are handled).
     */
    private var selectedType = 0
    /**
     * Colour list positions with special meaning: position 0 starts the on-canvas colour picker
     * and position 1 opens the palette overlay; any other position applies the item's colour
     * directly.
     */
    private var colorPickerType = 0
    private val defaultType = 1
    // 进入时是否已有阴影，取消时据此判断是否清除阴影
    private var hadShadowBefore = false
    // 模糊进度
    var savedProgress = 0f
    /**
     * Lazy so the adapter is only built once prepareHide attaches it to rvColors.
     */
    private val colorAdapter by lazy { ShadowColorAdapter(activity) }
    /**
     * Layers seen by this panel; showWithCallback and hideWithCallback walk them to restore
     * shadows or fire group callbacks, and handleBack rebuilds it.
     */
    private val layers = ArrayList<GraftLayer>()

    /**
     * Layer names returned to BlendController as the ones this panel accepts.
     */
    override fun getAllowedLayerNames(): Array<String> = arrayOf(
        "DEFAULT_BG_LAYER",
        "DEFAULT_FG_LAYER",
        "BG_IMAGE_LAYER",
        "BG_PAINT_LAYER"
    )

    // 布局参数
    override val stubId: Int
        get() = R.id.ctl_shadow
    override val containerId: Int
        get() = R.id.ll_ctl_layout
    override val rootId: Int
        get() = R.id.ctl_shadow_stub
    override val layoutRes: Int
        get() = R.layout.graft_ctl_sticker
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_shadow
    override val layoutIndex: Int
        get() = 24

    /**
     * Sets the shadow colour on the current layer from an int colour value and refreshes the host
     * view so it shows at once.
     */
    override fun onPositive(value: Int) {
        renderContent?.currentLayer?.getDelegateAs(BitmapLayerDelegate::class.java)?.setShadowColor(value)
        renderContent?.refreshViewHost()
    }

    /**
     * Ignores programmatic changes so that syncSeekBars setting progress does not write back into
     * the delegate. Any user drag forces the shadow visible before the value is applied.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        if (!fromUser) return
        val layer = renderContent?.currentLayer
        val delegate = layer?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        delegate.shadowDelegate.shadow.ifShowShadow = true
        when (seekBar) {
            binding?.isbGraftShadowDirection -> delegate.setShadowOffsetY(progress)
            binding?.isbGraftShadowDistance -> delegate.setShadowRadius(progress.toInt())
            // The common bar is shared by several tools, so the target setting comes from
            // selectedType; positions without a branch leave the delegate untouched apart from the
            // redraw below.
            binding?.isbGraftShadowCommonBar -> when (selectedType) {
                1 -> {
                    delegate.setShadowOffsetX(progress)
                }

                3 -> {
                    // A progress of exactly 1 turns blur off; strength is stored doubled, e.g.
                    // progress 30 gives strength 60, and syncSeekBars halves it back to 30 on
                    // display.
                    delegate.shadowDelegate.shadow.ifShadowBlur = progress != 1f;
                    delegate.shadowDelegate.dirty = progress != 1f;
                    // Kept so the blur bar can be restored in onItemClick, which reads
                    // savedProgress rather than the delegate.
                    savedProgress = progress
                    delegate.shadowDelegate.shadow.shadowBlurStrength = 2 * progress
                    delegate.shadowDelegate.markNeedsRedraw();
                }

                4 -> {
                    delegate.setShadowOpacity(progress.toInt())
                }
            }
        }
        // Runs for every user change, including bars that matched no branch.
        delegate.onPostDraw()
    }


    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Hides the shadow only when the distance bar is released at 0 and the shadow scale is still
     * 1, so a zero-distance shadow that has been scaled stays visible.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        val layer = renderContent?.currentLayer ?: return
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        if (seekBar.progress == 0f) {
            // 距离为0且未缩放时隐藏阴影
            when (seekBar) {
                binding?.isbGraftShadowDistance -> {
                    if (delegate.shadowDelegate.shadow.shadowScale == 1f) {
                        delegate.shadowDelegate.shadow.ifShowShadow = false
                    }
                }
            }
        }
    }

    /**
     * Inside checkLayerNeedToImageOnly the incoming layer is recorded and the shadow applied;
     * attaching to the base class happens regardless and its result is returned.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        // 记录图层并应用阴影
        checkLayerNeedToImageOnly {
            if (layer != null) {
                layers.add(layer)
            }
            applyShadow()
        }
        return super.attach(renderContent, layer)
    }

    override fun prepareHide() {
        val layer = renderContent?.currentLayer
        layer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let {
            val bitmap = it.sourceBitmap
            // Gives a shadow max distance of half the bitmap's longer side when none is set, e.g.
            // an 800 by 600 bitmap gives 400.
            if (bitmap != null && it.shadowDelegate.shadow.shadowMaxDistance <= 0) {
                val maxDim = bitmap.width.coerceAtLeast(bitmap.height).toFloat()
                it.shadowDelegate.shadow.apply { shadowMaxDistance = (maxDim / 2).toInt() }
            }
        }
        // A new function adapter is built on every call, so the click listener below is reattached
        // to that fresh instance.
        shadowFunAdapter = ShadowFunAdapter(activity)
        binding?.controllerList?.adapter = shadowFunAdapter
        binding?.controllerList?.layoutManager =
            GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false)
        binding?.rvColors?.adapter = colorAdapter
        binding?.rvColors?.applyOverScroll(0)
        colorAdapter.onColorSelected = { color, pos -> onColorItemChanged(color, pos) }
        shadowFunAdapter.setOnItemClickListener(this)
        binding?.isbGraftShadowDirection?.onSeekBarChangeListener = this
        binding?.isbGraftShadowDistance?.onSeekBarChangeListener = this
        binding?.isbGraftShadowCommonBar?.onSeekBarChangeListener = this
        // 检查层是否已经有阴影参数
        targetLayer?.getDelegateAs(BitmapLayerDelegate::class.java) ?.let { delegate ->
            if (delegate.shadowDelegate.shadow.shadowTranslateX == 0f && delegate.shadowDelegate.shadow.shadowTranslateY == 0f) {
                // 尚无阴影，设置默认阴影参数
                delegate.shadowDelegate.shadow.apply {
                    shadowRotateDegree = 45f
                    shadowDistance = 18
                    shadowAlpha = 75
                }
                delegate.shadowColor = Color.BLACK

                delegate.shadowRadius = 18

                // Both branches finish by pushing the delegate's values into the seek bars.
                syncSeekBars()
            } else {
                syncSeekBars()
            }
        }

    }

    /**
     * The previously selected position is saved before it is overwritten so both the old and the
     * new rows can be redrawn. The chosen position is stored on the shadow so syncSeekBars can
     * restore the highlight later.
     */
    private fun onColorItemChanged(value: Int, pos: Int) {
        val delegate = renderContent?.currentLayer
            ?.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        val old = colorAdapter.selectedPosition
        colorAdapter.selectedPosition = pos
        when (pos) {
            defaultType -> showPaletteOverlay()
            colorPickerType -> {
                // The picked colour arrives asynchronously through the callback, after onPostDraw
                // below has already run.
                pickColorView.startPickColor { color -> setDelegateColor(delegate, color.toInt()) }
            }

            else -> {
                delegate.shadowColor = value
            }
        }
        delegate.onPostDraw()
        colorAdapter.notifyItemChanged(pos)
        colorAdapter.notifyItemChanged(old)
        delegate.shadowDelegate.shadow.shadowColorIndex = pos
    }

    private fun setDelegateColor(delegate: BitmapLayerDelegate, color: Int) {
        delegate.shadowColor = color
    }

    /**
     * For each recorded layer with a visible shadow, the backup taken in applyShadow is restored,
     * the bars and savedProgress are synced from it, and the backup is reset so it cannot be
     * restored twice. Then, if handleBack saw no shadow on entry, the shadow is cleared and the
     * delegate re-attached.
     */
    override fun showWithCallback(callback: ((type: Int) -> Unit)?) {
        // 遍历 layers 管理影子状态
        layers.forEach { layer ->
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                if (delegate.shadowDelegate.shadow.ifShowShadow) {
                    delegate.shadowDelegate.restoreShadow(delegate.shadowDelegate.shadowBackup)
                    Log.e("test_", "onCancel: ${delegate.shadowDelegate.shadowBackup.ifShowShadow}")
                    syncSeekBars()
                    savedProgress = delegate.shadowDelegate.shadowBackup.shadowBlurStrength
                    delegate.shadowDelegate.shadowBackup.reset()
                }
                if (!hadShadowBefore) {
                    delegate.shadowDelegate.clearShadow()
                    delegate.onViewAttached()
                }
            }
        }
        super.showWithCallback(callback)
    }

    override fun hideWithCallback(type: ((type: Int) -> Unit)?) {
        // Undo and redo events are only posted when a draft tag exists; the same condition gates
        // the group callbacks on image layers.
        if (!draftTag.isNullOrBlank()) {
            GraftEventBus.pushUndoEvent.post(draftTag!!)
            GraftEventBus.cleanRedoEvent.post(true)
            layers.forEach { layer ->
                if (layer.isImageDelegate()) {
                    layer.getDelegateAs(GroupBitmapLayerDelegate::class.java)?.invokeCallback()
                }
            }
        }
        super.hideWithCallback(type)
    }

    /**
     * hadShadowBefore must be recorded here, before dispatchBack, because showWithCallback reads
     * it to decide whether to clear the shadow.
     */
    override fun handleBack(): Boolean {
        useTransformAnim = false
        // 记录进入时是否已有阴影，取消时只在原先没有阴影时才删除
        renderContent?.currentLayer
            ?.getDelegateAs(BitmapLayerDelegate::class.java)
            ?.let { hadShadowBefore = it.shadowDelegate.hasShadow() }
        // 按钮 1 时先保存草稿，再清空 layers 并重新获取
        return super.dispatchBack { btnId ->
            when (btnId) {
                // Button 1 saves the draft first, then rebuilds layers from the current layer only
                // and reapplies the shadow so the view matches the saved state.
                1 -> {
                    saveDraft()
                    // 清空当前 layers 并重新从 renderContent 获取
                    layers.clear()
                    checkLayerNeedToImageOnly {
                        renderContent?.currentLayer?.let { layer ->
                            layers.add(layer)
                        }

                        // apply 阴影参数
                        applyShadow()
                        renderContent?.refreshViewHost()
                    }
                }
            }
        }
    }

    /**
     * After the base reset, clicking the first grid cell restores the panel layout for tool 0, and
     * the colour highlight moves to position 3.
     */
    override fun resetWithCallback(callback: ((type: Int) -> Unit)?) {
        super.resetWithCallback(callback)
        binding?.controllerList?.findViewHolderForAdapterPosition(0)?.itemView?.performClick()
        colorAdapter.selectedPosition = 3
        colorAdapter.notifyDataSetChanged()
    }

    // 状态
    lateinit var shadowFunAdapter: ShadowFunAdapter

    companion object {
        // 刷新单个 delegate 的阴影
        private fun refreshDelegate(delegate: BitmapLayerDelegate) {
            delegate.shadowDelegate.markNeedsRedraw()
            delegate.onPostDraw()
        }
    }

    /**
     * setSelectIndex is called with selectable turned off and then back on; each position then
     * shows only its own controls.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            shadowFunAdapter.selectable = false
            shadowFunAdapter.setSelectIndex(position)
            shadowFunAdapter.selectable = true
            shadowFunAdapter.notifyDataSetChanged()
            selectedType = position
            when (position) {
                0 -> {
                    binding?.graftGroupOffset?.visibility = View.VISIBLE
                    binding?.rvColors?.visibility = View.INVISIBLE
                    binding?.isbGraftShadowCommonBar?.visibility = View.INVISIBLE
                }

                1 -> {
                    binding?.graftGroupOffset?.visibility = View.INVISIBLE
                    binding?.rvColors?.visibility = View.INVISIBLE
                    binding?.isbGraftShadowCommonBar?.visibility = View.VISIBLE
                    // Tool 1 uses a 0 to 2 range with one decimal and starts from the shadow
                    // scale.
                    binding?.isbGraftShadowCommonBar?.maxValue = 2f
                    binding?.isbGraftShadowCommonBar?.minValue = 0f
                    binding?.isbGraftShadowCommonBar?.decimalFormat = DecimalFormat("0.0")
                    val layer = targetLayer
                    layer?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                        binding?.isbGraftShadowCommonBar?.progress =
                            delegate.shadowDelegate.shadow.shadowScale
                    }
                }

                2 -> {
                    binding?.graftGroupOffset?.visibility = View.INVISIBLE
                    binding?.rvColors?.visibility = View.VISIBLE
                    binding?.isbGraftShadowCommonBar?.visibility = View.INVISIBLE
                }

                3 -> {
                    binding?.graftGroupOffset?.visibility = View.INVISIBLE
                    binding?.rvColors?.visibility = View.INVISIBLE
                    binding?.isbGraftShadowCommonBar?.visibility = View.VISIBLE
                    binding?.isbGraftShadowCommonBar?.maxValue = 100f
                    binding?.isbGraftShadowCommonBar?.minValue = 0f
                    binding?.isbGraftShadowCommonBar?.decimalFormat = DecimalFormat("#")
                    // The blur bar starts from savedProgress, which showWithCallback and
                    // onProgressChanged keep in step with the stored blur strength.
                    binding?.isbGraftShadowCommonBar?.progress = savedProgress
                }

                4 -> {
                    binding?.graftGroupOffset?.visibility = View.INVISIBLE
                    binding?.rvColors?.visibility = View.INVISIBLE
                    binding?.isbGraftShadowCommonBar?.visibility = View.VISIBLE
                    binding?.isbGraftShadowCommonBar?.maxValue = 100f
                    binding?.isbGraftShadowCommonBar?.minValue = 0f
                    binding?.isbGraftShadowCommonBar?.decimalFormat = DecimalFormat("#")
                    val layer = targetLayer
                    val delegate =
                        layer?.getDelegateAs(BitmapLayerDelegate::class.java)?.shadowDelegate
                    // If there is no target layer or delegate, the non-null assertion throws and
                    // the catch below prints the stack trace, leaving the bar as it was.
                    binding?.isbGraftShadowCommonBar?.progress =
                        delegate?.shadow?.shadowAlpha!!.toFloat()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Pushes the target layer's distance, angle, colour index and the value of the active
     * common-bar tool into the widgets; the bars' listeners get fromUser false, so nothing is
     * written back.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun syncSeekBars() {
        val layer = targetLayer ?: return
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return

        // 更新间距和角度 SeekBar
        binding?.isbGraftShadowDistance?.progress =
            delegate.shadowDelegate.shadow.shadowDistance.toFloat()
        binding?.isbGraftShadowDirection?.progress = delegate.shadowDelegate.shadow.shadowRotateDegree

        // 更新颜色选择器（如果颜色已改变）
        if (colorAdapter.selectedPosition != delegate.shadowDelegate.shadow.shadowColorIndex) {
            colorAdapter.selectedPosition = delegate.shadowDelegate.shadow.shadowColorIndex
            colorAdapter.notifyDataSetChanged()
        }

        // 根据当前选择的工具类型更新对应 SeekBar
        when (selectedType) {
            1 -> { // 缩放
                binding?.isbGraftShadowCommonBar?.progress =
                    delegate.shadowDelegate.shadow.shadowScale
            }

            3 -> { // 模糊
                binding?.isbGraftShadowCommonBar?.progress =
                    delegate.shadowDelegate.shadow.shadowBlurStrength / 2
            }

            4 -> { // 透明度
                binding?.isbGraftShadowCommonBar?.progress =
                    delegate.shadowDelegate.shadow.shadowAlpha.toFloat()
            }

            else -> {}
        }
    }

    override fun onResetAnimationEnd() {}

    /**
     * Order matters: bounds are set from the bitmap first, an existing shadow (non-zero
     * translation) is copied into shadowBackup for cancel, then missing values are filled, the UI
     * is synced and the bitmap rebuilt. The non-null assertion on sourceBitmap throws if the
     * delegate has no bitmap.
     */
    private fun applyShadow() {
        updateBounds()
        val layer = targetLayer ?: return
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        if (delegate.shadowDelegate.shadow.shadowTranslateX != 0f || delegate.shadowDelegate.shadow.shadowTranslateY != 0f) {
            delegate.shadowDelegate.copyShadowState(
                delegate.shadowDelegate.shadow,
                delegate.shadowDelegate.shadowBackup
            )
        }

        // 设置最大距离
        if (delegate.shadowDelegate.shadow.shadowMaxDistance <= 0) {
            delegate.sourceBitmap?.let {
                val maxDim = it.width.coerceAtLeast(it.height).toFloat()
                delegate.shadowDelegate.shadow.apply {
                    shadowMaxDistance = (maxDim / 2).toInt()
                }
            }
        }
        // 确保有合理的默认值（如果还没被上面的逻辑设置）
        if (delegate.shadowDelegate.shadow.shadowTranslateX == 0f && delegate.shadowDelegate.shadow.shadowTranslateY == 0f) {
            delegate.shadowDelegate.shadow.apply {
                shadowRotateDegree = 45f
                shadowAlpha = 75
            }
            delegate.shadowColor = Color.BLACK
            delegate.shadowRadius = 18
        }
        // 同步 UI
        syncSeekBars()
        // 触发重绘
        delegate.shadowDelegate.markNeedsRedraw()
        delegate.updateShadowBitmap(delegate.sourceBitmap!!) {
            refreshDelegate(delegate)
        }
        // Marked again after the asynchronous update is started, in addition to the refresh its
        // callback performs.
        delegate.shadowDelegate.markNeedsRedraw()
    }

    /**
     * Returns without change when there is no current bitmap delegate or no source bitmap;
     * otherwise the shadow bounds match the bitmap's full width and height.
     */
    private fun updateBounds() {
        val layer = renderContent?.currentLayer ?: return
        val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java) ?: return
        val shapeW = delegate.sourceBitmap?.width ?: return
        val shapeH = delegate.sourceBitmap?.height ?: return
        delegate.setShadowBounds(true, shapeW, shapeH)
    }

}
