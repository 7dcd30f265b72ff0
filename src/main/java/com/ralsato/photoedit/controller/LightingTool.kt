/*
 * Lets the user adjust the exposure, highlights and shadows of the photo being edited, using one
 * shared slider and three mode buttons over a GPUImage filter group made of an exposure filter
 * followed by a highlight/shadow lookup filter. enterEdit builds fresh filters and zeroes the
 * stored values. Once the enter animation reports focus, the controls are bound and editing begins
 * on editContent. Each slider change is routed by currentKey to one filter, and the whole group
 * re-renders the preview. Confirm turns every filter in the group into a FilterBean inside a
 * FilterOperation and commits it, while cancel commits with false and exits.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.events.UiEvents
import app.filter.FilterBeanMapper
import com.ralsato.material.bean.filter.FilterBean
import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.graft.BaseApp
import com.ralsato.material.utils.gpuimage.GPUImageHighlightShadowLookupFilter
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.operation.FilterOperation
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * Acts as its own slider listener, so seek bar callbacks arrive here directly once bindControls
 * registers it.
 */
class LightingTool(toolHolder: com.ralsato.graft.databinding.ActivityPhotoEditingBinding) :
    PhotoEditController(toolHolder), SimpleSeekBar.OnSeekBarChangeListener {

    /**
     * Stays null until createToolBinding runs, so the safe calls elsewhere do nothing before
     * binding.
     */
    private var toolBinding: com.ralsato.graft.databinding.ToolColorBinding? = null

    override fun createToolBinding(currentView: View): com.ralsato.graft.databinding.ToolBottomControlBinding {
        toolBinding = DataBindingUtil.bind(currentView)
        // The !! throws if DataBindingUtil.bind returned null for the inflated view.
        return toolBinding!!.colorBottom
    }

    override fun getStubViewId() = com.ralsato.graft.R.id.tool_color_stub

    override fun getToolViewId() = com.ralsato.graft.R.id.tool_color_inflated

    override fun getTitleResId() = com.ralsato.graft.R.string.label_lighting

    // ===== 滤镜 & 数值 =====
    private var filterGroup: GPUImageFilterGroup? = null
    private var exposureFilter: GPUImageExposureFilter? = null
    private var highlightShadowFilter: GPUImageHighlightShadowLookupFilter? = null

    /**
     * These hold the last slider position of each mode, so switching modes restores the slider to
     * where the user left it; enterEdit resets all three to 0.
     */
    var exposureValue = 0f
    var highlightsValue = 0f
    var shadowValue = 0f

    // ===== 模式 Key =====
    private val exposureKey = "Exposure"
    private val highlightsKey = "Highlights"
    private val shadowKey = "Shadow"

    /**
     * Holds the mode the slider currently drives. previousKey lags one progress callback behind
     * after each mode switch (see onProgressChanged).
     */
    var currentKey = highlightsKey
    var previousKey = ""

    /**
     * The group runs exposure first, then the highlight/shadow lookup, and onConfirm serializes
     * the filters in this same order. Exposure starts at 0, and the lookup filter is initialized
     * with the app context before it joins the group.
     */
    private fun initFilters() {
        val filters = ArrayList<GPUImageFilter>(3)

        exposureFilter = GPUImageExposureFilter(0f)
        filters.add(exposureFilter!!)

        highlightShadowFilter = GPUImageHighlightShadowLookupFilter()
        highlightShadowFilter!!.initialize(BaseApp.context)
        filters.add(highlightShadowFilter!!)

        filterGroup = GPUImageFilterGroup(filters)
    }

    override fun setResult() {
    }

    /**
     * New filters are built on every entry, so intensities from an earlier session never carry
     * over; the values are zeroed before super.enterEdit runs.
     */
    override fun enterEdit(photoContent: PhotoEditManager) {
        initFilters()
        exposureValue = 0f
        highlightsValue = 0f
        shadowValue = 0f
        super.enterEdit(photoContent)
    }

    override fun exitEdit() {
        // The slider listener is detached first, so late callbacks after leaving cannot push
        // values into the filters.
        toolBinding?.seekBar?.onSeekBarChangeListener = null
        super.exitEdit()
    }

    override fun onEditAnimationState(focused: Boolean) {
        super.onEditAnimationState(focused)
        // Controls are bound only when focus arrives, and begin() is then called on editContent.
        if (focused) {
            bindControls()
            editContent.begin()
        }
    }

    override fun onProgressChanged(seekBar: SimpleSeekBar, progress: Float, fromUser: Boolean) {
        // Progress is ignored unless compositionAidSuspended is true.
        if (!compositionAidSuspended) {
            return
        }
        when (currentKey) {
            exposureKey -> {
                exposureValue = progress
                // Maps the slider range -100..100 to an exposure of -10..10; for example, progress
                // 50 sets an exposure of 5.0.
                exposureFilter?.setExposure(progress * 0.1f)
            }

            highlightsKey -> {
                highlightsValue = progress
                // Maps -100..100 to an intensity of -1.0..1.0; for example, 50 becomes 0.5.
                highlightShadowFilter?.setHighlightIntensity(progress / 100.0f)
            }

            shadowKey -> {
                shadowValue = progress
                highlightShadowFilter?.setShadowIntensity(progress / 100.0f)
            }
        }

        // The first callback after a mode switch updates the filter value and records the key, but
        // does not re-render. For example, after switching from Highlights to Exposure,
        // previousKey still holds Highlights, so that callback sets it to Exposure, and only the
        // later callbacks call applyFilter with the whole group.
        if (previousKey == currentKey) {
            editContent.applyFilter(filterGroup)
        } else {
            previousKey = currentKey
        }
    }

    override fun onConfirm(view: View) {
        // Taps are ignored while the shared animation lock is held.
        if (PhotoEditController.animLocked) {
            return
        }
        // The loading dialog shown here is hidden only in the commit callback below.
        UiEvents.showLoadDialogNoMask.post(true)
        setResult()

        val bitmap = editContent.srcBitmap
        val w = bitmap.width
        val params: MutableList<FilterBean> = ArrayList()

        // Adds one FilterBean per filter in group order, exposure then highlight/shadow. If
        // filterGroup is null, the list stays empty.
        filterGroup?.filters?.forEach {
            params.add(FilterBeanMapper.toFilterBean(it))
        }

        val opLighting =
            FilterOperation(w, params, "lighting")
        editContent.pendingOperation = opLighting

        // exitEdit and hiding the dialog both wait for the commit to report back.
        editContent.commitResultWithListener(true) {
            exitEdit()
            UiEvents.hideLoadDialog.post(true)
        }
    }

    override fun onCancel(view: View) {
        if (PhotoEditController.animLocked) {
            return
        }
        // Commits with false, unlike confirm's true, without building an operation, and then
        // exits.
        editContent.commitResult(false)
        exitEdit()
    }

    override fun isEnabledForTool(): Boolean = true

    /**
     * The whole body is skipped while toolBinding is null. The layout's temperature, saturation
     * and contrast-ratio views are relabelled here and drive exposure, highlights and shadow
     * respectively.
     */
    private fun bindControls() {
        toolBinding?.let { tb ->

            tb.seekBar.onSeekBarChangeListener = this

            /* ========= 点击事件处理 ========= */
            val click = View.OnClickListener { v: View ->
                when {
                    v.id == tb.ivTemperature.id || v.id == tb.tvTemperature.id -> {
                        // Tapping the already active mode does nothing. Otherwise the slider is
                        // set back to -100..100 at the stored value, and the selection moves to
                        // the tapped pair.
                        if (currentKey != exposureKey) {
                            configureSlider(
                                exposureKey,
                                "0",
                                -100.0f,
                                100.0f,
                                exposureValue
                            )
                            clearSelection()
                            tb.tvTemperature.isSelected = true
                            tb.ivTemperature.isSelected = true
                        }
                    }

                    v.id == tb.ivSaturation.id || v.id == tb.tvSaturation.id -> {
                        if (currentKey != highlightsKey) {
                            configureSlider(
                                highlightsKey,
                                "0",
                                -100.0f,
                                100.0f,
                                highlightsValue
                            )
                            clearSelection()
                            tb.tvSaturation.isSelected = true
                            tb.ivSaturation.isSelected = true
                        }
                    }

                    v.id == tb.ivContrastRatio.id || v.id == tb.tvContrastRatio.id -> {
                        if (currentKey != shadowKey) {

                            configureSlider(shadowKey, "0", -100.0f, 100.0f, shadowValue)
                            clearSelection()
                            tb.tvContrastRatio.isSelected = true
                            tb.ivContrastRatio.isSelected = true
                        }
                    }
                }
            }

            /* ========= 初始化按钮 ========= */
            tb.ivTemperature.setSrcAndSelectedResIds(
                com.ralsato.graft.R.drawable.graft_toning_brightness,
                com.ralsato.graft.R.drawable.graft_toning_brightness
            )

            tb.tvTemperature.setText(com.ralsato.graft.R.string.label_exposure)

            tb.ivSaturation.setSrcAndSelectedResIds(
                com.ralsato.graft.R.drawable.graft_toning_highlights,
                com.ralsato.graft.R.drawable.graft_toning_highlights
            )

            tb.tvSaturation.setText(com.ralsato.graft.R.string.label_highlights)

            tb.ivContrastRatio.setSrcAndSelectedResIds(
                com.ralsato.graft.R.drawable.graft_toning_shadow,
                com.ralsato.graft.R.drawable.graft_toning_shadow
            )

            tb.tvContrastRatio.setText(com.ralsato.graft.R.string.label_shadow)

            // 绑定点击事件
            tb.ivTemperature.setOnClickListener(click)
            tb.tvTemperature.setOnClickListener(click)
            tb.ivSaturation.setOnClickListener(click)
            tb.tvSaturation.setOnClickListener(click)
            tb.ivContrastRatio.setOnClickListener(click)
            tb.tvContrastRatio.setOnClickListener(click)

            /* ========= 初始选中 ========= */
            tb.ivTemperature.setEnabledPressed(false)
            tb.ivSaturation.setEnabledPressed(false)
            tb.ivContrastRatio.setEnabledPressed(false)

            // Every bind starts in Highlights mode with its stored value and its icon and label
            // selected.
            configureSlider(
                highlightsKey,
                "0",
                -100.0f,
                100.0f,
                highlightsValue
            )
            clearSelection()
            tb.tvSaturation.isSelected = true
            tb.ivSaturation.isSelected = true
        }
    }


    /**
     * Deselects all three icon and label pairs, so only the pair selected afterwards shows as
     * active.
     */
    private fun clearSelection() {
        val tb = toolBinding ?: return
        tb.tvTemperature.isSelected = false
        tb.ivTemperature.isSelected = false

        tb.tvContrastRatio.isSelected = false
        tb.ivContrastRatio.isSelected = false

        tb.tvSaturation.isSelected = false
        tb.ivSaturation.isSelected = false
    }

    // ===== SeekBar =====
    fun configureSlider(
        key: String,
        pattern: String,
        min: Float,
        max: Float,
        value: Float
    ) {
        // currentKey changes even when toolBinding is null, and it changes before the slider is
        // reconfigured.
        currentKey = key
        toolBinding?.seekBar?.run {
            setPattern(pattern)
            setRangeAndProgress(min, max, value)
            setIsShowOriginPoint(false)
            originValues = 0.0f
        }
    }


    override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {

    }

    /**
     * The tool draws nothing on the canvas.
     */
    override fun draw2(canvas: Canvas, paint: Paint) {}


    /**
     * Returning false leaves every touch event unconsumed.
     */
    override fun onTouchEvent3(event: MotionEvent) = false
}
