/*
 * Shows a grid of text style presets (colour, shadow, border, background, spacing and decorations)
 * and applies the tapped preset to the text layer that is currently selected. Presets come from
 * the activity's TextTemplateModel: a coroutine collects textFlow on IO and handles each emission
 * on Main. Each emission either fills the adapter with a cancel item prepended, or shows a retry
 * panel when the list is empty or the device is offline. A throttled tap moves the adapter's
 * selection and calls applyTextStyle, which writes the preset into whichever text delegate the
 * layer has and reports the bean through selectBackCall. dataJob is shared state: it is set to
 * null when loading fails, so begin and retry know to restart collection.
 */
package com.ralsato.graft.controller.text

import app.events.UiEvents
import com.ralsato.common_utils.LoadingUtils
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Layout
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_ui.R as CommonR
import com.ralsato.common_ui.card.CardConstraintLayout
import com.ralsato.common_ui.selection.SelImageView
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.graft.R
import com.ralsato.graft.TextColorEffects
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.controller.text.text_template.TextTemplateModel
import com.ralsato.graft.databinding.GraftCtlTextColorEffectsBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.utils.Throttle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

class TextColorEffectsController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    val selectBackCall: (MaterialTextTemplateTextBean) -> Unit,
    val onPositionChanged: ((position: Int) -> Unit)? = null,
    val onPositionSelected: ((position: Int) -> Unit)? = null,
) : BaseTextStyleController<GraftCtlTextColorEffectsBinding>(
    activity, rootLayout, DB,
    renderContentBindView,
    showAnimListener,
    hideAnimListener
    ) {

    /**
     * These ids tell the base controller which stub and layout make up this panel; titleRes
     * returns 0 rather than a string resource id.
     */
    override val containerId: Int get() = R.id.childToolLayout
    override val stubId: Int get() = R.id.blend_text_color_effects
    override val titleRes: Int get() = 0
    override val layoutRes: Int get() = R.layout.graft_ctl_text_color_effects
    override val rootId: Int get() = R.id.graft_text_color_effects

    /**
     * Scoped to the activity through viewModels(), so this controller shares one TextTemplateModel
     * instance with anything else in the same activity that asks for it.
     */
    val templateModel: TextTemplateModel by activity.viewModels()
    /**
     * Built on first access, which happens in init when it is attached to the RecyclerView.
     */
    val adapter: ColorEffectsAdapter by lazy { createAdapter() }

    /**
     * The running collection of textFlow; null means no collector is active, which begin and
     * onRetryClick check before starting another.
     */
    private var dataJob: Job? = null

    val activity: AppCompatActivity = activity

    override fun init() {
        binding?.apply {
            // Eight presets per row in a vertical grid, with 2dp spacing between cells.
            rvMain.layoutManager = GridLayoutManager(context, 8, GridLayoutManager.VERTICAL, false)
            rvMain.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(context, 2f)))
            rvMain.adapter = adapter

            // Collection of textFlow is started before the load request is made.
            initData()
            templateModel.loadTemplates("text")

        }
    }


    /**
     * errorShown makes sure the retry stub is inflated and wired only once; errorBinding is kept
     * so later calls only toggle visibility.
     */
    private var errorShown = false
    private var errorBinding: LayoutErrorClickRetryBinding? = null

    /**
     * Always shows the bad-network toast, then makes the retry panel visible. The panel is
     * inflated and its retry button wired only on the first call.
     */
    fun showNet() {
        UiEvents.showToastRes(CommonR.string.bad_network)
        if (!errorShown) {
            errorShown = true
            binding?.vStubEmptyError?.apply {
                if (!isInflated) {
                    viewStub?.inflate()
                }
                errorBinding = binding as LayoutErrorClickRetryBinding
                errorBinding?.clRoot?.isVisible = true
                errorBinding?.btnRetry?.setOnClickListener { onRetryClick(it) }
            }
        }
        // Runs on every call so the panel reappears after a successful load has hidden it.
        errorBinding?.clRoot?.isVisible = true
    }


    /**
     * Turns off the opening and scale animations before starting. When the base controller reports
     * 1, it binds the observer into the layout and restarts collection if an earlier failure
     * cleared dataJob.
     */
    override fun begin(delegateObserver: DelegateObserver) {
        attachDelegateObserver(delegateObserver)
        isOpenAnim = false
        animateScale = false
        super.beginWithCallback {
            if (it == 1) {
                binding?.setDelegateObserver(delegateObserver)
                if (dataJob == null) {
                    initData()
                }


            }
        }
    }

    override fun onResetAnimationEnd() {
    }

    /**
     * Clears the selection to -1 so no cell is highlighted. Because the click handler ignores taps
     * on the already selected position, this also lets the same preset be applied again.
     */
    override fun resetWithCallback(function: ((Int) -> Unit)?) {
        super.resetWithCallback(function)
        adapter.setSelectedPosition(-1)
    }

    /**
     * Each emission is handled on Main and falls into one of three cases. An empty list shows the
     * retry panel and stops this collector. A list holding only the empty placeholder shows the
     * panel only if the device is offline; if it is online, the list is left as is. Any other list
     * hides the panel and replaces the adapter data.
     */
    private fun initData() {
        try {
            dataJob = activity.lifecycleScope.launch(Dispatchers.IO) {
                templateModel.textFlow.collectLatest {
                    withContext(Dispatchers.Main) {
                        UiEvents.hideLoad()
                        if (it.isEmpty()) {
                            showNet()
                            // Stopping collection and clearing the field lets begin or a retry
                            // start a fresh collector later.
                            dataJob?.cancel()
                            dataJob = null
                        } else {
                            //仅有空对象
                            if (it.size == 1 && it[0] == MaterialTextTemplateTextBean.empty) {
                                // The network check runs on IO and only the UI work switches back
                                // to Main.
                                withContext(Dispatchers.IO) {
                                    if (!NetworkUtils.isConnected()) {
                                        withContext(Dispatchers.Main) {
                                            showNet()
                                            dataJob?.cancel()
                                            dataJob = null
                                        }
                                    }
                                }
                            } else {
                                errorBinding?.clRoot?.isVisible = false
                                var realData = it.toMutableList()
                                // The cancel item sits at index 0, so a list of 12 templates
                                // becomes 13 items and every template moves one position down.
                                realData.add(0, MaterialTextTemplateTextBean.cancel)
                                adapter.setNewInstance(realData)
                            }
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the loading indicator and restarts collection if it was stopped, then checks the
     * network on Default. When connected it requests a reload, and the collector hides the
     * indicator when results arrive. When offline it hides the indicator and shows the toast
     * directly.
     */
    private fun onRetryClick(it: View?) {
        UiEvents.showLoad()
        if (dataJob == null) {
            initData()
        }
        activity.lifecycleScope.launch(Dispatchers.Default) {
            if (NetworkUtils.isConnected()) {
                templateModel.loadTemplates("text")
            } else {
                UiEvents.hideLoad()
                UiEvents.showToastRes(CommonR.string.bad_network)
            }
        }
    }

    /**
     * Uses the layer's TextBubbleDecorator if it has one, otherwise its TextLayerDelegate. If the
     * layer has neither, nothing is changed and selectBackCall is not called. A bean with id -1,
     * the cancel item, resets every style field to plain defaults instead of reading from the
     * bean.
     */
    fun applyTextStyle(bean: MaterialTextTemplateTextBean) {
        val currentLayer = resolveCurrentLayer()
        val decorator = currentLayer?.getDelegateAs(TextBubbleDecorator::class.java)
        if (decorator != null) {
            if (bean.id != -1) {
                val parser = com.ralsato.graft.TextColorEffects.styleParser
                decorator.setTextColor(parser.parseColor(bean.color, bean.newColorFormat))
                decorator.setTextAlpha(parser.alphaToInt(bean.colorAlpha))
                decorator.setShadowEnabled(bean.shadowAlpha > 0)
                // The DrawUtils.dpToPx result is doubled for the decorator, while the legacy
                // delegate gets it undoubled; the border width follows the same rule.
                decorator.setShadowRadius2(DrawUtils.dpToPx(bean.shadowRadius) * 2)
                decorator.setShadowColor2(parser.parseColor(bean.shadowColor, bean.newColorFormat))
                decorator.setShadowDx2(MaterialTextTemplateBubbleBean.polarOffset(
                    bean.shadowAngle, bean.shadowOffsetX, true
                ))
                decorator.setShadowDy2(MaterialTextTemplateBubbleBean.polarOffset(
                    bean.shadowAngle, bean.shadowOffsetX, false
                ))
                decorator.setUseStrokeColor2(bean.borderWidth > 0)
                decorator.setBorderWidth2(DrawUtils.dpToPx(bean.borderWidth) * 2f)
                decorator.setBorderColor2(parser.parseColor(bean.borderColor, bean.newColorFormat))
                decorator.setBorderAlpha2(parser.alphaToInt(bean.borderAlpha))
                // The background is turned off only when all three values match exactly. For
                // example, "#000000" with alpha 0.0 and radius 4f still counts as a background,
                // and any other spelling of black is not equal to this string.
                val noBackground = bean.backgroundColor == "#000000"
                        && bean.backgroundAlpha == 0.0
                        && bean.backgroundRadius == 0f
                decorator.setBackgroundEnabled(!noBackground)
                decorator.setBackgroundColor2(parser.parseColor(bean.backgroundColor, bean.newColorFormat))
                decorator.setBackgroundAlpha2(parser.alphaToInt(bean.backgroundAlpha))
                decorator.setCharSpacing2(bean.charSpacing)
                // Maps the preset value linearly onto a spacing multiplier: -10 gives 0.75, 0
                // gives 0.75 + 0.25 × 1.6 = 1.15, and 30 gives 2.35.
                decorator.setLineSpacing2(0.75f + (bean.lineSpacing + 10f) / 40f * 1.6f)
                decorator.setStrikethrough2(bean.strikethrough)
                decorator.setAlignment2(parser.toAlignment(bean.alignment))
                decorator.setUnderline2(bean.underline)
            } else {
                decorator.setTextAlpha(255)
                decorator.setShadowRadius2(0f)
                decorator.setShadowColor2(Color.BLACK)
                decorator.setShadowDx2(0f)
                decorator.setShadowDy2(0f)
                decorator.setShadowEnabled(false)
                decorator.setBorderWidth2(0f)
                decorator.setBorderColor2(Color.BLACK)
                decorator.setBorderAlpha2(255)
                decorator.setUseStrokeColor2(false)
                decorator.setBackgroundColor2(Color.TRANSPARENT)
                decorator.setBackgroundAlpha2(0)
                decorator.setBackgroundEnabled(false)
                decorator.setCharSpacing2(0f)
                decorator.setLineSpacing2(1f)
                decorator.setStrikethrough2(false)
                decorator.setAlignment2(Layout.Alignment.ALIGN_NORMAL)
                decorator.setUnderline2(false)
            }

            // The bean is reported before the changes are applied. The return keeps the legacy
            // delegate path from running as well.
            selectBackCall(bean)
            decorator.applyChanges()
            return
        }

        // Fallback for layers that carry the older TextLayerDelegate; the same fields are set
        // through properties.
        val legacyDelegate = resolveCurrentLayer()?.getDelegateAs(TextLayerDelegate::class.java)
        if (legacyDelegate != null) {
            if (bean.id != -1) {
                val parser = com.ralsato.graft.TextColorEffects.styleParser
                legacyDelegate.textColor = parser.parseColor(bean.color, bean.newColorFormat)
                legacyDelegate.setTextAlpha(parser.alphaToInt(bean.colorAlpha))
                legacyDelegate.isShadowEnabled = bean.shadowAlpha > 0
                legacyDelegate.shadowRadius = DrawUtils.dpToPx(bean.shadowRadius)
                legacyDelegate.shadowColor = parser.parseColor(bean.shadowColor, bean.newColorFormat)
                legacyDelegate.shadowDx = MaterialTextTemplateBubbleBean.polarOffset(
                    bean.shadowAngle, bean.shadowOffsetX, true
                )
                legacyDelegate.shadowDy = MaterialTextTemplateBubbleBean.polarOffset(
                    bean.shadowAngle, bean.shadowOffsetX, false
                )
                legacyDelegate.isUseStrokeColor = bean.borderWidth > 0
                legacyDelegate.borderWidth = DrawUtils.dpToPx(bean.borderWidth)
                legacyDelegate.borderColor = parser.parseColor(bean.borderColor, bean.newColorFormat)
                legacyDelegate.borderAlpha = parser.alphaToInt(bean.borderAlpha)
                val noBackground = bean.backgroundColor == "#000000"
                        && bean.backgroundAlpha == 0.0
                        && bean.backgroundRadius == 0f
                legacyDelegate.isBackgroundEnabled = !noBackground
                legacyDelegate.backgroundColor = parser.parseColor(bean.backgroundColor, bean.newColorFormat)
                legacyDelegate.backgroundAlpha = parser.alphaToInt(bean.backgroundAlpha)
                legacyDelegate.charSpacing = bean.charSpacing
                legacyDelegate.lineSpacing = 0.75f + (bean.lineSpacing + 10f) / 40f * 1.6f
                legacyDelegate.isStrikethrough = bean.strikethrough
                legacyDelegate.alignment = parser.toAlignment(bean.alignment)
                legacyDelegate.isUnderline = bean.underline
                // When the legacy delegate is dirty and the preset uses underline, strikethrough
                // or a background, a toast warns the user; the style is still set and applied.
                if (legacyDelegate.isDirty && (bean.underline || bean.strikethrough || !noBackground)) {
                    ToastUtils.showShort(R.string.graft_text_title_blend_text_tool_path_incompatible1)
                }
            } else {
                legacyDelegate.setTextAlpha(255)
                legacyDelegate.shadowRadius = 0f
                legacyDelegate.shadowColor = Color.BLACK
                legacyDelegate.shadowDx = 0f
                legacyDelegate.shadowDy = 0f
                legacyDelegate.isShadowEnabled = false
                legacyDelegate.borderWidth = 0f
                legacyDelegate.borderColor = Color.BLACK
                legacyDelegate.borderAlpha = 255
                legacyDelegate.isUseStrokeColor = false
                legacyDelegate.backgroundColor = Color.TRANSPARENT
                legacyDelegate.backgroundAlpha = 0
                legacyDelegate.isBackgroundEnabled = false
                legacyDelegate.charSpacing = 0f
                legacyDelegate.lineSpacing = 1f
                legacyDelegate.isStrikethrough = false
                legacyDelegate.alignment = Layout.Alignment.ALIGN_NORMAL
                legacyDelegate.isUnderline = false
            }

            selectBackCall(bean)
            legacyDelegate.applyChanges()
        }
    }


    /**
     * A tap is handled only when Throttle.instance.checkInterval(500) returns false. A tap on the
     * cell that is already selected is ignored, so the same preset is not re-applied.
     */
    private fun createAdapter() = ColorEffectsAdapter().apply {
        setOnItemClickListener { adapter, view, position ->
            if (!Throttle.instance.checkInterval(500)) {
                if (this.getSelectedPosition() != position) {
                    this.setSelectedPosition(position)
                    applyTextStyle(this.getItem(position))
                }
            }
        }

    }

    /**
     * Keeps one selected position, with -1 meaning none, and redraws only the affected cells when
     * it changes.
     */
    class ColorEffectsAdapter :
        BaseQuickAdapter<MaterialTextTemplateTextBean, BaseViewHolder>(R.layout.item_color_effects) {
        private var selectedPosition: Int = -1

        fun getSelectedPosition(): Int {
            return selectedPosition
        }

        /**
         * Notifies both the old and the new position with a payload, so those cells go through the
         * payload convert and only their selection state is refreshed.
         */
        fun setSelectedPosition(position: Int) {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition, false)
            notifyItemChanged(selectedPosition, false)
        }


        /**
         * Full bind: sets the card's selected state and the preview text. The cancel icon is shown
         * only for id -1, and the preview only for every other item.
         */
        override fun convert(holder: BaseViewHolder, item: MaterialTextTemplateTextBean) {
            holder.getView<CardConstraintLayout>(R.id.cl_main).isSelected = selectedPosition == holder.layoutPosition
            holder.getView<TextColorEffects>(R.id.tv_main).apply {
                setData(item)
            }
            holder.getView<SelImageView>(R.id.siv_cancel).isVisible = item.id == -1
            holder.getView<TextColorEffects>(R.id.tv_main).isVisible = item.id != -1
        }

        /**
         * Payload bind: updates only the selected state of the card and cancel icon, leaving the
         * TextColorEffects preview as it was last bound.
         */
        override fun convert(
            holder: BaseViewHolder,
            item: MaterialTextTemplateTextBean,
            payloads: List<Any>
        ) {
            holder.getView<CardConstraintLayout>(R.id.cl_main).isSelected = selectedPosition == holder.layoutPosition
            holder.getView<SelImageView>(R.id.siv_cancel).isSelected = selectedPosition == holder.layoutPosition
        }


    }


}
