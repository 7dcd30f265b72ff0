/*
 * Drives the filter panel of the graft editor: it lists GPU filters in tabbed pages, shows up to
 * four seek bars for the chosen filter's parameters, and renders the filtered image of the current
 * layer. A click goes through onFilterItemClick, which lays out the bars with setupRangeViews,
 * builds the filter and queues the GPU render in onItemClickByAsync. Later slider moves come back
 * through onProgressChanged or onRangeChanged into updateFilterValue, which rebuilds the filter,
 * writes the value into the bean and re-renders. Each layer's result lives in a FilterDraw set on
 * its BitmapLayerDelegate, and restoreFilterState reads it back to rebuild the panel when the
 * edited layer changes.
 */
package com.ralsato.graft.controller.filter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_ui.TextSeekBar2
import com.ralsato.common_ui.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
import com.ralsato.common_ui.rangeseekbar.OnRangeChangedListener
import com.ralsato.common_ui.rangeseekbar.RangeSeekBar
import com.ralsato.common_ui.rangeseekbar.TextRangeSeekbar
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.graft.R
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost
import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.delegate.BaseRenderLayerDelegate
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import com.ralsato.graft.controller.impl.BlendController
import com.ralsato.graft.databinding.GraftCtlFilterBinding
import com.ralsato.graft.databinding.GraftCtlSeekbarBinding
import com.ralsato.graft.databinding.IncludeGraftControllerBinding
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.material.bean.filter.FiltersBean
import com.ralsato.material.utils.FilterDbUtils
import com.ralsato.material.utils.TaskQueue
import app.events.UiEvents
import app.filter.FilterManager
import app.navigator.FragmentContainerHelper
import commonnavigator.CommonNavigator
import navigatorapi.CommonNavigatorAdapter
import navigatorapi.IPagerIndicator
import navigatorapi.IPagerTitleView
import java.text.DecimalFormat
import java.util.ArrayList
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The vertical bars can come from the caller through leftSeekBar and rightSeekBar; both must be
 * non-null for them to be used, otherwise init inflates its own pair. The class listens to both
 * seek bar kinds itself, so every bar feeds the same two callbacks.
 */
