/*
 * Drives the beautify screen's filter panel. A horizontal list of categories chooses which filters
 * fill a second horizontal list. Tapping a filter writes its name to FaceConfig and to the render
 * kit's FaceBeauty, and a seek bar sets its intensity. On each show, onShowFinished builds the
 * adapters once, then resets to the first category and its first filter. Levels the user leaves on
 * a filter are kept per filter name until dismissal. Confirming queues a FilterOperation with the
 * current name and intensity, while closing reapplies the first filter of the loaded list.
 */
package com.ralsato.beautify.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.faceunity.core.faceunity.FURenderKit
import com.faceunity.core.model.facebeauty.FaceBeauty
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.FilterNameAdapter
import com.ralsato.beautify.adapter.FilterRecyclerAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBinding
import com.ralsato.beautify.entity.FaceConfig
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.fu.entity.FilterEnum
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.beautify.utils.FaceBeautyManager
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BaseApp
import analytics.Analytics
import eventbus.AppEventBus
import app.operation.FilterOperation
import layout.applyOverScroll

/**
 * 美颜滤镜操作，选择滤镜并调节强度
 */
class BeautifyFilterController(DB: ActivityBeautifyBinding) : BeautifyController<LayoutCtlBeautifyFilterBinding>(DB) {

    companion object {
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyFilterBinding> {
            return BeautifyFilterController(db)
        }
    }

    /**
     * Seek-bar progress last left on each filter, keyed by filter name. It is written when a drag
     * ends, read in selectFilter with 50 as the default, and emptied in onDismissed.
     */
    private val filterLevels = HashMap<String, Float>()
    private var filterAdapter: FilterRecyclerAdapter? = null
    private var filterNameAdapter: FilterNameAdapter? = null
    /**
     * Assigned only in onShowFinished's first-time setup, so selectFilter must not run before that
     * or this lateinit read throws.
     */
    private lateinit var filterLinearLayoutManager: LinearLayoutManager
    private var activity: Activity? = null

    /**
     * Sends a usage event whose labels are fixed, with only the final value varying per action.
     */
    private fun reportUsage(value: String) {
        Analytics.trackMessages(
            "BeautifyUsageCount",
            "人像美容-滤镜",
            "人像美容",
            "人像美容",
            "滤镜",
            value
        )
    }

    /**
     * Fetched from FURenderKit on every access rather than cached, and it may be null, so each
     * write below goes through ?. and is skipped when no FaceBeauty is set.
     */
    private val faceBeauty: FaceBeauty?
        get() {
            return FURenderKit.getInstance().faceBeauty
        }

