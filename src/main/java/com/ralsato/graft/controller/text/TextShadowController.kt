/*
 * Drives the text shadow panel: a visibility switch, three seek bars for horizontal offset,
 * vertical offset and radius, and a horizontal colour swatch list. prepareHide wires the listeners
 * and installs the swatch adapter, and begin syncs those controls from the selected text's current
 * span once dispatchBack reports state 1. User input then goes to the item's delegate, a
 * TextBubbleDecorator when present and otherwise a TextLayerDelegate, followed by onViewAttached
 * to redraw. Colours come from swatches, an eyedropper at list position 0 or a palette at position
 * 1, and the chosen swatch position is stored on the span, with -1 meaning none.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.databinding.GraftCtlTextShadowBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The two optional callbacks are invoked with 1 on an eyedropper reset and on an eyedropper start,
 * and statsEnabled both gates statistics events and picks which of the two setup paths begin runs.
 */
class TextShadowController(val activity: AppCompatActivity, rootLayout: View,
                           DB: IncludeGraftControllerBinding,
                           renderContentBindView: RenderHost,
                           showAnimListener: (anim: ValueAnimator) -> Unit,
                           hideAnimListener: (anim: ValueAnimator) -> Unit,
                           val onSelectedCallback: ((selectIndex: Int) -> Unit)? = null,
                           val onDefaultCallback: ((selectIndex: Int) -> Unit)? = null,
                           var statsEnabled: Boolean = false)
    :
