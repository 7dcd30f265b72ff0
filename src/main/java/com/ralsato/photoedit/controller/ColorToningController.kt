/*
 * Lets the user tone a photo's colour temperature, saturation and contrast with one seek bar that
 * switches between those three modes. enterEdit builds a GPUImage filter group, then lets the base
 * controller enter edit, then wires the views. Each seek bar change sets one filter's value and
 * re-applies the whole group to the shared edit manager. Confirm turns the group's filters into
 * FilterBeans inside a pending FilterOperation and commits it, while cancel commits without it.
 * The stored per-mode progress lets the seek bar return to where each mode was left.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.events.UiEvents
import com.ralsato.material.bean.filter.FilterBean
import app.filter.FilterBeanMapper
import app.shadow.drawable.ShadowRoundRectDrawable
import com.blankj.utilcode.util.SizeUtils
import com.ralsato.common_ui.simple.SimpleSeekBar
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.graft.databinding.ToolColorBinding
import com.ralsato.photoedit.operation.FilterOperation
import com.ralsato.photoedit.PhotoEditManager
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter

class ColorToningController(toolHolder: ActivityPhotoEditingBinding) : PhotoEditController(toolHolder),
    SimpleSeekBar.OnSeekBarChangeListener {

    /**
     * Built by createFilters; onProgressChanged applies it as a whole, and onConfirm reads its
     * filters to build the operation.
     */
    private var filterGroup: GPUImageFilterGroup? = null
    private var whiteBalanceFilter: GPUImageWhiteBalanceFilter? = null
    private var contrastFilter: GPUImageContrastFilter? = null
    private var saturationFilter: GPUImageSaturationFilter? = null

    private var colorBinding: ToolColorBinding? = null
    /**
     * Last rounded progress for each mode, from -100 to 100, given back to the seek bar when its
     * mode is selected again.
     */
    var temperatureProgress = 0f
    var saturationProgress = 0f
    var contrastProgress = 0f

    /**
     * Mode identifiers, compared in onProgressChanged and assigned to currentMode by selectMode.
     */
    private val temperatureKey = "Temperature"
    private val saturationKey = "Saturation"
    private val contrastKey = "ContrastRatio"

    /**
     * Decides which filter a seek bar change adjusts; setupViews also starts in saturation mode.
     */
    var currentMode: String = saturationKey
    /**
     * The seek bar's own background as it was before setupViews, used for saturation and contrast
     * and put back in exitEdit.
     */
    private var progressBackground: Drawable? = null
    /**
     * Starts unequal to every key, so the first change after entering edit only records the mode.
     */
    var lastMode: String = ""
    override fun getTitleResId() = R.string.label_color

    override fun getToolViewId() = R.id.tool_color_inflated

    override fun getStubViewId() = R.id.tool_color_stub

    /**
     * Keeps the full tool binding for setupViews, clearSelection and selectMode, and returns only
     * its bottom control part; the !! throws if binding fails.
     */
    override fun createToolBinding(currentView: View): ToolBottomControlBinding {
        colorBinding = DataBindingUtil.bind(currentView)
        return colorBinding!!.colorBottom
    }

    /**
     * Filters must exist before the base enterEdit runs, and the views are set up only afterwards.
     */
    override fun enterEdit(photoContent: PhotoEditManager) {
        createFilters()
        super.enterEdit(photoContent)
        setupViews()
    }

    override fun isEnabledForTool(): Boolean {
        return true
    }

    override fun onProgressChanged(seekBar: SimpleSeekBar, progress: Float, fromUser: Boolean) {
        // Changes are ignored unless the inherited compositionAidSuspended flag is set.
        if (compositionAidSuspended) {
            when (currentMode) {
                temperatureKey -> {
                    // The rounded value shadows the parameter, so the stored progress and the
                    // computed value both use the whole number.
                    val progress = Math.round(progress).toFloat()
                    temperatureProgress = progress
                    // Progress is a whole number from -100 to 100, so each step moves the
                    // temperature by 50 around 5000; for example 0 gives 5000, 40 gives 7000 and
                    // 100 gives 10000.
                    val temperatureValue = 5000 + 500 * progress / 10
                    Log.e("TAG", "temperatureProgress:  $progress  $temperatureValue")
                    whiteBalanceFilter?.setTemperature(temperatureValue)
                }

                saturationKey -> {
                    val progress = Math.round(progress).toFloat()
                    saturationProgress = progress
                    // Maps -100..100 onto 0.5..1.5, for example -100 gives 0.5, 0 gives 1.0 and 60
                    // gives 1.3.
                    val saturationValue = (1f + saturationProgress / 100 / 2)
                    Log.e("TAG", "saturationProgress: $progress  $saturationValue")
                    saturationFilter?.setSaturation(saturationValue)
                }

                contrastKey -> {
                    val progress = Math.round(progress).toFloat()
                    contrastProgress = 0f + progress
                    // The positive side is scaled three times as strongly as the negative side
                    val contrastRatioProgressF = if (contrastProgress < 0) {
                        contrastProgress / 100f * 30 / 100 * 1
                    } else {
                        contrastProgress / 100f * 30 / 100 * 3
                    }
                    // Negative progress reaches at most -0.3 and positive at most 0.9, so -100
                    // gives 0.7, 0 gives 1.0, 50 gives 1.45 and 100 gives 1.9.
                    val contrastRatioProgress = contrastRatioProgressF + 1
                    Log.e("TAG", "contrastRatioProgress:  $progress  $contrastRatioProgress")
                    contrastFilter?.setContrast(contrastRatioProgress)
                }
            }
            // The first change after switching mode only records the new mode
            if (lastMode == currentMode) {
                // The whole group is applied, so the two filters not being adjusted keep their
                // last values.
                editContent.applyFilter(filterGroup)
            } else {
                lastMode = currentMode
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SimpleSeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SimpleSeekBar) {
    }

    override fun onCancel(view: View) {
        // Ignores the tap while animLocked is set.
        if (animLocked) {
            return
        }
        // Commits with false and no pending operation before leaving edit.
        editContent.commitResult(false)
        exitEdit()
    }

    override fun onConfirm(view: View) {
        if (animLocked) {
            return
        }
        // The loading dialog shown here is hidden only in the commit callback below.
        UiEvents.showLoadDialogNoMask.post(true)
        setResult()
        val manager = editContent
        val srcBitmap = manager.srcBitmap
        // The source bitmap's width is passed as the operation's level.
        val width = srcBitmap.width
        val filterBeans: MutableList<FilterBean> = ArrayList()
        // Beans follow the group's order: white balance, contrast, saturation; a null filter in
        // the list would throw at the !!.
        filterGroup?.filters?.forEach {
            val filterBean = FilterBeanMapper.toFilterBean(it!!)
            filterBeans.add(filterBean)
        }

        val filterOperation = FilterOperation(
            level = width,
            filters = filterBeans,
            operationType = "color"
        )
        manager.setPendingOperation(filterOperation)
        // The result flag is not read, so edit is left and the dialog hidden whatever the commit
        // reports.
        editContent.commitResultWithListener(true) { result: Boolean ->
            exitEdit()
            UiEvents.hideLoadDialog.post(true)
        }
    }

    override fun setResult() {
    }

    override fun draw2(canvas: Canvas, paint: Paint) {
    }

    override fun onTouchEvent3(event: MotionEvent): Boolean {
        return false
    }

    fun createFilters() {
        // Each call replaces all three filters and the group, so old references stop being
        // adjusted.
        val filters: MutableList<GPUImageFilter> = ArrayList(3)
        whiteBalanceFilter = GPUImageWhiteBalanceFilter()
        // A contrast of 1.0 is what progress 0 maps to in onProgressChanged.
        contrastFilter = GPUImageContrastFilter(1.0f)
        saturationFilter = GPUImageSaturationFilter()
        filters.add(whiteBalanceFilter!!)
        filters.add(contrastFilter!!)
        filters.add(saturationFilter!!)
        filterGroup = GPUImageFilterGroup(filters)
    }

    private fun setupViews() {
        colorBinding?.let { binding ->
            progressBackground = binding.seekBar.progressBackgroundDrawable
            // A rounded, two-colour gradient background used only while temperature mode is
            // selected.
            val shadowBg = ShadowRoundRectDrawable()
            shadowBg.radius = SizeUtils.dp2px(2f)
                .toFloat()
            shadowBg.fillBean.setColors(
                Color.parseColor("#459CFF"),
                Color.parseColor("#FCC831")
            )
            binding.seekBar.onSeekBarChangeListener = this
            // Shared by each icon and its label; a tap on the mode already selected does nothing.
            val l = View.OnClickListener { v: View ->
                val vId = v.id
                if (vId == binding.ivTemperature.id || vId == binding.tvTemperature.id) {
                    if (currentMode != temperatureKey) {
                        selectMode(
                            temperatureKey, "0",
                            -100f,
                            100f, temperatureProgress, shadowBg
                        )
                        // clearSelection runs after selectMode, then only the chosen pair is
                        // marked selected.
                        clearSelection()
                        binding.tvTemperature.isSelected = true
                        binding.ivTemperature.isSelected = true
                    }
                } else if (vId == binding.ivSaturation.id || vId == binding.tvSaturation.id) {
                    if (currentMode != saturationKey) {
                        selectMode(
                            saturationKey,
                            "0",
                            -100f,
                            100f,
                            saturationProgress,
                            progressBackground
                        )
                        clearSelection()
                        binding.tvSaturation.isSelected = true
                        binding.ivSaturation.isSelected = true
                    }
                } else if (vId == binding.ivContrastRatio.id || vId == binding.tvContrastRatio.id) {
                    if (currentMode != contrastKey) {
                        selectMode(
                            contrastKey,
                            "0",
                            -100f,
                            100f,
                            contrastProgress,
                            progressBackground
                        )
                        clearSelection()
                        binding.tvContrastRatio.isSelected = true
                        binding.ivContrastRatio.isSelected = true
                    }
                }
            }
            // The same drawable is given for the normal and selected states.
            binding.ivTemperature.setSrcAndSelectedResIds(
                R.drawable.graft_toning_color_temperature,
                R.drawable.graft_toning_color_temperature
            )
            binding.tvTemperature.setText(R.string.graft_color_temperature)
            binding.ivSaturation.setSrcAndSelectedResIds(
                R.drawable.graft_toning_saturation,
                R.drawable.graft_toning_saturation
            )
            binding.tvSaturation.setText(R.string.graft_saturation)
            binding.ivContrastRatio.setSrcAndSelectedResIds(
                R.drawable.graft_toning_contrast_ratio,
                R.drawable.graft_toning_contrast_ratio
            )
            binding.tvContrastRatio.setText(R.string.graft_contrast_ratio)
            binding.ivTemperature.setOnClickListener(l)
            binding.tvTemperature.setOnClickListener(l)
            binding.ivSaturation.setOnClickListener(l)
            binding.tvSaturation.setOnClickListener(l)
            binding.ivContrastRatio.setOnClickListener(l)
            binding.tvContrastRatio.setOnClickListener(l)

            binding.ivTemperature.isEnabledPressed = false
            binding.ivSaturation.isEnabledPressed = false
            binding.ivContrastRatio.isEnabledPressed = false

            // Starts in saturation mode; since currentMode already equals saturationKey, this call
            // is what sets up the seek bar for it.
            selectMode(saturationKey, "0", -100f, 100f, saturationProgress, progressBackground)
            clearSelection()
            binding.tvSaturation.isSelected = true
            binding.ivSaturation.isSelected = true
        }
    }

    /**
     * Unselects all six mode views; callers then select the pair for the current mode.
     */
    fun clearSelection() {
        colorBinding?.let { binding ->
            binding.tvTemperature.isSelected = false
            binding.ivTemperature.isSelected = false
            binding.tvContrastRatio.isSelected = false
            binding.ivContrastRatio.isSelected = false
            binding.tvSaturation.isSelected = false
            binding.ivSaturation.isSelected = false
        }


    }

    /**
     * Sets currentMode first, then sets up the seek bar for that mode; it does nothing to the
     * views when no binding exists.
     */
    fun selectMode(
        key: String, pattern: String,
        originValue: Float, titleProgress: Float,
        progress: Float, progressBackgroundDrawable: Drawable?
    ) {
        currentMode = key
        colorBinding?.let { binding ->
            binding.seekBar.setPattern(pattern)
            // Passing the mode's stored progress puts the thumb back where that mode was left.
            binding.seekBar.setRangeAndProgress(originValue, titleProgress, progress)
            binding.seekBar.setIsShowOriginPoint(false)
            binding.seekBar.originValues = 0f
            binding.seekBar.progressBackgroundDrawable = progressBackgroundDrawable
        }
    }

    override fun exitEdit() {
        colorBinding?.let { binding ->
            if (progressBackground != null) {
                binding.seekBar.progressBackgroundDrawable = progressBackground
            }
            // Detached so later seek bar movement no longer changes these filters.
            binding.seekBar.onSeekBarChangeListener = null
        }
        super.exitEdit()
    }

    override fun onEditAnimationState(open: Boolean) {
        if (open) {
            // The edit manager's begin is called only when the edit animation opens, before the
            // base handling.
            editContent.begin()
        }
        super.onEditAnimationState(open)
    }
}