    private fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(BaseApp.context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Built on first use and kept for the controller's life; it backs the category list
     * rvFilterName, while filterLinearLayoutManager backs the filter list.
     */
    private val lazyLayoutManager: LinearLayoutManager by lazy {
        createLayoutManager()
    }

    /**
     * Switches category by highlighting it, loading that category's filters into the filter list
     * and selecting the first of them, which also applies it to rendering.
     */
    private fun selectFilterType(position: Int) {
        filterNameAdapter?.setPosition(position)
        filterAdapter?.apply {
            setNewInstance(FilterEnum.getFiltersByFilterType(FilterEnum.getType(position)))
            selectFilter(this, 0)
        }
        val first = lazyLayoutManager.findFirstVisibleItemPosition()
        val last = lazyLayoutManager.findLastVisibleItemPosition()
        binding?.apply {
            // Scrolls by half the gap between the left edges of two attached children found by
            // offsetting from the visible range, for example 300 and 100 give a 100 px scroll. If
            // either index is outside the attached children, getChildAt returns null and nothing
            // scrolls.
            val t = rvFilterName.getChildAt(position - first)
            t?.let {
                val h = rvFilterName.getChildAt(last - position)
                h?.let {
                    rvFilterName.smoothScrollBy((t.left - h.left) / 2, 0)
                }
            }
        }
    }

    private fun selectDefaultFilter() {
        binding?.apply {
            ivBeautifyFilterResult.isSelected = false
            ivBeautifyFilterResult.setStrokeEnabled(false)
            beautifySeekBar.visibility = View.VISIBLE
            filterAdapter?.apply {
                selectPosition = 0
                rvBeautifyFilter.scrollToPosition(0)
                // Forces level 0.5, sets the bar from mFilterLevel times 100, and takes the render
                // intensity from the bar's progress divided by 100.
                FaceConfig.getInstance().changeFilterLevel(0.5.toFloat())
                beautifySeekBar.setProgress(FaceConfig.getInstance().mFilterLevel * 100, true)
                faceBeauty?.filterIntensity = beautifySeekBar.progress / 100.0
                // Requires a non-empty filter list, since data[0] throws on an empty one.
                val item = data[0]
                FaceConfig.getInstance().changeFilter(item.name)
                faceBeauty?.filterName = item.name
                AppEventBus.getInstance().post(BeautifyEvent(5))
            }
        }
    }

    private fun selectFilter(adapter: FilterRecyclerAdapter, position: Int) {
        binding?.apply {
            ivBeautifyFilterResult.isSelected = false
            ivBeautifyFilterResult.setStrokeEnabled(false)
            beautifySeekBar.visibility = View.VISIBLE
            val item = adapter.data[position]
            FaceConfig.getInstance().changeFilter(item.name)
            faceBeauty?.filterName = item.name
            filterAdapter?.selectPosition = position
            // Restores the level saved for this filter, or 50 if the user has not released the bar
            // on it since the last dismissal.
            beautifySeekBar.setProgress(filterLevels[item.name] ?: 50f, true)
            // Same half-gap scroll as in selectFilterType, here on the filter list.
            val first = filterLinearLayoutManager.findFirstVisibleItemPosition()
            val last = filterLinearLayoutManager.findLastVisibleItemPosition()
            val t = rvBeautifyFilter.getChildAt(position - first)
            t?.let {
                val h = rvBeautifyFilter.getChildAt(last - position)
                h?.let {
                    rvBeautifyFilter.smoothScrollBy((t.left - h.left) / 2, 0)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        binding?.apply {
            beautifySeekBar.setOnSeekBarChangeListener(object : IndicatorSeekBar.OnProgressListener {
                override fun onProgressChanged(seekBar: IndicatorSeekBar, progress: Float, fromUser: Boolean) {
                    // Every change, from the user or from setProgress, pushes progress divided by
                    // 100 to the renderer, so 75 becomes 0.75.
                    faceBeauty?.filterIntensity = progress / 100.0
                    AppEventBus.getInstance().post(BeautifyEvent(5))
                }

                override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStartTrackingTouch(seekBar)
                }

                override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                    super.onStopTrackingTouch(seekBar)
                    // Saves the level only when a drag ends, under the name of the currently
                    // selected filter.
                    filterAdapter?.run {
                        filterLevels[getSelectedItem().name] = seekBar.progress
                    }
                }
            })
            // Snapshot shared between the DOWN and UP branches of the touch listener below.
            var beautyData: FaceBeautyManager.FaceBeautyData? = null
            ivBeautifyControllerCompare.setOnTouchListener { _, event ->
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // 上报对比原图事件
                        reportUsage("对比原图")
                        // Holding the compare button saves the current beauty settings, clears
                        // them and redraws so the unprocessed image shows.
                        beautyData = FaceBeautyManager.getBeautyData()
                        FaceBeautyManager.resetBeauty()
                        activityBinding.surfaceView.requestRender()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // Restores only if a snapshot was taken; the redraw happens either way.
                        beautyData?.let {
                            FaceBeautyManager.applyBeautyData(it)
                        }
                        activityBinding.surfaceView.requestRender()
                    }
                }
                // Consuming every event keeps this view receiving the later UP or CANCEL of the
                // gesture.
                true
            }
        }
    }


    override fun initViews() {
        binding?.incBottom?.closeButton?.setOnClickListener {
            // Close reverts the filter through onSetup before dismissing, whereas confirm records
            // it.
            onSetup()
            dismiss()
        }
        binding?.incBottom?.confirmButton?.setOnClickListener {
            reportConfirm()
            dismiss()
        }
        binding?.incBottom?.functionTitle?.setText(R.string.beautify_function_title_filter)
    }