open class FilterController(
    activity: AppCompatActivity,
    rootLayout: View,
    DB: IncludeGraftControllerBinding,
    renderContentBindView: RenderHost,
    showAnimListener: (ValueAnimator) -> Unit,
    hideAnimListener: (ValueAnimator) -> Unit,
    val leftSeekBar: IndicatorSeekBar? = null,
    val rightSeekBar: IndicatorSeekBar? = null,
    onShowCallback: ((Int) -> Unit)? = null,
    onHideCallback: ((Int) -> Unit)? = null
) :
    BlendController<GraftCtlFilterBinding>(
        activity,
        rootLayout,
        DB,
        renderContentBindView,
        showAnimListener,
        hideAnimListener,
        onShowCallback,
        onHideCallback
    ), OnRangeChangedListener,
    IndicatorSeekBar.OnProgressListener {

    override val layoutIndex: Int
        get() = 12

    override val rootId: Int
        get() = R.id.ctl_filter_stub

    override val stubId: Int
        get() = R.id.ctl_filter

    override val containerId: Int
        get() = R.id.ll_ctl_layout

    override val layoutRes: Int
        get() = R.layout.graft_ctl_filter

    override val titleRes: Int
        get() = R.string.graft_btn_ctl_filter

    /**
     * Switches the edited layer and restores its filter state.
     */
    override fun onRenderContent(renderContent: RenderContent, layer: GraftLayer?): Boolean {
        // Skip when the current layer is unchanged
        val currentTitle = resolveCurrentLayer()?.title
        if (currentTitle == currentKey) {
            return false
        }
        // The key is taken from resolveCurrentLayer(), not from the layer argument, so the early
        // return above compares against the title stored on the previous switch.
        currentKey = resolveCurrentLayer()?.title
        // Unlock the previous layer and lock the new one
        resolveCurrentLayer()?.isLocked = false
        layer?.isLocked = true
        // Restoring runs only inside checkLayerNeedToImageOnly's callback, so whether and when the
        // panel is rebuilt depends on that check.
        checkLayerNeedToImageOnly {
            restoreFilterState(layer)
        }
        return true
    }

    private var filters: FiltersBean? = null
    /**
     * Tab titles for the pager indicator; its size is the number of tabs the navigator draws.
     */
    lateinit var filterTags: Array<String>
    /**
     * Always four slots in a fixed order: 0 is the horizontal sbVal1, 1 and 2 are the left and
     * right vertical bars, 3 is the sbVal4 range bar. setupRangeViews and updateFilterValue
     * address bars by these indexes.
     */
    lateinit var valSeekBars: Array<View>
    lateinit var fragmentContainerHelper: FragmentContainerHelper
    private var selectedFilter: FilterBean? = null
    /**
     * Title of the layer the panel was last set up for; onRenderContent compares against it and
     * begin refreshes it.
     */
    var currentKey: String? = null

    /**
     * Created on first use on the controller scope; onItemClickByAsync puts renders on it and
     * onFilterItemClick ignores clicks until it is idle, so only one render runs at a time.
     */
    private val taskQueue by lazy { TaskQueue(scope) }

    /**
     * Reloads the current layer's source bitmap into the GPU image.
     */
    open fun reloadOriginalImage() {
        // The image is cleared first, so when the layer has no BitmapLayerDelegate or no source
        // render the GPU image stays empty instead of keeping the previous layer's pixels.
        gpuImage.deleteImage()
        resolveCurrentLayer()?.let { layer ->
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                delegate.newSrcRender()?.let { src ->
                    gpuImage.setImage(src)
                }
            }
        }
    }

    override fun init() {
        filterTags = context.getResources().getStringArray(R.array.graft_filter_tags)
        filters = FilterDbUtils.loadAllFilters()
        FilterManager.getInstance().collectionFilters = filters
        // gpuImage is lateinit and is only assigned here, so every method that reads it needs
        // isGpuEnabled to be true when init ran.
        if (isGpuEnabled) {
            gpuImage = GPUImage(context)
        }
        binding?.run {
            sbVal1.setIfShowProgressValue(false)
            sbVal1.vertical = false
            if (leftSeekBar != null && rightSeekBar != null) {
                leftSeekBar.vertical = true
                rightSeekBar.vertical = true
                leftSeekBar.setIfShowProgressValue(false)
                rightSeekBar.setIfShowProgressValue(false)
                valSeekBars = arrayOf(
                    sbVal1,
                    leftSeekBar,
                    rightSeekBar,
                    sbVal4
                )
            } else {
                // Inflate the vertical seekbar stub.
                val stub = includeBinding.seekbarSub
                // Inflating a stub twice fails, so the inflated state is checked before the
                // binding is read.
                if (!stub.isInflated()) {
                    stub.viewStub?.inflate()
                }
                seekbarBinding = stub.getBinding() as GraftCtlSeekbarBinding
                seekbarBinding.rsbLeft.vertical = true
                seekbarBinding.rsbRight.vertical = true
                seekbarBinding.rsbLeft.setIfShowProgressValue(false)
                seekbarBinding.rsbRight.setIfShowProgressValue(false)
                valSeekBars = arrayOf(
                    sbVal1,
                    seekbarBinding.rsbLeft,
                    seekbarBinding.rsbRight,
                    sbVal4
                )
            }
            // Indicator bars are capped at 1 before the listener is attached; setupRangeViews sets
            // the real range per filter later.
            valSeekBars.forEach {
                if (it is TextRangeSeekbar) {
                    it.setOnRangeChangedListener(this@FilterController)
                } else if (it is IndicatorSeekBar) {
                    it.setMaxValue(1f)
                    it.setOnSeekBarChangeListener(this@FilterController)
                }
                // Track colors for sb_val4.
                if (it.id == R.id.sb_val4 && it is TextRangeSeekbar) {
                    val activeColor = Color.parseColor("#ffeeeeee")
                    val inactiveColor = Color.parseColor("#ff9e9e9e")
                    it.seekBar.setColors(activeColor, inactiveColor)
                }
            }
            registerChildView(llFilterRange)
            val magicIndicator = filterIndicator
            // Skim-over mode is enabled on the navigator, and it has no indicator line because
            // getIndicator returns null.
            val commonNavigator = CommonNavigator(magicIndicator.getContext())
            commonNavigator.setSkimOver(true)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getCount(): Int {
                    return filterTags.size
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView =
                        ClipPagerTitleView(context)
                    simplePagerTitleView.text = filterTags[index]
                    simplePagerTitleView.textSize = CommonHelpers.spToPx(12f, context).toFloat()
                    simplePagerTitleView.textColor = com.ralsato.material.R.color.base_icon_text_fade_color
                    simplePagerTitleView.clipColor = com.ralsato.material.R.color.base_icon_text_select_color
                    // A tab click only moves the pager; syncing the tab back from the pager is
                    // left to fragmentContainerHelper.
                    simplePagerTitleView.setOnClickListener { v: View? ->
                        filterPager.setCurrentItem(index)
                    }
                    return simplePagerTitleView
                }

                override fun getIndicator(context: Context?): IPagerIndicator? {
                    return null
                }
            }
            filterIndicator.setNavigator(commonNavigator)
            // Kept so restoreFilterState can mark a tab as selected when it switches the pager to
            // a stored filter's page.
            fragmentContainerHelper =
                FragmentContainerHelper(filterIndicator)
            val opt = BitmapFactory.Options()
            opt.outWidth = 250
            opt.outHeight = 250
            val s: Bitmap = BitmapFactory.decodeResource(
                context.getResources(),
                com.ralsato.material.R.drawable.effect_img, opt
            )
            // The decoded bitmap goes into FilterManager's shared GPUImage, which is a separate
            // object from this controller's gpuImage field that renders the layer.
            FilterManager.getInstance().gpuImage.setImage(s)
            val filterOnItemClick: (BaseQuickAdapter<*, *>, View, Int) -> Unit = { a, v, p ->
                onFilterItemClick(
                    this@run, a, v, p
                )
            }
            // Glide's disk cache may only be cleared off the main thread, so the check and the
            // clear run on IO before the pager is built on Main.
            scope.launch(Dispatchers.IO) {
                // Runs on the IO dispatcher
                if (GraftPreferences.consumeFilterCache()) {
                    Glide.get(context).clearDiskCache()
                }
                // Switch to Main for the pager loading
                withContext(Dispatchers.Main) {
                    // The pager pages, recycler views and adapters are built by FilterPagerSetup;
                    // recyclerViews and filterAdapters stay empty until this coroutine reaches
                    // Main.
                    FilterPagerSetup(this@FilterController, this@run, filterOnItemClick)()
                }
            }
        }
        // Runs straight after the binding is set up, before the pager setup coroutine has
        // finished.
        reloadOriginalImage()
    }

    /**
     * Besides the base rule, hiding is allowed when there is no second current layer and the first
     * layer is missing, a default blend layer, hidden, not ready or without a source render.
     */
    override fun canHide(): Boolean {
        var result = super.canHide()
        if (!result) {
            renderContent?.apply {
                if (currentLayer2 == null && (layers.size <= 0
                            || (layers[0] as GraftLayer).delegate is DefaultBlendLayer
                            || layers[0].isHidden() || !layers[0].isReady() || layers[0].delegate.getSrcRender() == null)
                ) {
                    result = true
                }
            }
        }
        return result
    }

    override fun showWithCallback(callback: ((Int) -> Unit)?) {
        super.showWithCallback(callback)
    }

    /**
     * The loading dialog is posted first, and the bake runs on the Default dispatcher;
     * onSubmitFilters receives the callback. When renderContent is null, neither the bake nor the
     * callback runs.
     */
    override fun onSubmit(callback: ((Int) -> Unit)?) {
        UiEvents.showLoadDialogNoMask.post(true)
        renderContent?.let { rc ->
            scope.launch(Dispatchers.Default) {
                onSubmitFilters(rc) { callback?.invoke(it) }
            }
        }
    }

    override fun onResetAnimationEnd() {
    }

    /** The base submit (hide), once the filters are baked; [onSubmit] itself starts the baking. */
    internal fun finishSubmit(callback: (Int) -> Unit) = super.onSubmit(callback)
    /**
     * Only the default background and foreground layers are offered to this controller.
     */
    override fun getAllowedLayerNames(): Array<String> = arrayOf("DEFAULT_BG_LAYER", "DEFAULT_FG_LAYER")

    internal lateinit var gpuImage: GPUImage

    // Whether GPU processing is enabled.
    private val gpuEnabled = true
    /**
     * Open so a subclass can switch off GPU work; init then skips creating gpuImage.
     */
    open val isGpuEnabled: Boolean get() = gpuEnabled

    /**
     * Slot that setupRangeViews moved the first scalar parameter into (0, 1 or 2);
     * updateFilterValue uses it to map that bar back to filterRange position 0.
     */
    private var valIndex = 0
    private lateinit var seekbarBinding: GraftCtlSeekbarBinding
    /**
     * Both lists are indexed by pager page, which restoreFilterState takes from FilterBean.type,
     * so page order and type values must match.
     */
    val recyclerViews: MutableList<RecyclerView> = ArrayList()
    val filterAdapters: MutableList<FilterAdapter> = ArrayList()

    /**
     * Per-layer result holder: the filtered bitmap plus the bean that produced it. A layer whose
     * delegate holds one is treated as filtered, and the slider callbacks read the bean from it.
     */
    inner class FilterDraw : BaseRenderLayerDelegate.LayerRenderer() {
        var bitmap: Bitmap? = null
        var filterBean: FilterBean? = null

        // Drops references only; recycling the old bitmap is done by the code that replaces it.
        override fun release() {
            bitmap = null
            filterBean = null
        }

        override fun drawExtras(
            delegate: BaseRenderLayerDelegate<*, *>,
            canvas: Canvas,
            paint: Paint?
        ): Boolean {
            // Returns true only after handing a live bitmap to drawMaskBitmap. A null paint still
            // returns true without drawing, and any exception, including a failed cast when the
            // delegate isn't a BitmapLayerDelegate, yields false.
            return try {
                // Draw bitmap directly on Canvas
                val bmp = bitmap
                if (bmp != null && !bmp.isRecycled) {
                    val bgDel = delegate as BitmapLayerDelegate
                    paint?.let { p -> bgDel.drawMaskBitmap(bmp, canvas, p) }
                    true
                } else {
                    false
                }
            } catch (_: Exception) {
                false
            }
        }
    }

    /**
     * Re-renders the current layer with the filter now stored on its FilterDraw bean. A newly
     * created renderer has no bean, so only onViewAttached runs. A bean without a filter leaves
     * bitmap null, so drawExtras draws nothing.
     */
    open fun applyFilterToBitmap() {
        val layer = resolveCurrentLayer() ?: return
        layer.getDelegateAs(BitmapLayerDelegate::class.java)?.apply {
            if (layerRenderer == null) {
                layerRenderer = FilterDraw()
            }
            val renderer = layerRenderer as FilterDraw
            val bean = renderer.filterBean
            if (bean != null) {
                // The old bitmap is recycled before the new render, so the layer has no filtered
                // bitmap until getBitmapWithFilterApplied returns.
                renderer.bitmap?.recycle()
                renderer.bitmap = null
                bean.gpuImageFilter?.let { f ->
                    gpuImage.setFilter(f)
                    renderer.bitmap = gpuImage.getBitmapWithFilterApplied()
                }
            }
            onViewAttached()
        }
    }

    /**
     * Last integer value applied, used to skip renders that round to the same int; -1 means none
     * yet, and setupRangeViews resets it on each filter selection.
     */
    var lastIntProgress = -1

    /**
     * Runs in two steps: rebuild bean.gpuImageFilter from the bars, then store the moved value in
     * bean.filterRange so setupRangeViews can show it again after a layer switch. Finally the
     * layer is re-rendered.
     */
    fun updateFilterValue(view: View?, leftPro: Float, rightPro: Float, bean: FilterBean) {
        binding?.apply {
            try {
                var pos = 0
                // With no range or more than one parameter, the filter is rebuilt from every
                // visible bar in slot order: an indicator gives [progress, 0] and the range bar
                // gives its value pair. The order comes from the slots, not from filterRange.
                if (bean.filterRange == null || bean.filterRange.size != 1) {
                    val arrayList = ArrayList<FloatArray>()
                    valSeekBars.forEach {
                        if (it.visibility == VISIBLE) {
                            if (it is IndicatorSeekBar) {
                                arrayList.add(floatArrayOf(it.progress, 0f))
                            } else if (it is TextSeekBar2) {
                                arrayList.add(floatArrayOf(it.isbSeekBar.progress, 0f))
                            } else if (it is TextRangeSeekbar) {
                                arrayList.add(sbVal4.progress)
                            }
                        }
                    }
                    val filter = FilterManager.getInstance().createFilterByNameFloats(
                        bean.filterClass, *arrayList.toTypedArray()
                    )
                    bean.gpuImageFilter = filter
                } else if (TextUtils.equals(bean.filterRange[0].valType, "float")) {
                    val filter = FilterManager.getInstance()
                        .recreateFilter(bean.gpuImageFilter, leftPro)
                    bean.gpuImageFilter = filter
                } else if (TextUtils.equals(bean.filterRange[0].valType, "int")) {
                    // A single int parameter truncates the value; for example 3.2 then 3.7 both
                    // give 3, so the second call returns before rebuilding or rendering.
                    if (lastIntProgress == leftPro.toInt()) return
                    lastIntProgress = leftPro.toInt()
                    val filter = FilterManager.getInstance()
                        .recreateFilter(bean.gpuImageFilter, leftPro.toInt())
                    bean.gpuImageFilter = filter
                }
                // Maps the moved bar to its filterRange entry. Example: a scalar plus a PointF
                // (total 2) puts the scalar in the left bar with valIndex 1, so a left-bar move
                // gives pos 0; with valIndex 0 the left bar is entry 1. The range bar always maps
                // to the last entry, and an unmatched view keeps pos 0.
                val leftId = (leftSeekBar ?: seekbarBinding.rsbLeft).id
                val rightId = (rightSeekBar ?: seekbarBinding.rsbRight).id
                val viewId = view?.id
                if (viewId == sbVal1.id) {
                    pos = 0
                } else if (viewId == leftId) {
                    pos = if (valIndex != 1) 1 else 0
                } else if (viewId == rightId) {
                    pos = if (valIndex != 2) 2 else 0
                } else if (viewId == sbVal4.seekBar.id) {
                    pos = bean.filterRange.size - 1
                }
                val fb = bean.filterRange[pos]
                if (fb != null) {
                    when (fb.valType) {
                        "float", "int" -> if (fb.range.size == 3) {
                            // Scalar entries are laid out as [min, value, max], so only the middle
                            // value changes.
                            fb.range[1] = leftPro.toDouble()
                        }

                        "float[]" -> if (fb.range.size == 9) {
                            // Colour entries hold nine numbers, and the hue's red, green and blue
                            // go to indexes 1, 4 and 7 as 0..1 fractions; a channel of 255 becomes
                            // 1.0.
                            val color = FilterManager.hueToColor(leftPro)
                            fb.range[1] = (Color.red(color)
                                .toFloat() / 255.0f).toDouble()
                            fb.range[4] = (Color.green(color)
                                .toFloat() / 255.0f).toDouble()
                            fb.range[7] = (Color.blue(color)
                                .toFloat() / 255.0f).toDouble()
                        }

                        "PointF" -> if (fb.range.size == 4) {
                            // Point entries are laid out as [min, x, y, max].
                            fb.range[1] = leftPro.toDouble()
                            fb.range[2] = rightPro.toDouble()
                        }
                    }
                }
                applyFilterToBitmap()
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides all four bars and clears valIndex and lastIntProgress, then shows one bar per
     * parameter and loads its bounds, value and number format from the bean.
     */
    private fun setupRangeViews(bean: FilterBean) {
        selectedFilter = bean
        for (valSeekBar in valSeekBars) {
            valSeekBar.visibility = GONE
        }
        this.valIndex = 0
        lastIntProgress = -1

        if (bean.filterRange != null) {
            val hasVariable = bean.filterRange.any { it.valType.equals("int") || it.valType.equals("float") }
            val hasRange = bean.filterRange.any { it.valType.equals("PointF") }
            val total = bean.filterRange.size
            bean.filterRange.forEachIndexed { position, p2 ->
                var index = position
                if (p2.valType != null) {
                    when (p2.valType) {
                        "int", "float" -> if (p2.range.size == 3) {
                            // When a PointF is present, a scalar at position 0 moves out of the
                            // horizontal slot into the last vertical one: slot 1 for two
                            // parameters, slot 2 for three. Other parameters keep slot = position.
                            if (total >= 2 && hasRange && index == 0) {
                                if (total == 2) {
                                    this.valIndex = 1
                                    index = 1
                                } else if (total == 3) {
                                    this.valIndex = 2
                                    index = 2
                                }
                            }
                            if (valSeekBars[index] is IndicatorSeekBar) {
                                (valSeekBars[index] as IndicatorSeekBar).apply {
                                    visibility = VISIBLE
                                    this.setHsvColorMode(false)
                                    this.decimalFormat = DecimalFormat(p2.getNumFormat())
                                    // The bar's range comes from range[0] and range[2], and its
                                    // value from range[1].
                                    this.setRange(
                                        p2.range[0].toFloat(),
                                        p2.range[2].toFloat()
                                    )
                                    this.updateProgress(
                                        p2.range[1].toFloat(),
                                        true
                                    )
                                }
                            }
                        }

                        "PointF" -> if (p2.range.size == 4) {
                            // Points always use slot 3; isRange picks mode 2, otherwise mode 1.
                            // The values come from range[1] and range[2], and the bounds from
                            // range[0] and range[3].
                            if (valSeekBars[3] is TextRangeSeekbar) {
                                (valSeekBars[3] as TextRangeSeekbar).apply {
                                    visibility = VISIBLE
                                    if (p2.isRange) {
                                        this.setSeekBarMode(2)
                                    } else {
                                        this.setSeekBarMode(1)
                                    }
                                    this.setSeekBarHsvColor(false)
                                    this.setIndicatorShowMode(0)
                                    this.setIndicatorTextDecimalFormat(
                                        p2.getNumFormat()
                                    )
                                    this.setMinMaxRange(
                                        p2.range[0].toFloat(),
                                        p2.range[3].toFloat()
                                    )
                                    this.setRangeValues(
                                        p2.range[1].toFloat(),
                                        p2.range[2].toFloat()
                                    )
                                    this.setLeftRightFormat("x:%s", "y:%s")
                                }
                            }
                        }

                        "float[]" -> if (valSeekBars[index] is IndicatorSeekBar) {
                            (valSeekBars[index] as IndicatorSeekBar).apply {
                                visibility = VISIBLE
                                setHsvColorMode(true)
                                // The stored RGB fractions are converted to a hue and the bar
                                // shows 361 minus the hue: white gives 0, black gives 361, and a
                                // hue of 120 gives 241. Channels are truncated when scaled, so 0.5
                                // becomes 127.
                                if (p2.range.size == 9) {
                                    val hsv = FloatArray(3)
                                    Color.RGBToHSV(
                                        (p2.range[1] * 255).toInt(),
                                        (p2.range[4] * 255).toInt(),
                                        (p2.range[7] * 255).toInt(), hsv
                                    )
                                    var hue = 0f
                                    if (hsv[0] != 0f || hsv[1] != 0f || hsv[2] != 1f) {
                                        hue = if (hsv[0] == 0f && hsv[1] == 0f && hsv[2] == 0f) {
                                            361f
                                        } else {
                                            361 - hsv[0]
                                        }
                                    }
                                    this.updateProgress(hue, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Refreshes the first adapter after a filter was added or removed.
     * Returns true when the first page is showing.
     */
    internal fun onFilterListChanged(
        position: Int,
        bean: FilterBean,
        inserted: Boolean,
        changedPosition: Int
    ): Boolean {
        val filterBinding = binding
        if (filterBinding != null) {
            val pager = filterBinding.filterPager
            if (pager != null && pager.currentItem == 0) {
                for (valSeekBar in valSeekBars) {
                    valSeekBar.visibility = GONE
                }
                filterAdapters[0].notifyItemRemoved(position)
                filterAdapters[0].notifyDataSetChanged()
                if (filterAdapters[0].data.size == 1 && filterAdapters[0].getItem(0).isNone) {
                    filterAdapters[0].removeAt(0)
                }
                return true
            }
        }
        LogUtils.e("test_", filterAdapters[0].data.size)
        if (changedPosition >= 0) {
            if (inserted) {
                filterAdapters[0].notifyItemInserted(changedPosition)
            } else {
                filterAdapters[0].notifyItemRemoved(changedPosition)
            }
            filterAdapters[0].notifyDataSetChanged()
        }
        return false
    }

    /**
     * Renders the selected filter for the current layer on the task queue.
     */
    open fun onItemClickByAsync(filterBean: FilterBean) {
        // Each render runs on taskQueue and does nothing while pendingRefresh is false. The
        // previous filtered bitmap is recycled first, and a "none" bean leaves bitmap null but is
        // still stored, so the layer remembers that no filter was picked.
        taskQueue.enqueue {
            if (!pendingRefresh) {
                return@enqueue
            }
            val layer = resolveCurrentLayer() ?: return@enqueue
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
                if (delegate.layerRenderer == null || delegate.layerRenderer !is FilterDraw) {

                    delegate.layerRenderer = FilterDraw()
                }
                val renderer = delegate.layerRenderer as FilterDraw
                // Recycle previous filtered bitmap
                renderer.bitmap?.recycle()
                renderer.bitmap = null

                if (!filterBean.isNone) {
                    // The source render is loaded again only when checkImage reports false, so
                    // repeated clicks reuse the image already in gpuImage.
                    if (!gpuImage.checkImage()) {
                        gpuImage.deleteImage()
                        gpuImage.setImage(delegate.newSrcRender())
                    }
                    gpuImage.setFilter(filterBean.gpuImageFilter)
                    renderer.bitmap = gpuImage.getBitmapWithFilterApplied()
                }
                // A clone is stored rather than the adapter's bean, so slider edits change the
                // layer's copy and not the list item.
                renderer.filterBean = filterBean.clone()
                // onViewAttached is switched to Main, while the GPU render stays on the queue's
                // context.
                withContext(Dispatchers.Main) {
                    delegate.onViewAttached()
                }
            }
        }
    }

    /**
     * Restore filter state for the given layer.
     */
    private fun restoreFilterState(b: GraftLayer?) {
        // Loads the layer's source into gpuImage first, so later slider renders start from the
        // right pixels. A FilterDraw with a bean switches tab and page to bean.type, rebuilds the
        // bars from the stored values, selects the item and scrolls to it. Without a renderer,
        // bars are hidden and every adapter selects index 0. Other renderers, or a null bean,
        // leave the panel unchanged.
        reloadOriginalImage()
        b?.getDelegateAs(BitmapLayerDelegate::class.java)?.let { delegate ->
            val layerRenderer = delegate.layerRenderer
            if (layerRenderer != null) {
                if (layerRenderer is FilterDraw) {
                    val filterBean = layerRenderer.filterBean
                    if (filterBean != null) {
                        binding?.let {
                            fragmentContainerHelper.handlePageSelected(filterBean.type)
                            it.filterPager.currentItem = filterBean.type
                            setupRangeViews(filterBean)
                            val selectIndex = filterAdapters[filterBean.type].selectFilter(filterBean)
                            if (selectIndex != -1) {
                                recyclerViews[filterBean.type].smoothScrollToPosition(selectIndex)
                            }
                        }
                    }
                }
            } else {
                for (valSeekBar in valSeekBars) {
                    valSeekBar.visibility = GONE
                    for (filterAdapter in filterAdapters) {
                        filterAdapter.setSelectIndex(0)
                    }
                }
            }
        }
    }

    private fun onFilterItemClick(
        binding: GraftCtlFilterBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Clicks are dropped while a render is queued or running, so the slider state can't drift
        // from the rendered bitmap.
        if (!taskQueue.isIdle()) {
            return
        }
        for (otherAdapter in filterAdapters) {
            if (otherAdapter != adapter) {
                otherAdapter.setSelectIndex(-1)
            }
        }
        val filterBean = (adapter as FilterAdapter).getItem(position)
        setupRangeViews(filterBean)
        if (filterBean.isNone) {
            filterBean.gpuImageFilter = null
        } else if (filterBean.filterRange == null || filterBean.filterRange.size != 1) {
            // The bars were just filled by setupRangeViews from the bean's stored values, so the
            // new filter starts from those values.
            if (filterBean.filterRange != null && !filterBean.filterRange.isEmpty()) {
                val arrayList = ArrayList<FloatArray>()
                valSeekBars.forEach {
                    if (it.visibility == VISIBLE) {
                        if (it is IndicatorSeekBar) {
                            arrayList.add(floatArrayOf(it.progress, 0f))
                        } else if (it is TextRangeSeekbar) {
                            arrayList.add(binding.sbVal4.progress)
                        }
                    }
                }
                val filter = FilterManager.getInstance().createFilterByNameFloats(
                    filterBean.filterClass, *arrayList.toTypedArray()
                )
                filterBean.gpuImageFilter = filter
            }
        } else if (TextUtils.equals(filterBean.filterRange[0].valType, "float")) {
            // A single scalar has no PointF beside it, so setupRangeViews placed it in slot 0, and
            // sbVal1 holds its value.
            val filter = FilterManager.getInstance()
                .recreateFilter(filterBean.gpuImageFilter, binding.sbVal1.progress)
            filterBean.gpuImageFilter = filter
        } else if (TextUtils.equals(filterBean.filterRange[0].valType, "int")) {
            val filter = FilterManager.getInstance()
                .recreateFilter(filterBean.gpuImageFilter, binding.sbVal1.progress.toInt())
            filterBean.gpuImageFilter = filter
        }
        onItemClickByAsync(filterBean)
    }

    /**
     * Turns off the transform animation and handles the two states dispatchBack reports. On 0 it
     * clears selections, hides the bars and attaches the listeners again as init does. On 1 it
     * moves to page 1, scrolls every list to the top, saves a draft, records the current layer
     * title and reloads its source.
     */
    override fun begin(): Boolean {
        useTransformAnim = false
        dispatchBack { visible ->
            if (visible == 0) {
                for (filterAdapter in filterAdapters) {
                    filterAdapter.setSelectIndex(-1)
                }
                for (view in valSeekBars) {
                    view.visibility = GONE
                    if (view is TextRangeSeekbar) {
                        view.setOnRangeChangedListener(this@FilterController)
                    } else if (view is IndicatorSeekBar) {
                        view.setMaxValue(1f)
                        view.setOnSeekBarChangeListener(this@FilterController)
                    }
                    if (view.id == R.id.sb_val4 && view is TextRangeSeekbar) {
                        val c = Color.parseColor("#ffeeeeee")
                        val c2 = Color.parseColor("#ff9e9e9e")
                        view.seekBar.setColors(c, c2)
                    }
                }
            }
            if (visible == 1) {
                binding?.let {
                    if (it.filterPager != null && it.filterPager.currentItem != 1) {
                        it.filterPager.setCurrentItem(1)
                    }
                }
                for (recyclerView in recyclerViews) {
                    recyclerView.scrollToPosition(0)
                }
                saveDraft()
                currentKey = resolveCurrentLayer()?.title
                checkLayerNeedToImageOnly {
                    reloadOriginalImage()
                }
            }
        }
        return true
    }
    /**
     * Clearing every layer's renderer removes all filtered bitmaps from drawing; they are released
     * by reference, not recycled. needReset is cleared before the base reset runs.
     */
    override fun resetWithCallback(callback: ((Int) -> Unit)?) {
        for (valSeekBar in valSeekBars) {
            valSeekBar.visibility = GONE
        }
        for (filterAdapter in filterAdapters) {
            filterAdapter.setSelectIndex(-1)
        }
        renderContent?.apply {
            for (layer in layers) {
                val delegate = layer.getDelegateAs(BitmapLayerDelegate::class.java)
                if (delegate != null) {
                    delegate.layerRenderer = null
                }
            }
            setOnDrawAfter(null)
            this@FilterController.needReset = false
        }
        super.resetWithCallback(callback)
    }
    override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
        super<IndicatorSeekBar.OnProgressListener>.onStartTrackingTouch(seekBar)
    }

    override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
        super<IndicatorSeekBar.OnProgressListener>.onStopTrackingTouch(seekBar)
    }

    /**
     * Only user drags re-render, and only once the current layer holds a FilterDraw with a bean,
     * which a filter click creates. The range bar's second value is sent as 0.
     */
    override fun onProgressChanged(
        seekBar: IndicatorSeekBar,
        progress: Float,
        fromUser: Boolean
    ) {
        if (fromUser) {
            val layer = resolveCurrentLayer() ?: return
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer?.let {
                val bean = (it as FilterDraw).filterBean
                if (bean != null) {
                    updateFilterValue(seekBar, progress, 0f, bean)
                }
            }
        }
    }

    /**
     * Same path as onProgressChanged, but both range values go to updateFilterValue as x and y.
     */
    override fun onRangeChanged(
        view: RangeSeekBar?,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        if (isFromUser) {
            val layer = resolveCurrentLayer() ?: return
            layer.getDelegateAs(BitmapLayerDelegate::class.java)?.layerRenderer?.let {
                LogUtils.e("it: $it")
                val bean = (it as FilterDraw).filterBean
                if (bean != null) {
                    updateFilterValue(view, leftValue, rightValue, bean)
                }
            }
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }
}
