/*
 * Groups a set of text-style sub-controllers behind one tab strip and routes tab picks to the
 * matching sub-controller. prepareHide builds the sub-controller array, three for watermark mode
 * and seven otherwise, and binds each to this controller's render host. It then builds the tabs
 * through refreshStyleTitles. A tab pick goes through onStyleTabSelected to applyStyle, which
 * resets the previous sub-controller and begins the chosen one with the binding's delegate.
 * bindDelegate decides template mode from the current layer's decorator, which changes both the
 * titles and the tab-to-controller mapping. prepareHide must run first, because getTextControllers
 * reads a lateinit array.
 */
package com.ralsato.graft.controller.text

import analytics.Analytics
import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.navigator.TitleNavigatorAdapter
import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.R
import com.ralsato.common_ui.R as CommonUiR
import com.ralsato.material.R as MaterialR
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftInputStyleBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import indicator.CommonNavigatorView

class TextStyleController(
    activity: AppCompatActivity,
    rootLayout: View,
    binding: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    private val templateSelectListener: ((MaterialTextTemplateTextBean) -> Unit)? = null,
    private var primaryIntListener: ((Int) -> Unit)? = null,
    private var secondaryIntListener: ((Int) -> Unit)? = null,
    private val isWatermark: Boolean = false
) : BlendController<GraftInputStyleBinding>(
    activity, rootLayout, binding,
    renderContentBindView, showAnimListener, hideAnimListener
) {

    override val containerId: Int get() = R.id.fl_font_controller

    override val stubId: Int get() = R.id.text_style_layout

    override val layoutIndex: Int get() = 10

    override val titleRes: Int get() = 0

    override val layoutRes: Int get() = R.layout.graft_input_style

    override val rootId: Int get() = R.id.text_style_layout_stub

    /**
     * Only the last sub-controller gets the render content, and only when it is a
     * TextPathController. That holds in the seven-entry array but not the watermark one, whose
     * last entry is a shadow controller. Either way this returns true.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: RenderLayer?): Boolean {
        (getTextControllers().last() as? TextPathController)?.onRenderContent(renderContent, layer)
        return true
    }

    /**
     * The show, hide and reset-animation hooks of the base class do nothing for this controller.
     */
    override fun showWithCallback(showCallback: ((Int) -> Unit)?) {}

    override fun hideWithCallback(hideCallback: ((Int) -> Unit)?) {}

    override fun onResetAnimationEnd() {}

    /**
     * This public copy of the constructor activity is the one handed to every sub-controller built
     * in prepareHide.
     */
    var activity: AppCompatActivity = activity

    /**
     * Sub-controllers get the listener value held when prepareHide builds them, so a later call
     * updates only this field and its getter.
     */
    fun setPrimaryIntListener(primaryIntListener: ((Int) -> Unit)?) {
        this.primaryIntListener = primaryIntListener
    }

    fun setSecondaryIntListener(secondaryIntListener: ((Int) -> Unit)?) {
        this.secondaryIntListener = secondaryIntListener
    }

    /**
     * Unlike the int listeners, this field is read each time the path controller's checked
     * callback fires, so setting it after prepareHide still takes effect.
     */
    fun setPathStateListener(pathStateListener: ((Boolean) -> Unit)?) {
        this.pathStateListener = pathStateListener
    }

    /**
     * Building happens only when bgView is non-null, and each sub-controller shares this
     * controller's render host. In watermark mode the stroke and shadow controllers get null
     * listeners plus a trailing true flag.
     */
    override fun prepareHide() {
        binding?.apply {
            bgView?.let {
                if (isWatermark) {
                    styleTitles =
                        context.resources.getStringArray(R.array.tool_watermark_style_titles)
                    setTextControllers(
                        arrayOf(
                            TextFormatController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                true
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextStrokeController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                null, null,
                                true
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextShadowController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                null, null,
                                true
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                        )
                    )
                } else {
                    // Index order here is format 0, color effects 1, background 2, 3D 3, stroke 4,
                    // shadow 5, path 6. onStyleTabSelected and the last() lookups depend on this
                    // order.
                    styleTitles =
                        context.resources.getStringArray(R.array.tool_blend_text_style_titles)
                    setTextControllers(
                        arrayOf(
                            TextFormatController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextColorEffectsController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                this@TextStyleController::onTemplateSelected, primaryIntListener,
                                secondaryIntListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextBackgroundController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                primaryIntListener,
                                secondaryIntListener
                            ).apply {
                                bindRenderContent(this@TextStyleController.renderContentBind)
                            },
                            Text3DController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextStrokeController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                primaryIntListener, secondaryIntListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextShadowController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener,
                                primaryIntListener,
                                secondaryIntListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                            TextPathController(
                                activity,
                                it,
                                includeBinding,
                                renderView,
                                showAnimListener,
                                hideAnimListener
                            ).apply { bindRenderContent(this@TextStyleController.renderContentBind) },
                        )
                    )
                }
                // This overwrites the titles set above, picking them from isTemplate and
                // isWatermark. The next callbacks make a format change reset the path controller,
                // and they pass the path controller's checked state to pathStateListener.
                refreshStyleTitles()
                styleContainer.setOnClickListener(this@TextStyleController::onTestClick)
                (getTextControllers()[0] as? TextFormatController)?.onChangeCallback = {
                    resetPathController()
                }
                (getTextControllers().last() as? TextPathController)?.checkedListener = {
                    pathStateListener?.invoke(it)
                }
            }
        }
    }

    /**
     * The old controller is reset before the index is read, so an out-of-range index leaves
     * currentController pointing at the reset one. The exception is then printed and swallowed.
     * begin runs only when the binding has a delegate.
     */
    fun applyStyle(index: Int) {
        try {
            currentController?.reset4()
            currentController = getTextControllers()[index]
            binding?.delegate?.let {
                getTextControllers()[index].begin(it)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private var currentController: BlendController<*>? = null
    private var styleAdapter: TitleNavigatorAdapter? = null
    /**
     * It is only read in bindDelegate after styleAdapter is non-null, which means
     * refreshStyleTitles has already assigned it.
     */
    private lateinit var styleTitles: Array<String>

    private var pathStateListener: ((Boolean) -> Unit)? = null
    /**
     * Renames the generated getter so it does not clash on the JVM with the public getStatistics()
     * below.
     */
    @get:JvmName("statisticsLazy")
    private val statistics: Analytics.BuriedPoint by lazy {
        Analytics.buriedPoint("TextEditingEventStatistics")
    }
    /**
     * True when the current layer's delegate is a TextBubbleDecorator, and recomputed on every
     * bindDelegate.
     */
    private var isTemplate = false
    fun getPrimaryIntListener() = primaryIntListener
    fun getStatistics() = statistics
    fun getSecondaryIntListener() = secondaryIntListener

    fun getPathStateListener() = pathStateListener

    fun getTemplateSelectListener() = templateSelectListener

    /**
     * One navigator is created at construction and reused, and each title refresh swaps in a new
     * adapter.
     */
    private val commonNavigator = CommonNavigatorView(context)

    /**
     * Throws if called before setTextControllers, because the backing array is lateinit.
     */
    fun getTextControllers(): Array<BaseTextStyleController<*>> {
        return textControllers
    }

    private lateinit var textControllers: Array<BaseTextStyleController<*>>

    /**
     * Applies the host to this controller, then to every sub-controller, but only once the array
     * exists. A host set earlier reaches them through the bindRenderContent calls in prepareHide
     * instead.
     */
    override fun setRenderContentBind(renderContentBind: RenderHost) {
        this.applyRenderContentBind(renderContentBind)
        if (::textControllers.isInitialized) {
            getTextControllers().forEach {
                it.applyRenderContentBind(renderContentBind)
            }
        }
    }

    fun setTextControllers(textControllers: Array<BaseTextStyleController<*>>) {
        this.textControllers = textControllers
    }

    /**
     * The delegate parameter is used only inside the back listener. Title refresh follows a fixed
     * trace. With no adapter and no template, it falls through to the final refresh. With no
     * adapter and a switch into template mode, the change check already refreshed once and the
     * isTemplate return stops a second one. If the adapter count matches the titles, it refreshes
     * again only in template mode.
     */
    fun bindDelegate(delegate: DelegateObserver) {
        val oldValue = isTemplate
        isTemplate =
            resolveCurrentLayer()?.delegate is TextBubbleDecorator
        if (oldValue != isTemplate)
            refreshStyleTitles()
        // After any earlier tab pick, the view returns to the first tab and the format controller.
        if (selectedIndex5 > -1) {
            styleAdapter?.selectPage(0)
            applyStyle(0)
        }

        // These base-class flags are cleared on every bind, before the back listener is set.
        attachToBinding = false
        isOpenAnim = false
        animateScale = false
        enableIntercept(false)
        // Back code 1 rebinds the captured delegate and begins the format controller again.
        setOnBackListener {
            if (it == 1) {
                binding?.delegate = delegate
                applyStyle(0)
            }
        }
        val styleTitleSize = styleAdapter?.count
        if (styleTitleSize != null && styleTitleSize == styleTitles.size && isTemplate) {
            refreshStyleTitles()
            return
        }

        if (styleTitleSize != null && styleTitleSize == styleTitles.size) {
            return
        }

        if (isTemplate) {
            return
        }

        refreshStyleTitles()
    }

    private fun onTestClick(view: View) {
        LogUtils.e("test__", "----")
    }

    /**
     * Same steps as resetPathController but public. It does nothing in watermark mode, where the
     * last controller is not a TextPathController.
     */
    fun clearPathController() {
        (getTextControllers().last() as? TextPathController)?.let {
            it.updateTextLayoutSize()
            it.applyProgress(null)
        }
    }

    private var selectedIndex5: Int = -1

    /**
     * Template titles win over watermark titles. The old adapter is moved to page 0 before being
     * replaced, and the new adapter is attached to the indicator and the shared navigator.
     */
    fun refreshStyleTitles() {
        binding?.apply {
            styleAdapter?.selectPage(0)
            styleTitles = if (isTemplate) {
                context.resources.getStringArray(R.array.tool_blend_text_style_titles_template)
            } else if (isWatermark) {
                context.resources.getStringArray(R.array.tool_watermark_style_titles)
            } else {
                context.resources.getStringArray(R.array.tool_blend_text_style_titles)
            }
            // The adapter takes two fixed colors and a vararg of selection colors, here a single
            // entry.
            styleAdapter = TitleNavigatorAdapter(
                styleTitles,
                MaterialR.color.black_white,
                CommonUiR.color.white,
                *arrayOf(
                    MaterialR.color.base_icon_text_select_color
                )
            ).also {
                it.attachMagicIndicator(styleIndicator)
                it.setOnItemSelectedListener { onStyleTabSelected(it) }
            }
            commonNavigator.adapter = styleAdapter
            commonNavigator.isSkimOver = false
            styleIndicator.setNavigator(commonNavigator)
        }
    }

    private fun resetPathController() {
        (getTextControllers().last() as? TextPathController)?.let {
            it.updateTextLayoutSize()
            it.applyProgress(null)
        }
    }

    /**
     * This is reached only from TextColorEffectsController, so only the seven-entry array sees it.
     * The outer listener gets the template first, then background, stroke and shadow controllers
     * react to the change.
     */
    private fun onTemplateSelected(template: MaterialTextTemplateTextBean) {
        templateSelectListener?.invoke(template)
        getTextControllers().forEach {
            if (it is TextBackgroundController) {
                it.showPickColorDialog()
            }
            if (it is TextStrokeController) {
                it.resetEdgeColorIndex()
            }
            if (it is TextShadowController) {
                it.resetShadowColorIndex()
            }
        }
    }

    /**
     * Analytics fire only in watermark mode, with one event per handled tab index. Any other index
     * sends nothing but still applies the style.
     */
    private fun onStyleTabSelected(index: Int) {
        if (isWatermark) {
            when (index) {
                0 -> statistics.withSendAll("水印-样式-格式").commit()
                1 -> statistics.withSendAll("水印-样式-描边").commit()
                2 -> statistics.withSendAll("水印-样式-阴影").commit()
                5 -> {
                    statistics.withSendAll("变形总计").commit()
                }
            }
        }

        // Template tabs leave out the 3D tab, so later tabs skip its controller
        if (isTemplate) {
            // For example, template tab 3 maps to controller 4 (stroke), and tab 5 maps to 6
            // (path). Tabs 0–2 map straight through.
            applyStyle(if (index >= 3) index + 1 else index)
        } else {
            applyStyle(index)
        }
        // The raw tab index is stored, not the mapped controller index, and bindDelegate only
        // checks whether it is above -1.
        selectedIndex5 = index
    }

    /**
     * Resetting this controller just hides its background view.
     */
    override fun reset4() {
        bgView?.visibility = View.GONE
    }

    /**
     * Interception is turned off before the base back handling runs, and the back press is always
     * reported as consumed.
     */
    override fun handleBack(): Boolean {
        enableIntercept(false)
        super.handleBack()
        return true
    }
}