    override val containerId: Int get() {
        return R.id.ctl_beautify_filter
    }

    override val stubId: Int get() {
        return R.id.ctl_beautify_filter_stub
    }

    override val titleRes: Int get() = R.string.beautify_function_title_filter

    override fun isTutorialEnabled(): Boolean = true

    override fun reportConfirm() {
        super.reportConfirm()
        reportUsage("确认")
        // Without a FaceBeauty the queued operation falls back to "origin" at intensity 0.
        val filterAction = faceBeauty?.filterName ?: "origin"
        val filterLevel = faceBeauty?.filterIntensity?.toFloat() ?: 0f
        val filterOperation = FilterOperation(filterAction, filterLevel)
        OperationQueue.getInstance().add(filterOperation)
        // Config is reset only after the operation has been queued with the current values.
        FaceConfig.getInstance().resetAllConfigValues()
        AppEventBus.getInstance().post(BeautifyEvent(11))
    }

    override fun onSetup() {
        // Reapplies the first filter of the loaded list; nothing changes if the adapter was never
        // created.
        filterAdapter?.apply {
            val item = data[0]
            FaceConfig.getInstance().changeFilter(item.name)
            faceBeauty?.filterName = item.name
        }
        AppEventBus.getInstance().post(BeautifyEvent(5))
        AppEventBus.getInstance().post(BeautifyEvent(10))
    }

    override fun onShowFinished() {
        FaceConfig.getInstance().resetAllValue()
        binding?.apply {
            // Walks the context chain through ContextWrapper.baseContext, stopping at the first
            // Activity or at a context that is not a wrapper; activity stays null when none is
            // found.
            activity = activityBinding.mainDrawingView.context.run {
                generateSequence(this) { if (it is Activity) null else (it as? ContextWrapper)?.baseContext }
                    .mapNotNull { it as? Activity }
                    .firstOrNull()
            }
            // Adapters, layout managers and click listeners are created only on the first show, so
            // later shows reuse them without adding listeners again.
            if (filterAdapter == null) {
                filterNameAdapter = FilterNameAdapter()
                rvFilterName.adapter = filterNameAdapter
                rvFilterName.layoutManager = lazyLayoutManager
                rvFilterName.applyOverScroll()
                filterAdapter = FilterRecyclerAdapter()
                filterNameAdapter?.setOnItemClickListener { _, _, position ->
                    selectFilterType(position)
                }
                AppEventBus.getInstance().post(BeautifyEvent(5))
                filterLinearLayoutManager = LinearLayoutManager(BaseApp.context, LinearLayoutManager.HORIZONTAL, false)
                rvBeautifyFilter.adapter = filterAdapter
                rvBeautifyFilter.layoutManager = filterLinearLayoutManager
                rvBeautifyFilter.applyOverScroll()
                filterAdapter?.setOnItemClickListener { _, _, position ->
                    filterAdapter?.run {
                        selectFilter(this, position)
                    }
                }
                // The original-image button clears the filter selection to -1, hides the bar and
                // sets the filter name to "origin".
                ivBeautifyFilterResult.setOnClickListener {
                    ivBeautifyFilterResult.isSelected = true
                    ivBeautifyFilterResult.setStrokeEnabled(true)
                    beautifySeekBar.visibility = View.INVISIBLE
                    FaceConfig.getInstance().changeFilter("origin")
                    faceBeauty?.filterName = "origin"
                    filterAdapter?.selectPosition = -1
                    AppEventBus.getInstance().post(BeautifyEvent(5))
                }
            }
        }
        // Returns to the first category only when another one is selected and categories exist;
        // selectDefaultFilter then runs on every show.
        if (filterNameAdapter?.selectedPosition != 0) {
            val size = filterNameAdapter?.data?.size ?: 0
            if (size > 0) {
                selectFilterType(0)
                lazyLayoutManager.scrollToPosition(0)
            }
        }
        selectDefaultFilter()
    }

    override fun onDismissed() {
        // Forgets the per-filter levels so each filter starts at 50 on the next show.
        filterLevels.clear()
    }

}
