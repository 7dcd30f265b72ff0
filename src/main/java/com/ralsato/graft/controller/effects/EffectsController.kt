/*
 * Drives an effects panel where the user picks a GPU image filter from tabbed category lists,
 * tunes its parameters with up to four sliders, and draws the filtered bitmap on the current
 * bitmap layer. prepareHide builds the sliders, the tab strip and the GPUImage. A list tap goes
 * through onCateItemClick, which calls applyFilterRanges to set up the sliders and then
 * onItemClickByAsync. That method renders on the TaskQueue and stores the bitmap and a cloned bean
 * in an EffectFilterDraw attached to the layer's BitmapLayerDelegate. Slider callbacks go through
 * applyRangeValue, which rebuilds the filter, writes the value back into the bean's range and
 * re-renders through updateFilterBitmap. valSeekBars, gpuImage and fragmentContainerHelper are
 * lateinit and are assigned only in prepareHide, so it has to run before anything that reads them.
 */
package com.ralsato.graft.controller.effects

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.events.UiEvents
import app.filter.FilterManager
import app.navigator.FragmentContainerHelper
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipTitleView
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlEffectsBinding
import com.ralsato.graft.databinding.GraftCtlSeekbarBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.FilterStorage
import com.ralsato.material.utils.TaskQueue
import commonnavigator.CommonNavigatorView
import navigatorbase.CommonNavigatorAdapter
import navigatorbase.PagerIndicator
import navigatorbase.PagerTitleView
import java.text.DecimalFormat
import jp.co.cyberagent.android.gpuimage.GPUImage
import com.ralsato.graft.controller.filter.checkImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * seekBarLeft and seekBarRight are optional external vertical sliders. When both are given they
 * fill slots 1 and 2 of valSeekBars. Otherwise prepareHide inflates the seekbar stub of
 * includeBinding and uses its rsbLeft and rsbRight.
 */