BaseTextStyleController<GraftCtlTextShadowBinding>(activity,
    rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener), IndicatorSeekBar.SeekBarListener, OnItemClickListener {

    override val stubId: Int get() = R.id.ctl_text_shadow
    override val rootId: Int get() = R.id.graft_text_shadow_sub
    override val layoutRes: Int get() = R.layout.graft_ctl_text_shadow
    override val titleRes: Int get() = 0
    override val containerId: Int get() = R.id.childToolLayout

    /**
     * List position used as the default swatch: the non-stats path selects it directly when the
     * span has no colour, while the stats path selects the position after it, 4.
     */
    private val defaultIndex = 3
    /**
     * Read only by the stats path of begin: the first pass forces the switch on, and later passes
     * mirror the span's showShadow flag.
     */
    var initPending = true

    /**
     * Created on first access, and this same instance is installed into shadowColorList by
     * prepareHide.
     */
    private val outlineAdapter by lazy {
        GraftOutlineAdapter(context, false, true)
    }
    private val statistics by lazy {
        Analytics.event("TextEditingEventStatistics")
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * Called by the eyedropper with the picked colour in position, which is applied as the shadow
     * colour; the list selection and the span's swatch index are then cleared to -1, because a
     * picked colour matches no swatch.
     */
    private fun onReset(adapter: GraftOutlineAdapter, position: Int) {
        binding?.showShadowSwitch?.isChecked = true
        val ownerDelegate = currentItem()?.getDelegateAs(TextBubbleDecorator::class.java)
            ?: currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
        ownerDelegate?.setShadowColor(position)?.onViewAttached()
        adapter.setSelectIndex(-1)
        onSelectedCallback?.invoke(1)
        currentItem()?.getDelegateAs(TextLayerDelegate::class.java)?.currentSpan()
            ?.setShadowColorIndex(-1)
    }

    override fun begin(delegateObserver: DelegateObserver) {
        this.delegateObserver = delegateObserver
        isOpenAnim = false
        animateScale = false
        // All syncing happens inside this callback and only when it reports state 1; any other
        // state leaves the controls as they are.
        super.dispatchBack { state ->
            if (state == 1) {
                binding?.run {
                    if (statsEnabled) {
                        val ownerDelegate = currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
                        if (ownerDelegate != null) {
                            if (initPending) {
                                initPending = false
                                binding?.showShadowSwitch?.isChecked = true
                            } else {
                                binding?.showShadowSwitch?.isChecked = ownerDelegate.currentSpan().showShadow
                            }
                            shadowDxSeekbar.isbSeekBar.setProgress(ownerDelegate.currentSpan().shadowDx, true)
                            shadowDySeekbar.isbSeekBar.setProgress(ownerDelegate.currentSpan().shadowDy, true)
                            shadowRadiusSeekbar.isbSeekBar.setProgress(ownerDelegate.currentSpan().shadowRadius, true)
                            // Selects the swatch matching the span colour, then writes the
                            // adapter's resulting selection back to the delegate so both hold the
                            // same index.
                            outlineAdapter.selectColorIndex(ownerDelegate.currentSpan().shadowColor)
                            ownerDelegate.updateShadowColorIndex(outlineAdapter.getSelectedIndex())
                            // No shadow offset or radius yet: apply a visible default shadow
                            if (ownerDelegate.currentSpan().shadowDx == 0f
                                && ownerDelegate.currentSpan().shadowDy == 0f
                                && ownerDelegate.currentSpan().shadowRadius == 0f
                            ) {
                                if (currentItem()?.getDelegateAs(TextLayerDelegate::class.java) != null) {
                                    ownerDelegate.shadowDx = 30f
                                    ownerDelegate.shadowDy = 20f
                                    ownerDelegate.shadowRadius = 1f
                                    // The bars are moved to the same 30, 20 and 1 so the controls
                                    // show the values just written to the delegate.
                                    shadowDxSeekbar.isbSeekBar.setProgress(30f, true)
                                    shadowDySeekbar.isbSeekBar.setProgress(20f, true)
                                    shadowRadiusSeekbar.isbSeekBar.setProgress(1f, true)
                                }
                            }
                            // This local shadows the lazy field and stays null when the list holds
                            // no adapter or another type, which turns the selection below into a
                            // no-op.
                            val adapter = shadowColorList.adapter
                            var outlineAdapter: GraftOutlineAdapter? = null
                            if (adapter is GraftOutlineAdapter) {
                                outlineAdapter = adapter
                            }
                            // With no stored swatch index, position defaultIndex + 1 is selected
                            // and the span colour is set to the ARGB int 0xFFFF0000.
                            if (ownerDelegate.shadowColorIndex() == -1) {
                                outlineAdapter?.setSelectIndex(defaultIndex + 1)
                                ownerDelegate.currentSpan().shadowColor = 0xffff0000.toInt()
                            }
                        }

                    } else {
                        // In this path the delegate comes from the observer rather than from
                        // currentItem, and this controller is registered as textShadowController.
                        textShadowController = this@TextShadowController
                        this.delegateObserver = delegateObserver
                        val ownerDelegate = delegateObserver.get()
                        if (ownerDelegate != null) {
                            binding?.showShadowSwitch?.isChecked = true
                            val adapter = shadowColorList.adapter
                            var outlineAdapter: GraftOutlineAdapter? = null
                            if (adapter is GraftOutlineAdapter) {
                                outlineAdapter = adapter
                            }
                            // A colour of 0 is treated as unset: position 3 is selected only when
                            // the list has more than 3 items, so a list of 4 passes while a list
                            // of 3 keeps its selection.
                            if (ownerDelegate.currentSpan().shadowColor == 0) {
                                if ((outlineAdapter?.data?.size
                                        ?: 0) > defaultIndex
                                ) {
                                    outlineAdapter?.setSelectIndex(defaultIndex)
                                }

                            } else {
                                outlineAdapter?.selectColorIndex(ownerDelegate.currentSpan().shadowColor)
                            }
                            // No shadow offset or radius yet: apply a visible default shadow
                            if (ownerDelegate.currentSpan().shadowDx == 0f
                                && ownerDelegate.currentSpan().shadowDy == 0f
                                && ownerDelegate.currentSpan().shadowRadius == 0f
                            ) {
                                // Unlike the stats path, the seek bars are not moved to these
                                // defaults here.
                                ownerDelegate.shadowDx = 30f
                                ownerDelegate.shadowDy = 20f
                                ownerDelegate.shadowRadius = 1f
                            }
                        }
                    }
                }
            }
        }
    }


    override fun prepareHide() {
        binding?.run {
            // Toggling writes showShadow to the delegate and redraws; the statistics event is sent
            // only when the shadow is turned on with statsEnabled set.
            showShadowSwitch.setOnCheckedChangeListener { _, isChecked ->
                val ownerDelegate = currentItem()?.getDelegateAs(TextBubbleDecorator::class.java)
                    ?: currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
                ownerDelegate?.setShowShadow(isChecked)?.onViewAttached()
                if (statsEnabled && isChecked) {
                    statistics.withSendAll("水印-样式-阴影-显示阴影").commit()
                }
            }
            // All three bars share this controller as listener; onProgressChanged and
            // onStopTrackingTouch tell them apart by tag.
            shadowDxSeekbar.onSeekBarChangeListener = this@TextShadowController
            shadowDySeekbar.onSeekBarChangeListener = this@TextShadowController
            shadowRadiusSeekbar.onSeekBarChangeListener = this@TextShadowController
            shadowColorList.run {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                adapter = outlineAdapter
            }
            outlineAdapter.setOnItemClickListener(this@TextShadowController)
        }
    }

    /**
     * Any exception, such as the adapter cast failing, is printed and swallowed, so a failed click
     * leaves the shadow unchanged.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        try {
            val outlineAdapter = adapter as GraftOutlineAdapter
            when (position) {
                0 -> {
                    onDefaultCallback?.invoke(1)
                    // The picked value is converted to Int and handed to onReset as the colour.
                    this.pickColorView.startPickColor {
                        onReset(outlineAdapter, it.toInt()) }
                }
                1 -> {
                    showPaletteOverlay()
                }
                else -> {
                    val adapterItem = outlineAdapter.getItem(position)
                    val colorValue = adapterItem.color
                    // Items with no colour are ignored, so the switch and the shadow stay as they
                    // were.
                    if (colorValue != null) {
                        val shadowColor = colorValue.toInt()
                        binding?.showShadowSwitch?.isChecked = true
                        val ownerDelegate = currentItem()?.getDelegateAs(TextBubbleDecorator::class.java)
                            ?: currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
                        ownerDelegate?.setShadowColor(shadowColor)?.onViewAttached()
                        val textDelegate = currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
                        // The swatch position is stored only on a TextLayerDelegate span, even
                        // when the colour itself went to a bubble decorator.
                        textDelegate?.currentSpan()?.setShadowColorIndex(position)
                    }
                }
            }
        }catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A palette colour clears the swatch index and the list selection.
     */
    override fun onPositive(color: Int) {
        // As with swatch clicks, choosing a colour forces the shadow switch on.
        binding?.showShadowSwitch?.isChecked = true
        val ownerDelegate = currentItem()?.getDelegateAs(TextBubbleDecorator::class.java)
            ?: currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
        ownerDelegate?.setShadowColor(color)?.onViewAttached()
        outlineAdapter.setSelectIndex(-1)
        currentItem()?.getDelegateAs(TextLayerDelegate::class.java)?.currentSpan()
            ?.setShadowColorIndex(-1)
    }

    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {
        // Changes not flagged as user touch are ignored, so progress set from code with that flag
        // false is not written back to the delegate.
        if (fromUserTouch) {
            val ownerDelegate = currentItem()?.getDelegateAs(TextBubbleDecorator::class.java)
                ?: currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
            ownerDelegate?.run {
                binding?.run {
                    // Dragging any bar turns the shadow on; changing isChecked fires the switch
                    // listener, which also writes showShadow and redraws.
                    if (!showShadowSwitch.isChecked) {
                        binding?.showShadowSwitch?.isChecked = true
                    }
                }

                when (seekBar.tag) {
                    R.id.shadow_dx_seekbar -> {
                        setShadowDx(progress)
                    }
                    R.id.shadow_dy_seekbar -> {
                        setShadowDy(progress)
                    }
                    R.id.shadow_radius_seekbar -> {
                        setShadowRadius(progress)
                    }
                    else -> {
                        // An unknown tag returns before onViewAttached, so nothing is redrawn.
                        return
                    }
                }

                onViewAttached()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    /**
     * Statistics are sent once per drag, on release, and only when statsEnabled is set.
     */
    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        if (statsEnabled) {
            when (seekBar.tag) {
                R.id.shadow_dx_seekbar -> {
                    statistics.withSendAll("水印-样式-阴影-水平偏移滑动条").commit()
                }
                R.id.shadow_dy_seekbar -> {
                    statistics.withSendAll("水印-样式-阴影-垂直偏移滑动条").commit()
                }
                R.id.shadow_radius_seekbar -> {
                    statistics.withSendAll("水印-样式-阴影-阴影半径滑动条").commit()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Clears the swatch index on both the original and the current span, and does nothing unless
     * the item has a TextLayerDelegate.
     */
    fun resetShadowColorIndex() {
        val ownerDelegate = currentItem()?.getDelegateAs(TextLayerDelegate::class.java)
        if (ownerDelegate != null) {
            ownerDelegate.originalSpan().setShadowColorIndex(-1)
            ownerDelegate.currentSpan().setShadowColorIndex(-1)
        }
    }

    /**
     * Restores the list selection from the delegate's stored swatch index; an index of -1 keeps
     * the present selection. The cast throws if the list holds another adapter type, and the
     * method returns true in every case.
     */
    override fun onShow(): Boolean {
        super.onShow()
        val ownerDelegate = delegateObserver?.get()
        if (ownerDelegate != null) {
            val index = ownerDelegate.shadowColorIndex()
            val adapter = binding?.shadowColorList?.adapter
            if (adapter != null) {
                val outlineAdapter = adapter as GraftOutlineAdapter
                if (index != -1) {
                    outlineAdapter.setSelectIndex(index)
                }
            }
        }
        return true
    }

    override fun hide(onHidden: ((Int) -> Unit)?) {
        // Leave colour picking mode before hiding
        if (isShowing() && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            // Clearing the selection and refreshing the render host removes the eyedropper state
            // before the base class hides the panel.
            outlineAdapter.setSelectIndex(-1)
            renderContent?.refreshViewHost()
        }
        super.hide(onHidden)
    }

}
