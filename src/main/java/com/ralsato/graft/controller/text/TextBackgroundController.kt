/*
 * Runs the background-color panel of the text styling tool: a show-background switch, a horizontal
 * color list, an eye-dropper, a palette overlay and an alpha seek bar. Each edit resolves the
 * current layer and applies to its TextBubbleDecorator when it has one, otherwise to its
 * TextLayerDelegate, then calls onViewAttached to redraw. prepareHide installs the switch and list
 * listeners and the adapter, and begin, run later through dispatchBack, restores the list
 * selection by replaying that click listener, so it finds nothing to replay until prepareHide has
 * set the adapter. While a TextLayerDelegate reports isDirty, switch, color and alpha edits are
 * refused, some with a toast.
 */
package com.ralsato.graft.controller.text

import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.adapter.GraftOutlineAdapter
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.databinding.GraftCtlTextBackgroundColorBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding

/**
 * The two optional callbacks are both invoked with 1, and only from the eye-dropper path:
 * noneSelectListener when position 0 is tapped, and colorSelectListener once a color has been
 * picked.
 */
class TextBackgroundController(
    val activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    val colorSelectListener: ((position: Int) -> Unit)? = null,
    val noneSelectListener: ((position: Int) -> Unit)? = null
) : BaseTextStyleController<GraftCtlTextBackgroundColorBinding>(
    activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener
),
    IndicatorSeekBar.OnProgressListener {

    /**
     * Kept outside the binding so resetWithCallback can clear the list highlight directly.
     */
    private var outlineAdapter: GraftOutlineAdapter? = null

    override val containerId = R.id.childToolLayout
    override val stubId = R.id.blend_text_background
    override val titleRes: Int = 0
    override val rootId = R.id.graft_text_background_sub
    override val layoutRes: Int = R.layout.graft_ctl_text_background_color
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf(
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER", "FG_IMAGE_LAYER", "FG_PAINT_LAYER",
            "DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER"
        )

    override fun prepareHide() {
        binding?.run {
            showBackgroundColorSwitch.setOnCheckedChangeListener { _: CompoundButton, isChecked: Boolean ->
                val layer = resolveCurrentLayer()
                layer?.getDelegateAs(TextLayerDelegate::class.java)?.let {
                    // Turning the switch off here calls this listener again with isChecked false,
                    // which passes the check and applies a hidden background to the layer.
                    if (it.isDirty && isChecked) {
                        this.showBackgroundColorSwitch.isChecked = false
                        return@setOnCheckedChangeListener
                    }
                }
                // The bubble decorator wins over the plain text delegate, and onViewAttached runs
                // only when the setter returns a non-null object.
                resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)?.let { bubble ->
                    bubble.setShowBackgroundColor(isChecked)?.onViewAttached()
                } ?: run {
                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { textLayer ->
                        textLayer.setShowBackgroundColor(isChecked)?.onViewAttached()
                    }
                }
            }
            rvColor.layoutManager = LinearLayoutManager(rvColor.context, RecyclerView.HORIZONTAL, false)
            val adapter = GraftOutlineAdapter(rvColor.context, false, true)
            outlineAdapter = adapter
            adapter.firstItemSelectable = true
            val listener = OnItemClickListener { ada: BaseQuickAdapter<*, *>, view: View, position: Int ->
                val layer = resolveCurrentLayer()
                layer?.getDelegateAs(TextLayerDelegate::class.java)?.let {
                    if (it.isDirty) {
                        ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible)
                        return@OnItemClickListener
                    }
                }
                try {
                    // Position 0 starts the eye-dropper, position 1 opens the palette overlay, and
                    // every later position is a preset color from the adapter data.
                    when (position) {
                        0 -> {
                            noneSelectListener?.invoke(1)
                            pickColorView.startPickColor { color ->
                                showBackgroundColorSwitch.isChecked = true
                                // A picked color matches no preset, so the list highlight is
                                // cleared and bgColorIndex is set to -1 to mark a custom color.
                                adapter.selectIndex = -1
                                colorSelectListener?.invoke(1)
                                resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)?.let { textBubble ->
                                    textBubble.setBackgroundColor2(color)?.onViewAttached()
                                    textBubble.textBubble.bgColorIndex = -1
                                } ?: run {
                                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { textLayer ->
                                        textLayer.setBackgroundColor2(color)?.onViewAttached()
                                        textLayer.textBubble.bgColorIndex = -1
                                    }
                                }
                            }
                        }
                        1 -> {
                            showPaletteOverlay()
                        }
                        else -> {
                            val item = adapter.getItem(position)
                            // An item without a color does nothing; setting isChecked true also
                            // fires the switch listener when the switch was off, turning the
                            // background on.
                            item.color?.toInt()?.let {
                                showBackgroundColorSwitch.isChecked = true
                                resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)?.let { textBubble ->
                                    textBubble.setBackgroundColor2(it)?.onViewAttached()
                                    // Storing the list position as bgColorIndex ties the layer to
                                    // this preset.
                                    textBubble.textBubble.bgColorIndex = position
                                } ?: run {
                                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { textLayer ->
                                        textLayer.setBackgroundColor2(it)?.onViewAttached()
                                        textLayer.textBubble.bgColorIndex = position
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while applying a color is printed and swallowed, so a tap
                    // cannot crash the screen.
                    e.printStackTrace()
                }
            }
            adapter.setOnItemClickListener(listener)
            rvColor.adapter = adapter
        }
    }

    override fun begin(delegateObserver: DelegateObserver) {
        this.delegateObserver = delegateObserver
        isOpenAnim = false
        animateScale = false
        dispatchBack { oT ->
            if (oT == 1) {
                binding?.let { binding: GraftCtlTextBackgroundColorBinding ->

                    binding.textBackgroundController = this@TextBackgroundController
                    binding.delegateObserver = delegateObserver

                    var index = -1
                    var colorIndex = 0
                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
                        val adapter = (binding.rvColor.adapter as? GraftOutlineAdapter)
                        // A background color of 0 counts as no color, so fully transparent black
                        // is treated the same as unset.
                        val hasColor = layer.textBubble.backgroundColor != 0
                        if (!hasColor) {
                            val count = adapter?.data?.size ?: 0
                            // With more than three items, position 3 is selected and its color
                            // applied by calling the click listener as if tapped; with five items,
                            // for example, the preset at index 3 is applied and the switch is
                            // checked.
                            if (count > 3) {
                                colorIndex = 3
                                adapter?.selectIndex = colorIndex
                                adapter?.getOnItemClickListener()?.onItemClick(adapter, binding.rvColor, colorIndex)
                            }
                        } else {
                            adapter?.let {
                                // The index returned by selectColorIndex goes straight to the
                                // click listener, so a result of 0 or 1 opens the eye-dropper or
                                // the palette rather than applying a preset.
                                index = it.selectColorIndex(layer.textBubble.backgroundColor)
                                it.getOnItemClickListener()?.onItemClick(it, binding.rvColor, index)
                            }
                        }
                    }

                    // The alpha listener is attached only on this oT == 1 path, after the
                    // selection has been restored.
                    binding.tsbAlpha.onSeekBarChangeListener = this@TextBackgroundController
                }
            }
        }
    }

    /**
     * Only marks the text delegate's color as custom by setting bgColorIndex to -1; nothing is
     * shown here.
     */
    fun showPickColorDialog() {
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
            layer.textBubble.bgColorIndex = -1
        }
    }


    /**
     * Only user drags on the seek bar tagged tsb_alpha change anything, and the float progress is
     * truncated, so 127.8 becomes alpha 127.
     */
    override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
        val layer = resolveCurrentLayer()
        layer?.getDelegateAs(TextLayerDelegate::class.java)?.let {
            if (it.isDirty) {
                return
            }
        }
        if (fromUser && binding != null) {
            if (seekBar.tag == R.id.tsb_alpha) {
                resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)?.let { layer ->
                    binding?.run {
                        // Checking the switch first makes sure the alpha change is visible on a
                        // background that was hidden.
                        showBackgroundColorSwitch.isChecked = true
                        layer.setBackgroundAlpha2(progress.toInt())
                        layer.onViewAttached()
                    }
                } ?: run {
                    resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
                        binding?.run {
                            showBackgroundColorSwitch.isChecked = true
                            layer.setBackgroundAlpha2(progress.toInt())
                            layer.onViewAttached()
                        }
                    }
                }
            }
        }
    }

    /**
     * If the eye-dropper is showing, it is hidden, the list highlight is cleared and the render
     * host refreshed before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        if (isPickColorEnabled() && pickColorView.visibility == View.VISIBLE) {
            pickColorView.visibility = View.INVISIBLE
            outlineAdapter?.selectIndex = -1
            renderContent?.refreshViewHost()
        }
        super.resetWithCallback(callback)
    }

    /**
     * Only warns at the start of a drag; the refusal itself happens in onProgressChanged.
     */
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
            if (layer.isDirty) {
                ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
    }

    override fun onResetAnimationEnd() {

    }

    /**
     * Splits the ARGB value into alpha and color: 0x80FF0000 gives alpha 128 and, because
     * Color.rgb returns an opaque value, color 0xFFFF0000.
     */
    override fun onPositive(argbColor: Int) {
        resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
            if (layer.isDirty) {
                ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible)
                return
            }
        }
        binding?.showBackgroundColorSwitch?.isChecked = true

        resolveCurrentLayer()?.getDelegateAs(TextBubbleDecorator::class.java)?.let { layer ->
            layer.setBackgroundAlpha2(Color.alpha(argbColor))
            layer.setBackgroundColor2(Color.rgb(Color.red(argbColor), Color.green(argbColor), Color.blue(argbColor)))
            // A color from the dialog is always treated as custom, so bgColorIndex becomes -1 in
            // both branches.
            layer.textBubble.bgColorIndex = -1
            layer.onViewAttached()
        } ?: run {
            resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)?.let { layer ->
                layer.setBackgroundAlpha2(Color.alpha(argbColor))
                layer.setBackgroundColor2(Color.rgb(Color.red(argbColor), Color.green(argbColor), Color.blue(argbColor)))
                layer.textBubble.bgColorIndex = -1
                layer.onViewAttached()
            }
        }
        // Observers are notified after either branch, and also when the layer has neither
        // delegate.
        delegateObserver?.notifyChange()
    }



}