open class EffectsController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    onShowCallback: ((key: Int?) -> Unit)? = null,
    onHideCallback: ((key: Int?) -> Unit)? = null,
    val seekBarLeft: IndicatorSeekBar? = null,
    val seekBarRight: IndicatorSeekBar? = null
) :
    BlendController<GraftCtlEffectsBinding>(
        activity, rootLayout, DB, renderContentBindView, showAnimListener, hideAnimListener,
        onShowCallback, onHideCallback
    ), OnRangeChangedListener, IndicatorSeekBar.OnProgressListener {
    companion object {
        /**
         * Shared click handler for every category list. It resets the selection, configures the
         * sliders, builds the filter object and queues the render.
         */
        private fun onCateItemClick(
            controller: EffectsController,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int
        ) {
            // Taps that arrive while a render task is still queued or running are dropped, so a
            // second filter cannot start on top of the first.
            if (!controller.taskQueue.isIdle()) {
                return
            }
            // Only one category list keeps a highlighted item, because every other adapter is set
            // to selectIndex -1.
            for (cateAdapter in controller.cateAdapters) {
                if (cateAdapter != adapter) {
                    cateAdapter.selectIndex = -1
                }
            }
            val effectsBean = (adapter as EffectsCateAdapter).getItem(i)
            controller.applyFilterRanges(effectsBean)
            // The "none" item carries a null filter, so onItemClickByAsync leaves the layer bitmap
            // null and nothing extra is drawn.
            if (effectsBean.isNone()) {
                effectsBean.gpuImageFilter = null
            } else {
                effectsBean.gpuImageFilter =
                    FilterManager.instance.createFilterFromBean(effectsBean)
            }
            controller.onItemClickByAsync(effectsBean)
        }


        /**
         * Restores the panel to match a newly bound layer. It reloads gpuImage from the current
         * layer, then, if the layer already holds an EffectFilterDraw with a bean, selects that
         * bean's tab, restores its sliders and scrolls its list to it.
         */
        private fun syncBitmapLayer(controller: EffectsController, layer: RenderLayer?) {
            controller.refreshGpuImage()
            if (layer != null) {
                val delegate =
                    layer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    val draw = delegate.layerRenderer
                    if (draw != null) {
                        if (draw is EffectsController.EffectFilterDraw) {
                            val bean = draw.filterBean
                            if (bean != null) {
                                val effectsBinding = controller.binding
                                if (effectsBinding != null) {
                                    val i = controller.getFilterTypeIndex(bean)
                                    // The same index addresses the tab strip, the pager page,
                                    // cateAdapters and recyclerViews. For example, a bean of type
                                    // 8 maps to index 1 throughout.
                                    controller.fragmentContainerHelper.selectTab(i)
                                    effectsBinding.viewPagerFilter.setCurrentItem(i)
                                    controller.applyFilterRanges(bean)
                                    val pos = controller.cateAdapters[i].findFilterIndex(bean)
                                    // findFilterIndex gives -1 when the bean is not in that tab's
                                    // list, and then no scroll happens.
                                    if (pos != -1) {
                                        controller.recyclerViews[i].smoothScrollToPosition(pos)
                                    }
                                    return
                                }
                            }
                        } else {
                            // A renderer of any other type is detached, and the sliders are left
                            // untouched.
                            delegate.layerRenderer = null
                            return
                        }
                    }
                    // Reached when the layer has no renderer, or the stored bean or the binding is
                    // null. All sliders are hidden and every list highlights index 0.
                    for (view in controller.valSeekBars) {
                        view.visibility = View.GONE
                        for (cateAdapter in controller.cateAdapters) {
                            cateAdapter.selectIndex = 0
                        }
                    }
                }
            }
        }

        /**
         * The queue runs in the controller's coroutine scope, and its isIdle() result gates list
         * taps.
         */
        private fun createTaskQueue(controller: EffectsController): TaskQueue {
            return TaskQueue(controller.scope)
        }

        /**
         * Called on the main thread from prepareHide. It hands EffectsPagerSetup this controller,
         * the binding and the list click handler.
         */
        private fun loadFilterCategories(
            controller: EffectsController,
            effectsBinding: GraftCtlEffectsBinding,
            filterOnItemClick: (BaseQuickAdapter<*, *>, View, Int) -> Unit
        ) {
            EffectsPagerSetup(controller, effectsBinding, filterOnItemClick).run()
        }

        private fun updateDelegatePreview(delegate: BitmapLayerDelegate) {
        }

        private fun submitEffects(
            content: RenderContent,
            controller: EffectsController,
            effectsTag: ((key: Int) -> Unit)?
        ) {
        }
    }

    /**
     * Tab titles read from R.array.graft_effects_tags. Their count is the tab count the navigator
     * adapter reports.
     */
    lateinit var effectsTags: Array<String>
    /**
     * Lets tabs be selected from code, for example from syncBitmapLayer when a layer is re-bound.
     */
    lateinit var fragmentContainerHelper: FragmentContainerHelper
    private var filters: FiltersBean? = null
    /**
     * recyclerViews and cateAdapters are indexed by tab position, which is the value
     * getFilterTypeIndex returns.
     */
    val recyclerViews = mutableListOf<RecyclerView>()
    val cateAdapters = mutableListOf<EffectsCateAdapter>()
    /**
     * Holds the last bean passed to applyFilterRanges.
     */
    private var selectedFilter: FilterBean? = null

    lateinit var gpuImage: GPUImage
    /**
     * applyFilterRanges sets this to 1 when the first parameter is numeric. applyRangeValue reads
     * it to map a vertical slider back to a parameter index.
     */
    var selectedRangeIndex = 0
    /**
     * Title of the layer last bound. onRenderContent skips all work when the same title arrives
     * again.
     */
    var currentFilterKey: String? = null
    private lateinit var seekbarBinding: GraftCtlSeekbarBinding
    /**
     * Fixed slot order: 0 is the horizontal seekBarVal1, 1 the left vertical slider, 2 the right
     * vertical slider and 3 rangeSeekBarVal4. Both applyFilterRanges and applyRangeValue depend on
     * this order.
     */
    lateinit var valSeekBars: Array<View>
    /**
     * Created on first use. Render work from list taps and slider moves is enqueued here.
     */
    val taskQueue by lazy { createTaskQueue(this) }

    override val layoutRes: Int
        get() = R.layout.graft_ctl_effects
    override val stubId: Int
        get() = R.id.ctl_effects
    override val rootId: Int
        get() = R.id.ctl_effects_stub
    override val containerId: Int
        get() = R.id.ll_ctl_layout
    override val titleRes: Int
        get() = R.string.graft_btn_ctl_effects
    override val layoutIndex: Int
        get() = 13

    /**
     * Returns false without doing anything when the layer's title equals currentFilterKey, which
     * includes a null layer while the key is null. Otherwise it unlocks the layer the base class
     * reports as current, locks the new one and runs syncBitmapLayer inside
     * checkLayerNeedToImageOnly.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: RenderLayer?): Boolean =
        if (layer?.title == currentFilterKey) {
            false
        } else {
            currentFilterKey = layer?.title
            currentLayer?.isLocked = false
            layer?.isLocked = true
            checkLayerNeedToImageOnly { syncBitmapLayer(this, layer) }
            true
        }

    /**
     * One-time setup of tab titles, the filter list, gpuImage, the four sliders and their
     * listeners, the tab navigator and the category pages.
     */
    override fun prepareHide() {
        val stringArray = context.resources.getStringArray(R.array.graft_effects_tags)
        effectsTags = stringArray
        // The stored filter collection is also handed to FilterManager as collectionFilters.
        filters = FilterStorage.loadAllFilters()
        FilterManager.instance.collectionFilters = filters


        if (isGpuSupported()) {
            gpuImage = GPUImage(context)
        }
        val effectsBinding = binding
        if (effectsBinding != null) {
            // Both branches fill all four slots, so the array cast from nulls holds no null once
            // it is assigned to valSeekBars.
            val views = arrayOfNulls<View>(4) as Array<View>
            effectsBinding.seekBarVal1.setIfShowProgressValue(false)
            effectsBinding.seekBarVal1.setVertical(false)
            if (seekBarLeft != null && seekBarRight != null) {
                seekBarLeft.setVertical(true)
                seekBarRight.setVertical(true)
                seekBarLeft.setIfShowProgressValue(false)
                seekBarRight.setIfShowProgressValue(false)
                views[0] = effectsBinding.seekBarVal1
                views[1] = seekBarLeft
                views[2] = seekBarRight
                views[3] = effectsBinding.rangeSeekBarVal4
            } else {
                // The isInflated check keeps the stub from being inflated twice, and its binding
                // supplies the vertical pair.
                val viewStubProxy = includeBinding.seekbarSub
                if (!viewStubProxy.isInflated()) {
                    viewStubProxy.getViewStub()?.inflate()
                }
                seekbarBinding = viewStubProxy.getBinding() as GraftCtlSeekbarBinding
                seekbarBinding.rsbLeft.setVertical(true)
                seekbarBinding.rsbRight.setVertical(true)
                seekbarBinding.rsbLeft.setIfShowProgressValue(false)
                seekbarBinding.rsbRight.setIfShowProgressValue(false)
                views[0] = effectsBinding.seekBarVal1
                views[1] = seekbarBinding.rsbLeft
                views[2] = seekbarBinding.rsbRight
                views[3] = effectsBinding.rangeSeekBarVal4
            }
            valSeekBars = views
            // Range sliders report to onRangeChanged. Single sliders report to onProgressChanged
            // with a max of 1.0. handleBack repeats this same wiring.
            for (seekBar in views) {
                if (seekBar is TextRangeSeekbar) {
                    seekBar.setOnRangeChangedListener(this)
                } else if (seekBar is IndicatorSeekBar) {
                    seekBar.setMaxValue(1.0f)
                    seekBar.onSeekBarChangeListener = this
                }
                // Only a TextRangeSeekbar whose id is sb_val4 gets these two fixed track colors.
                if (seekBar.id == R.id.sb_val4 && seekBar is TextRangeSeekbar) {
                    seekBar.seekBar.setColors(
                        Color.parseColor("#ffeeeeee"),
                        Color.parseColor("#ff9e9e9e")
                    )
                }
            }
            registerChildView(effectsBinding.llFilterRange)
            val commonNavigatorView = CommonNavigatorView(effectsBinding.magicIndicator.context)
            commonNavigatorView.setSkimOver(true)
            commonNavigatorView.setAdapter(object : CommonNavigatorAdapter() {
                override fun getCount() = effectsTags.size

                override fun getIndicator(context: Context): PagerIndicator? = null

                override fun getTitleView(context: Context, index: Int): PagerTitleView {
                    val clipPagerTitleView = ClipTitleView(context)
                    clipPagerTitleView.setText(effectsTags[index])
                    clipPagerTitleView.textSize = CommonHelpers.spToPx(12f, context).toFloat()
                    clipPagerTitleView.setTextColor(com.ralsato.material.R.color.base_icon_text_fade_color)
                    clipPagerTitleView.setClipColor(com.ralsato.material.R.color.base_icon_text_select_color)
                    // Tapping a title pages the ViewPager to the same index, which keeps tabs and
                    // pages aligned.
                    clipPagerTitleView.setOnClickListener { effectsBinding.viewPagerFilter.currentItem = index }
                    return clipPagerTitleView
                }
            })
            effectsBinding.magicIndicator.setNavigator(commonNavigatorView)
            fragmentContainerHelper = FragmentContainerHelper(effectsBinding.magicIndicator)
            val options = BitmapFactory.Options()
            options.outWidth = 250
            options.outHeight = 250
            val bitmap = BitmapFactory.decodeResource(
                context.resources,
                com.ralsato.material.R.drawable.effect_img,
                options
            )
            // The decoded effect_img goes to FilterManager's shared GPUImage, not to this
            // controller's gpuImage. refreshGpuImage loads the latter from the layer.
            FilterManager.instance.gpuImage.setImage(bitmap)
            val filterOnItemClick: (BaseQuickAdapter<*, *>, View, Int) -> Unit =
                { baseQuickAdapter, view, i ->
                    onCateItemClick(
                        this,
                        baseQuickAdapter,
                        view,
                        i
                    )
                }
            // The Glide disk cache is cleared on the IO dispatcher only when consumeFilterCache()
            // returns true. The page setup touches views, so it switches back to Main.
            scope.launch(Dispatchers.IO) {
                if (GraftPreferences.consumeFilterCache()) {
                    Glide.get(context).clearDiskCache()
                }
                withContext(Dispatchers.Main) {
                    loadFilterCategories(this@EffectsController, effectsBinding, filterOnItemClick)
                }
            }
        }
        // Loads the current layer's source bitmap into gpuImage so that the first tap can render.
        refreshGpuImage()
    }

    /**
     * Open hook. When it returns false, prepareHide does not create gpuImage.
     */
    open fun isGpuSupported(): Boolean {
        return true
    }

    /**
     * Maps FilterBean.type to a tab index, and unlisted types fall to tab 0. For example, type 13
     * gives tab 6 and type 7 gives tab 3.
     */
    fun getFilterTypeIndex(filterBean: FilterBean): Int = when (filterBean.type) {
        7 -> 3
        8 -> 1
        9 -> 5
        10 -> 2
        11 -> 4
        13 -> 6
        else -> 0
    }

    /**
     * Reverses getFilterTypeIndex for tabs 1 to 6. For example, getFilterTypeIndex(10) is 2 and
     * mapTypeToFilterId(2) is 10. Any other value, including 0, comes back unchanged.
     */
    fun mapTypeToFilterId(filterId: Int): Int {
        return when (filterId) {
            1 -> 8
            2 -> 10
            3 -> 7
            4 -> 11
            5 -> 9
            6 -> 13
            else -> filterId
        }
    }

    /**
     * Refreshes tab 0's adapter after its list changes. It returns true only when the pager is
     * showing page 0 and that page was handled directly.
     */
    internal fun notifyFilterListChanged(
        position: Int,
        bean: FilterBean,
        inserted: Boolean,
        notifyPos: Int
    ): Boolean {
        val effectsBinding = binding
        if (effectsBinding != null) {
            @Suppress("UNNECESSARY_SAFE_CALL")
            if (effectsBinding.viewPagerFilter?.currentItem == 0) {
                // Sliders are hidden because the change on page 0 may have affected the filter
                // whose parameters they showed.
                for (valSeekBar in valSeekBars) {
                    valSeekBar.visibility = View.GONE
                }
                cateAdapters[0].notifyItemRemoved(position)
                cateAdapters[0].notifyDataSetChanged()
                // When the "none" item is the only entry left on tab 0, it is removed as well,
                // which leaves the list empty.
                if (cateAdapters[0].data.size == 1 && cateAdapters[0].getItem(0).isNone()) {
                    cateAdapters[0].removeAt(0)
                }
                return true
            }
        }
        // On any other page, tab 0's adapter is still notified at notifyPos, as an insert or a
        // removal. A negative notifyPos skips the notification.
        if (notifyPos >= 0) {
            if (inserted) {
                cateAdapters[0].notifyItemInserted(notifyPos)
            } else {
                cateAdapters[0].notifyItemRemoved(notifyPos)
            }
            cateAdapters[0].notifyDataSetChanged()
        }
        return false
    }


    /**
     * Renders the tapped filter onto the current layer as a queued task, running off the main
     * thread except for the final preview step.
     */
    open fun onItemClickByAsync(effectsBean: FilterBean) {
        taskQueue.enqueue {
            // pendingRefresh comes from the base class. When it is false, the task ends without
            // touching the layer.
            if (!pendingRefresh) {
                return@enqueue
            }
            val currentLayer = currentLayer
            if (currentLayer != null) {
                val delegate =
                    currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    // A missing renderer, or one of another type, is replaced so that the cast
                    // below always holds.
                    if (delegate.layerRenderer == null || delegate.layerRenderer !is EffectFilterDraw) {
                        delegate.layerRenderer = EffectFilterDraw()
                    }
                    val draw = delegate.layerRenderer as EffectFilterDraw
                    // The previous filtered bitmap is recycled and cleared first, so for the
                    // "none" item the layer ends with no bitmap.
                    draw.bitmap?.recycle()
                    draw.bitmap = null
                    if (!effectsBean.isNone()) {
                        // When checkImage() reports false, gpuImage is reloaded from the
                        // delegate's newSrcRender() before the filter is applied.
                        if (!gpuImage.checkImage()) {
                            gpuImage.deleteImage()
                            gpuImage.setImage(delegate.newSrcRender())
                        }
                        gpuImage.setFilter(effectsBean.gpuImageFilter)
                        draw.bitmap = gpuImage.bitmapWithFilterApplied
                    }
                    // The layer keeps the result of clone(). Later slider callbacks read and
                    // change draw.filterBean, not the adapter's item.
                    draw.filterBean = effectsBean.clone()
                    withContext(Dispatchers.Main) {
                        updateDelegatePreview(delegate)
                    }
                }
            }
        }
    }

    /**
     * Shows and presets the sliders for a bean's filterRange entries, choosing the slider by
     * valType and list index.
     */
    fun applyFilterRanges(effectsBean: FilterBean) {
        selectedFilter = effectsBean
        // All four sliders are hidden first, so only those matched below end up visible.
        for (view in valSeekBars) {
            view.visibility = View.GONE
        }
        if (effectsBean.filterRange != null) {
            for (bean in effectsBean.filterRange) {
                if (bean.valType.equals("int") || bean.valType.equals("float")) {
                    break
                }
            }

            for (bean in effectsBean.filterRange) {
                if (bean.valType.equals("PointF")) {
                    break
                }
            }

            val size = effectsBean.filterRange.size
            for ((index, bean) in effectsBean.filterRange.withIndex()) {
                val type = bean.valType
                val view: View?
                if (type != null) {
                    when (type) {
                        "PointF" -> {
                            // PointF expects four values: min, left value, right value, max. For
                            // example, [0, 0.3, 0.7, 1] gives limits 0 to 1 with thumbs at 0.3 and
                            // 0.7. Mode 2 is used when isRange() is true, otherwise mode 1.
                            if (bean.range.size != 4) {
                                continue
                            }
                            view = valSeekBars[3]
                            if (view is TextRangeSeekbar) {
                                view.visibility = View.VISIBLE
                                if (bean.isRange()) {
                                    view.setSeekBarMode(2)
                                } else {
                                    view.setSeekBarMode(1)
                                }
                                view.setSeekBarHsvColor(false)
                                view.setIndicatorShowMode(0)
                                view.setIndicatorTextDecimalFormat(bean.numFormat)
                                view.setLeftRightFormat("x:%s", "y:%s")
                                view.setMinMaxRange(
                                    bean.range[0].toFloat(),
                                    bean.range[3].toFloat()
                                )
                                view.setRangeValues(
                                    bean.range[1].toFloat(),
                                    bean.range[2].toFloat()
                                )
                            }
                            continue
                        }

                        "int", "float" -> {
                            // int and float expect three values: min, current, max. For example,
                            // [0, 0.5, 1] gives a range of 0 to 1 with progress at 0.5.
                            if (bean.range.size != 3) {
                                continue
                            }
                            // 第一个数值参数使用 valSeekBars[1]，其余按参数序号选择
                            var i = index
                            // With two float parameters, index 0 goes to slot 1 and sets
                            // selectedRangeIndex to 1, and index 1 then goes to slot 2. Slot 0
                            // stays hidden in that case.
                            if (index == 0) {
                                selectedRangeIndex = 1
                                i = 1
                            }
                            if (index == 1 && selectedRangeIndex == 1) {
                                i = 2
                            }
                            view = valSeekBars[i]
                            if (view is IndicatorSeekBar) {
                                view.visibility = View.VISIBLE
                                view.setHsvColorMode(false)
                                view.setDecimalFormat(DecimalFormat(bean.getNumFormat()))
                                view.setRange(
                                    bean.range[0].toFloat(),
                                    bean.range[2].toFloat()
                                )
                                view.setProgress(bean.range[1].toFloat())
                            }
                            continue
                        }

                        "float[]" -> {
                            // HSV 颜色过滤器
                            view = valSeekBars[index]
                            if (view is IndicatorSeekBar) {
                                view.visibility = View.VISIBLE
                                view.setHsvColorMode(true)
                                val hsv = FloatArray(3)
                                // float[] expects nine values. Red, green and blue are read from
                                // positions 1, 4 and 7 as fractions from 0 to 1 and scaled to
                                // 0–255.
                                if (bean.range.size != 9) {
                                    continue
                                }
                                Color.RGBToHSV(
                                    (bean.range[1] * 255.0).toInt(),
                                    (bean.range[4] * 255.0).toInt(),
                                    (bean.range[7] * 255.0).toInt(),
                                    hsv
                                )
                                val hue = hsv[0]
                                // 白色为 0，黑色为 361，其余为 361 - 色相
                                val progress = if (hue == 0f && hsv[1] == 0f && hsv[2] == 1f) {
                                    0f
                                } else if (hue == 0f && hsv[1] == 0f && hsv[2] == 0f) {
                                    361f
                                } else {
                                    361 - hue
                                }
                                view.setProgress(progress)
                            }
                            continue
                        }
                    }
                }
            }
        }
    }

    /**
     * Re-renders the current layer with the stored bean's gpuImageFilter. Unlike
     * onItemClickByAsync, it does not reload gpuImage's source, so it relies on the image set
     * earlier by refreshGpuImage or a tap.
     */
    open fun updateFilterBitmap() {
        taskQueue.enqueue {
            val currentLayer = currentLayer
            if (currentLayer != null) {
                val delegate =
                    currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    // A freshly created renderer has no bean, so in that case only onViewAttached
                    // runs.
                    if (delegate.layerRenderer == null) {
                        delegate.layerRenderer = EffectFilterDraw()
                    }
                    val layerRenderer = delegate.layerRenderer as EffectFilterDraw
                    val bean = layerRenderer.filterBean
                    if (bean != null) {
                        layerRenderer.bitmap?.recycle()
                        layerRenderer.bitmap = null
                        val gpuImageFilter = bean.gpuImageFilter
                        // A null filter leaves the bitmap null, and drawExtras then draws nothing.
                        if (gpuImageFilter != null) {
                            gpuImage.setFilter(gpuImageFilter)
                            layerRenderer.bitmap = gpuImage.bitmapWithFilterApplied
                        }
                    }
                    // onViewAttached runs on the main thread after the new bitmap is in place.
                    withContext(Dispatchers.Main) {
                        delegate.onViewAttached()
                    }
                }
            }
        }
    }

    /**
     * Only user drags count. The layer's stored bean is the one updated, not selectedFilter, and
     * both thumb values are passed on.
     */
    override fun onRangeChanged(
        rangeSeekBar: RangeSeekBar?,
        left: Float,
        right: Float,
        isFromUser: Boolean
    ) {
        if (isFromUser) {
            val currentLayer = currentLayer
            if (currentLayer != null) {
                val delegate =
                    currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    val draw = delegate.layerRenderer
                    if (draw != null) {
                        val bean = (draw as EffectFilterDraw).filterBean
                        if (bean != null) {
                            applyRangeValue(rangeSeekBar, left, right, bean)
                        }
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(sb: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(sb: RangeSeekBar?, isLeft: Boolean) {
    }

    /**
     * A single slider's value is passed as the left value with 0 as the right value. Exceptions
     * are printed and dropped, so a failed update leaves the previous render.
     */
    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUserTouch: Boolean
    ) {
        if (fromUserTouch) {
            try {
                val currentLayer = currentLayer
                if (currentLayer != null) {
                    val delegate =
                        currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                    if (delegate != null) {
                        val draw = delegate.layerRenderer
                        if (draw != null) {
                            val bean = (draw as EffectFilterDraw).filterBean
                            if (bean != null) {
                                applyRangeValue(seekBar, progress, 0f, bean)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies one slider change. It rebuilds the bean's gpuImageFilter, stores the new value in
     * the matching filterRange entry and queues a re-render.
     */
    fun applyRangeValue(
        seekBar: View?,
        progressLeft: Float,
        progressRight: Float,
        effectsBean: FilterBean
    ) {
        try {
            val effectsBinding = binding
            if (effectsBinding != null) {
                var rangeIndex = 0
                // A single-parameter filter is rebuilt from the existing filter by recreateFilter.
                // The value is truncated for "int", so 3.7 becomes 3. Other valTypes leave the
                // filter unchanged.
                if (effectsBean.filterRange != null && effectsBean.filterRange.size == 1) {
                    if (TextUtils.equals(effectsBean.filterRange[0].valType, "float")) {
                        val filterManager = FilterManager.instance
                        effectsBean.gpuImageFilter =
                            filterManager.recreateFilter(
                                effectsBean.gpuImageFilter,
                                progressLeft
                            )
                    } else if (TextUtils.equals(effectsBean.filterRange[0].valType, "int")) {
                        val filterManager = FilterManager.instance
                        effectsBean.gpuImageFilter =
                            filterManager.recreateFilter(
                                effectsBean.gpuImageFilter,
                                progressLeft.toInt()
                            )
                    }
                } else {
                    // A multi-parameter filter is rebuilt by class name from every visible slider
                    // in slot order. Single sliders add [progress, 0], and range sliders add their
                    // own progress array.
                    val progressList = ArrayList<FloatArray>()
                    for (view in valSeekBars) {
                        if (view.visibility == View.VISIBLE) {
                            if (view is IndicatorSeekBar) {
                                progressList.add(
                                    floatArrayOf(
                                        view.progress.toFloat(),
                                        0.0f
                                    )
                                )
                            } else if (view is TextRangeSeekbar) {
                                progressList.add(view.progress)
                            }
                        }
                    }
                    val filterManager = FilterManager.instance
                    val filterClass = effectsBean.filterClass
                    effectsBean.gpuImageFilter = filterManager.createFilterByNameFloats(
                        filterClass,
                        *progressList.toTypedArray()
                    )
                }
                // The ids of the vertical pair come from the external sliders when given, and
                // otherwise from the inflated stub binding, as set up in prepareHide.
                val deFirstSeekBar: View = seekBarLeft ?: seekbarBinding.rsbLeft
                val id = deFirstSeekBar.id
                val secondId =
                    if (seekBarRight != null) seekBarRight.id else seekbarBinding.rsbRight.id
                val seekBarId = seekBar?.id
                val valSeekBarFirstId = effectsBinding.seekBarVal1.id
                // Maps the slider back to a parameter index, mirroring applyFilterRanges.
                // seekBarVal1 gives 0. The left slider gives 0 if selectedRangeIndex is 1, else 1.
                // The right slider gives 1 if selectedRangeIndex is 1, else 2. The inner seek bar
                // of rangeSeekBarVal4 gives the last index, and anything else or null gives 0.
                if (seekBarId == null || seekBarId != valSeekBarFirstId) {
                    if (seekBarId == null || seekBarId != id) {
                        if (seekBarId == null || seekBarId != secondId) {
                            val idRsbVal4 = effectsBinding.rangeSeekBarVal4.seekBar.id
                            if (seekBarId != null && seekBarId == idRsbVal4) {
                                rangeIndex = effectsBean.filterRange.size - 1
                            }
                        } else if (selectedRangeIndex != 1) {
                            rangeIndex = 2
                        } else {
                            rangeIndex = 1
                        }
                    } else if (selectedRangeIndex != 1) {
                        rangeIndex = 1
                    }
                }
                // The stored middle values are overwritten, so a later applyFilterRanges on this
                // bean shows the last setting.
                val range = effectsBean.filterRange[rangeIndex]
                if (range != null) {
                    val valType = range.valType
                    if (valType != null) {
                        when (valType) {
                            "PointF" -> {
                                if (range.range.size == 4) {
                                    range.range[1] = progressLeft.toDouble()
                                    range.range[2] = progressRight.toDouble()
                                }
                            }

                            "int", "float" -> {
                                if (range.range.size == 3) {
                                    range.range[1] = progressLeft.toDouble()
                                }
                            }

                            "float[]" -> {
                                if (range.range.size == 9) {
                                    // The slider hue is turned back into a color and stored as 0–1
                                    // fractions at positions 1, 4 and 7, the same positions
                                    // applyFilterRanges reads.
                                    val color = FilterManager.hueToColor(progressLeft)
                                    range.range[1] = (Color.red(color) / 255.0f).toDouble()
                                    range.range[4] = (Color.green(color) / 255.0f).toDouble()
                                    range.range[7] = (Color.blue(color) / 255.0f).toDouble()
                                }
                            }
                        }
                    }
                }
                updateFilterBitmap()
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Clears gpuImage and reloads it from the current layer's newSrcRender(). With no layer,
     * delegate or source, gpuImage stays empty.
     */
    open fun refreshGpuImage() {
        gpuImage.deleteImage()
        val currentLayer = currentLayer
        if (currentLayer != null) {
            val delegate =
                currentLayer.getDelegateAs(BitmapLayerDelegate::class.java)
            if (delegate != null) {
                val src = delegate.newSrcRender()
                if (src != null) {
                    gpuImage.setImage(src)
                }
            }
        }
    }

    /**
     * Handles back through the base class's dispatchBack and always returns true, which consumes
     * the event.
     */
    override fun handleBack(): Boolean {
        useTransformAnim = false
        super.dispatchBack { phase ->
            if (phase == 0) {
                // Recording the current title here makes the next onRenderContent call for the
                // same layer return false.
                currentFilterKey = currentLayer?.title
                for (adapter in cateAdapters) {
                    adapter.selectIndex = -1
                }
                // Sliders are hidden and their listeners and colors re-applied the same way
                // prepareHide does.
                for (view in valSeekBars) {
                    view.visibility = View.GONE
                    val isRangeSeekBar = view is TextRangeSeekbar
                    if (isRangeSeekBar) {
                        (view as TextRangeSeekbar).setOnRangeChangedListener(this)
                    } else if (view is IndicatorSeekBar) {
                        view.setMaxValue(1.0f)
                        view.onSeekBarChangeListener = this
                    }
                    if (view.id == R.id.sb_val4 && isRangeSeekBar) {
                        (view as TextRangeSeekbar).seekBar.setColors(
                            Color.parseColor("#ffeeeeee"),
                            Color.parseColor("#ff9e9e9e")
                        )
                    }
                }
            }
            // In phase 1 the pager goes to page 1, every list scrolls to the top, the draft is
            // saved, and gpuImage is reloaded from the current layer.
            if (phase == 1) {
                val effectsBinding = binding
                if (effectsBinding != null
                    && effectsBinding.viewPagerFilter != null
                    && effectsBinding.viewPagerFilter.currentItem != 1
                ) {
                    effectsBinding.viewPagerFilter.currentItem = 1
                }
                for (recyclerView in recyclerViews) {
                    recyclerView.scrollToPosition(0)
                }
                saveDraft()
                checkLayerNeedToImageOnly {
                    refreshGpuImage()
                }
            }
        }
        return true
    }

    /**
     * Removes every EffectFilterDraw from the bitmap layers and clears the panel's selection
     * before the base class reset.
     */
    override fun resetWithCallback(key: ((key: Int) -> Unit)?) {
        for (view in valSeekBars) {
            view.visibility = View.GONE
        }
        for (adapters in cateAdapters) {
            adapters.selectIndex = -1
        }
        val content = renderContent
        if (content != null) {
            for (renderLayer in content.layers) {
                val delegate = renderLayer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    delegate.layerRenderer = null
                }
            }
            // onDrawAfter and needReset are cleared only when renderContent exists.
            content.onDrawAfter = null
            needReset = false
        }
        super.resetWithCallback(key)
    }

    /**
     * Limits this panel to the two default background and foreground layers.
     */
    override fun getAllowedLayerNames(): Array<String> =
        arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    override fun onResetAnimationEnd() {

    }

    /**
     * Even when the base class refuses, hiding is allowed when there is no currentLayer2 and the
     * first layer is missing, a DefaultBlendLayer, hidden, not ready, or without a source render.
     * For example, an empty layer list allows hiding.
     */
    override fun canHide(): Boolean {
        var can = super.canHide()
        if (!can) {
            val content = renderContent
            if (content != null && content.currentLayer2 == null) {
                can = content.layers.size <= 0 ||
                        content.layers[0].delegate is DefaultBlendLayer ||
                        content.layers[0].isHidden
                        || !content.layers[0].isReady
                        || content.layers[0].delegate.srcRender == null
            }
        }
        return can
    }

    open override fun showWithCallback(key: ((key: Int) -> Unit)?) {
        super.showWithCallback(key)
    }

    /**
     * Shows the loading dialog and submits the filters without calling the base implementation.
     * With a null renderContent no task starts and key is never invoked.
     */
    override fun hideWithCallback(key: ((key: Int) -> Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        val content = renderContent
        if (content != null) {
            scope.launch(Dispatchers.Default) {
                // SubmitFilterTask runs on the Default dispatcher, and each value it reports is
                // forwarded to key.
                SubmitFilterTask(content, this@EffectsController) { key?.invoke(it) }.run()
            }
        }
    }

    /**
     * Per-layer renderer that holds the filtered bitmap and the bean that produced it. It is
     * inner, so it can reach the controller's state.
     */
    inner class EffectFilterDraw : BaseRenderLayerDelegate.LayerRenderer() {
        var bitmap: Bitmap? = null
        var filterBean: FilterBean? = null

        /**
         * Drops the references only. Recycling happens in onItemClickByAsync and
         * updateFilterBitmap before a bitmap is replaced.
         */
        override fun release() {
            bitmap = null
            filterBean = null
        }

        /**
         * Returns true whenever a live bitmap exists, even if paint is null and nothing is drawn.
         * It returns false for a null or recycled bitmap, or when the delegate cast or the drawing
         * throws.
         */
        override fun drawExtras(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            return try {
                val bitmap = bitmap
                if (bitmap != null && !bitmap.isRecycled) {
                    val bitmapDelegate = delegate as BitmapLayerDelegate
                    if (paint != null) {
                        bitmapDelegate.drawMaskBitmap(bitmap, canvas, paint)
                    }
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                false
            }
        }
    }
}
