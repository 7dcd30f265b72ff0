/*
 * Runs the whitening panel of the portrait beauty editor, where the user brushes a mask onto the
 * photo and then either whitens or restores the brushed area. Touch events go to a
 * BeautifyUndoTool that paints the mask. When a stroke ends, one of two generators combines the
 * mask with either the GPU-whitened working bitmap or the untouched original, crops the result and
 * records the edit in a WhitenEffectComposer. Undo and redo walk the secondary BeautifyStackCache,
 * using bitmaps cached under "a" plus the current edit count. On show the original is copied, and
 * on dismiss the composer is queued on the OperationQueue. The busy and showingOriginal flags
 * choose how onDraw paints: magnifier, original or plain layer.
 */
package com.ralsato.beautify.controller

import app.crop.transform.workingBitmap
import analytics.Analytics
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat
import androidx.core.graphics.withSave
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.crop.transform.BitmapEditLayer
import app.filter.FilterManager
import app.magnifier.MagnifierOverlay
import app.operation.WhitenEffectComposer
import beautify.cache.BeautifyCacheItem
import beautify.cache.BeautifyStackCache
import beautify.thin.BeautifyUndoTool
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.beautify.R
import com.ralsato.beautify.adapter.WhitenColorAdapter
import com.ralsato.beautify.databinding.ActivityBeautifyBinding
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBinding
import com.ralsato.beautify.event.BeautifyEvent
import com.ralsato.beautify.operation.OperationQueue
import com.ralsato.cutout.utils.ImageOperation
import com.ralsato.common_ui.pickcolor.PickColorView
import com.ralsato.common_ui.seekbar.IndicatorSeekBar
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.layoutmanage.CenterLayoutManager
import com.ralsato.material.utils.ActivityUtils.findActivity
import events.AppEventBus
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhitenFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import layout.OverScrollExtensions
import java.util.UUID

class BeautifyWhitenController(DB: ActivityBeautifyBinding) :
    BaseBeautifyController<LayoutCtlBeautifyWhitenBinding>(DB) {
    companion object {
        @JvmStatic
        fun create(db: ActivityBeautifyBinding): BeautifyController<LayoutCtlBeautifyWhitenBinding> {
            return BeautifyWhitenController(db)
        }

        /**
         * Builds a colour matrix that leaves RGB unchanged and multiplies alpha by 255, clamped at
         * 255, so any pixel that is even slightly visible becomes fully opaque. An alpha of 1
         * becomes 255, while an alpha of 0 stays 0. generateSrcResult uses it so that the mask
         * alone decides how much of the original shows through.
         */
        private fun createColorFilter(): ColorMatrixColorFilter {
            val colorMatrix = ColorMatrix()
            colorMatrix.set(
                floatArrayOf(
                    1f, 0f, 0f, 0f, 0f,
                    0f, 1f, 0f, 0f, 0f,
                    0f, 0f, 1f, 0f, 0f,
                    0f, 0f, 0f, 255f, 0f
                )
            )
            return ColorMatrixColorFilter(colorMatrix)
        }

    }

    /**
     * Sends a usage event under the "BeautifyUsageCount" key with fixed category labels, passing
     * the given control name as the last argument.
     */
    private fun trackUsage(name: String?) {
        Analytics.trackMessages(
            "BeautifyUsageCount",
            "人像美容-去皱",
            "人像美容",
            "人像美容",
            "去皱纹",
            name
        )
    }

    /**
     * The magnifier is drawn by onDraw only while a stroke is in progress. It is shifted down by
     * 20 dp and its background fill is off, so onDraw skips the drawPaint step.
     */
    private val magnifier = MagnifierOverlay(DB.root.context).apply {
        fillBackground = false
        translateY = CommonHelpers.dpToPx(20f, DB.root.context).toFloat()
    }

    // ====== GPUImage ======
    private val gpuImage = GPUImage(BaseApp.context)

    // 颜色调整的滤镜
    private val colorFilter: ColorMatrixColorFilter by lazy {
        createColorFilter()
    }

    // 美白滤镜
    private val whitenFilter: GPUImageWhitenFilter by lazy {
        val result = GPUImageWhitenFilter()

        result
    }

    /**
     * Created once in onShowFinished and reused across later shows; it owns the brushed mask
     * bitmap and the stroke state.
     */
    private var undoTool: BeautifyUndoTool? = null
    private var layerPaint: Paint? = null
    /**
     * True from a touch-down on the image until the matching up or cancel; while it is set, onDraw
     * shows the magnifier and most buttons ignore clicks.
     */
    private var busy = false
    /**
     * -1 or null means no effect colour, which generateWhitenResult turns into plain whitening
     * (whitening = 1); any other value gives a tinted effect.
     */
    private var selectedColor: Int? = null
    private var resultBitmap: Bitmap? = null
    /**
     * Set only while the compare button is held; onDraw then paints originalBitmap instead of the
     * edited layer.
     */
    private var showingOriginal = false
    /**
     * Mutable copy of the working bitmap taken on IO when the panel is shown. Closing restores it,
     * confirming caches it and compare draws it.
     */
    private var originalBitmap: Bitmap? = null
    private var colorAdapter: WhitenColorAdapter? = null
    /**
     * Counts the edits now applied. It is incremented by recordEdit and redo and decremented by
     * undo, and it forms the "a" + editCount cache key used to restore bitmaps.
     */
    private var editCount = 0
    /**
     * Time of the last accepted touch-down, used for the 500 ms throttle in onTouchEvent.
     */
    private var lastActionTime = 0L
    /**
     * Decided on each ACTION_DOWN; when the gesture began outside the layer, the rest of its
     * events are rejected.
     */
    private var touchedInside = false
    /**
     * Set by onHide so that a stroke finishing after the panel was hidden does not trigger
     * generation. It is cleared at that stroke's up or cancel.
     */
    private var hidden = false
    /**
     * Created on first access, so the first call to onDismissed or to an item click builds or
     * finds the picker.
     */
    private val pickColorView: PickColorView by lazy {
        createPickColorView(DB)
    }
    private var pickerAttached = false
    /**
     * Last colour-list position the user tapped; restored as the adapter selection when the effect
     * button is toggled off.
     */
    private var selectedPosition = -1
    /**
     * Serialises the two generators, which share layerPaint, cropRect, gpuImage and whitenFilter
     * and would corrupt each other's drawing if they ran at once on IO threads.
     */
    private val generateLock = Mutex()

    /**
     * Reuses a PickColorView that is already a sibling of rootLayout in its parent, so repeated
     * controllers do not stack pickers. Only when none is found does it create one and attach it
     * to rootLayout. pickerAttached is set in both cases.
     */
    private fun createPickColorView(binding: ActivityBeautifyBinding): PickColorView {
        pickerAttached = true

        val container = binding.rootLayout

        // 在容器的父布局中查找已存在的 PickColorView
        var existingView: PickColorView? = null

        val parent = container.parent as? ViewGroup
        if (parent != null) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child is PickColorView) {
                    existingView = child
                    break
                }
            }
        }

        if (existingView == null) {
            // 找不到时新建一个并附加到容器上
            return PickColorView(container.context).apply {
                bindAndAttach(container)
            }
        } else {
            return existingView
        }


    }

    /**
     * Both buttons use the same pair of drawables, choosing the ready variant when the matching
     * action is available. dismiss calls it with false and false to grey both out.
     */
    fun setRedoUndoIcons(undoEnable: Boolean, redoEnable: Boolean) {
        binding?.ivBeautifyControllerUndo?.setImageResource(
            if (undoEnable) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo
        )
        binding?.ivBeautifyControllerRedo?.setImageResource(
            if (redoEnable) R.drawable.beautify_controller_redo_ready else R.drawable.beautify_controller_redo
        )

    }

    /**
     * Reads the secondary stack on the activity's lifecycle scope and refreshes the effect button
     * and the undo and redo icons from its list sizes.
     */
    private fun changeRedoUndoState() {
        val b = binding ?: return
        val activity = b.root.context.findActivity<AppCompatActivity>() ?: return
        activity.lifecycleScope.launch {
            Dispatchers.Main
            val secondary = BeautifyStackCache.getOrCreateSecondaryInstance()
            // Passes the undo count as the mode, so an empty list (0) greys out the effect button
            // and exactly one entry (1) restores its tint. Counts of two or more match no branch
            // and leave the button as it was.
            applyColorSelection(secondary.state.undoList.size)

            binding?.run {
                ivBeautifyControllerUndo.setImageResource(
                    if (secondary.state.undoList.size > 0) {
                        R.drawable.beautify_controller_redo_ready
                    } else {
                        R.drawable.beautify_controller_redo
                    }
                )
                ivBeautifyControllerRedo.setImageResource(
                    if (secondary.state.redoList.size > 0) {
                        R.drawable.beautify_controller_redo_ready
                    } else {
                        R.drawable.beautify_controller_redo
                    }
                )

            }
        }
    }


    /**
     * 启用或禁用强度滑块，并同步其提示、文字颜色和进度颜色。
     *
     * @param enable 为 true 时启用强度滑块，为 false 时禁用。
     */

    fun setSeekBarEnabled(enable: Boolean) {
        val b = binding ?: return
        val root = b.root
        val activity = root.context.findActivity<Activity>() ?: return

        b.run {
            beautifySeekBarStrength.isEnabled = enable
            if (enable) {
                beautifySeekBarStrength.setEnabledHint(activity.getString(com.ralsato.common_ui.R.string.label_focus_full_hint))
                tvStrength.setTextColor(
                    activity.resources.getColor(
                        com.ralsato.common_ui.R.color.gray_700,
                        null
                    )
                )
                beautifySeekBarStrength.progressDefaultColor =
                    activity.resources.getColor(
                        com.ralsato.common_ui.R.color.seek_bar_default_progress_color,
                        null
                    )

                beautifySeekBarStrength.progressColor = activity.resources.getColor(
                    com.ralsato.common_ui.R.color.seek_bar_progress_color,
                    null
                )

            } else {
                tvStrength.setTextColor(
                    activity.resources.getColor(
                        com.ralsato.material.R.color.base_icon_text_disable_color,
                        null
                    )
                )

                // When disabled, the default and progress colours are set to the same value, so
                // the bar shows a single colour.
                beautifySeekBarStrength.progressDefaultColor =
                    activity.resources.getColor(
                        com.ralsato.common_ui.R.color.seek_bar_progress_color,
                        null
                    )

                beautifySeekBarStrength.progressColor = activity.resources.getColor(
                    com.ralsato.common_ui.R.color.seek_bar_progress_color,
                    null
                )

            }
        }

        b.beautifySeekBarStrength.invalidate()


    }

    /**
     * 更新效果按钮的状态及关联的滑块。
     *
     * @param color 为 null 时切换效果按钮的选中状态；为 0 时将按钮置灰并取消选中；
     * 为 1 时恢复按钮的正常着色。
     */

    fun applyColorSelection(color: Int? = null) {
        val activty = binding ?: return

        when (color) {
            null -> {
                val ivEffectIc = activty.ivEffectIc

                ivEffectIc.isSelected = !ivEffectIc.isSelected

                // Selecting the effect button deactivates painting through the undo tool's active
                // flag and disables the strength slider, because its strength has no use in this
                // mode.
                undoTool?.setActive(ivEffectIc.isSelected)

                setSeekBarEnabled(!ivEffectIc.isSelected)


                // While the effect is selected no colour item may look chosen, so the adapter
                // selection is cleared. Deselecting puts back the last tapped position.
                if (ivEffectIc.isSelected) {
                    colorAdapter?.selectIndex = -1
                    activty.ivEffect.setBackgroundColor(
                        BaseApp.context.resources.getColor(
                            com.ralsato.material.R.color.base_icon_text_select_color,
                            null
                        )
                    )
                } else {
                    colorAdapter?.selectIndex = selectedPosition
                    activty.ivEffect.setBackgroundColor(Color.WHITE)
                }
            }

            // Reached when the undo list is empty: the effect button is greyed out and forced off,
            // and the slider is re-enabled.
            0 -> {

                undoTool?.setActive(false)
                activty.ivEffectIc.apply {
                    setSrcTint(
                        BaseApp.context.resources.getColor(
                            com.ralsato.common_ui.R.color.gray_400,
                            null
                        )
                    )

                    isSelected = false
                }

                activty.ivEffect.setBackgroundColor(
                    BaseApp.context.resources.getColor(
                        com.ralsato.common_ui.R.color.gray_200,
                        null
                    )
                )

                setSeekBarEnabled(true)


            }

            1 -> {
                activty.ivEffectIc.apply {
                    setSrcTint(
                        BaseApp.context.resources.getColor(
                            com.ralsato.common_ui.R.color.gray_700,
                            null
                        )
                    )
                    invalidate()
                }

                // A selected effect keeps its highlight when the tint is restored; otherwise the
                // slider is re-enabled and the background reset to white.
                if (activty.ivEffectIc.isSelected) {
                    activty.ivEffect.setBackgroundColor(
                        BaseApp.context.resources.getColor(
                            com.ralsato.material.R.color.base_icon_text_select_color,
                            null
                        )
                    )

                } else {
                    setSeekBarEnabled(true)
                    activty.ivEffect.setBackgroundColor(Color.WHITE)
                }
            }

        }
    }

    fun setSelectedColor(color: Int?) {
        selectedColor = color
        val activty = binding ?: return
        // Choosing a colour while the effect button is selected clicks it programmatically. When
        // the undo list is non-empty this toggles the effect off, so the new colour applies to
        // brushing.
        if (activty.ivEffectIc.isSelected) {
            activty.ivEffect.performClick()
        }

    }

    /**
     * Stores a mutable copy of the current mask in the "whiten" cache and adds a matching layer to
     * the composer, so the composer can replay the edit later. It does nothing when there is no
     * undo tool or mask. The first argument tells restore strokes (true) apart from whitening
     * strokes (false).
     */
    fun recordEdit(
        isClearMode: Boolean,
        level: Int,
        whitenLevel: Float,
        selectedColor: Int
    ) {
        val copy = undoTool?.maskBitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        // The key is the current millisecond time, so two edits recorded in the same millisecond
        // share a key.
        val key = System.currentTimeMillis().toString()
        whitenCache.put(key, copy)
        composer.addLayer(isClearMode, key, level, whitenLevel, selectedColor)
        editCount++
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListeners() {
        val activty = binding ?: return
        activty.beautifySeekBarTouchSize.setOnSeekBarChangeListener(object :
            IndicatorSeekBar.OnProgressListener {

            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                v: Float,
                fromUser: Boolean
            ) {

                // The brush radius is the slider value offset by maxStrength (30); a progress of
                // 20 gives a radius of 50.
                val radius = maxStrength + v

                activityBinding.mainDrawingView.invalidate()
                undoTool?.setRadius(radius)
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStartTrackingTouch(seekBar)
                undoTool?.setPressed(true)
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                undoTool?.setPressed(false)
                activityBinding.mainDrawingView.invalidate()

                super.onStopTrackingTouch(seekBar)

                trackUsage("尺寸滑动器")

            }

        })

        activty.beautifySeekBarStrength.setOnSeekBarChangeListener(object :
            IndicatorSeekBar.OnProgressListener {

            override fun onProgressChanged(
                seekBar: IndicatorSeekBar,
                value: Float,
                fromUser: Boolean
            ) {
                // Maps the 0–100 progress onto 0–30: a progress of 50 gives strength 15, which
                // generateWhitenResult turns into a brightness of 0.15.
                strength = (value / 100 * 30).toInt()
            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
                super.onStopTrackingTouch(seekBar)
                trackUsage("强度滑动器")
            }

        })

        // Holding the button shows the original and releasing or cancelling goes back to the edit,
        // each time posting event 2. All touches are consumed, and while a stroke is busy they are
        // ignored.
        activty.ivBeautifyControllerCompare.setOnTouchListener { _, motionEvent ->
            if (busy) return@setOnTouchListener true
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    trackUsage("对比原图")
                    showingOriginal = true
                    AppEventBus.getInstance().post(BeautifyEvent(2))

                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    showingOriginal = false
                    AppEventBus.getInstance().post(BeautifyEvent(2))
                }
            }
            true
        }

        // Undo needs a non-empty undo list, no stroke in progress and a layer. editCount is
        // decremented before popping, so restoreBitmap reads the key of the state before the
        // undone edit; after the first edit it reads "a0", the original cached on show.
        activty.ivBeautifyControllerUndo.setOnClickListener(View.OnClickListener {
            val secondary = BeautifyStackCache.getOrCreateSecondaryInstance()
            if (secondary.state.undoList.size <= 0) {
                return@OnClickListener
            }

            if (busy) return@OnClickListener
            val layer = listener ?: return@OnClickListener
            trackUsage("撤回")
            --editCount
            val item = secondary.popUndo()

            // The cast assumes the listener is a BitmapEditLayer, because restoreBitmap needs one.
            item?.restoreBitmap(
                defaultCache,
                layer as BitmapEditLayer,
                "a" + editCount
            )
            changeRedoUndoState()
            AppEventBus.getInstance().post(BeautifyEvent(2))

            composer.undoLayer()
        })

        activty.ivBeautifyControllerRedo.setOnClickListener(View.OnClickListener {
            trackUsage("重做")
            val secondary = BeautifyStackCache.getOrCreateSecondaryInstance()
            if (secondary.state.redoList.isEmpty()) {
                return@OnClickListener
            }
            if (busy) return@OnClickListener
            // Redo increments editCount before loading, so the key names the state after the
            // redone edit and mirrors undo's decrement. The composer's redoLayer keeps its layer
            // list in step with the bitmap.
            editCount++


            val item = secondary.popRedo()

            item?.loadBitmap(
                defaultCache,
                listener!! as BitmapEditLayer,
                "a" + editCount
            )

            changeRedoUndoState()


            AppEventBus.getInstance().post(BeautifyEvent(2))

            composer.redoLayer()
        })

        // The effect button only works once at least one edit exists; with an empty undo list
        // clicks are ignored.
        activty.ivEffect.setOnClickListener(View.OnClickListener { v: View? ->
            val secondary = BeautifyStackCache.getOrCreateSecondaryInstance()
            if (secondary.state.undoList.size <= 0) {
                return@OnClickListener
            }

            applyColorSelection()
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        val binding = binding
        val bottom = binding?.incBottom
        // Cancel rolls the working bitmap back to the original and replaces the composer with an
        // empty one before dismiss queues it, which throws away this session's layers.
        bottom?.closeButton?.setOnClickListener {
            if (busy) return@setOnClickListener
            onSetup()
            composer = WhitenEffectComposer()
            dismiss()
        }

        // Confirm records the original on the main undo stack before dismiss queues the composer
        // with all its layers.
        bottom?.confirmButton?.setOnClickListener {
            if (busy) return@setOnClickListener
            reportConfirm()
            dismiss()
        }

        bottom?.functionTitle?.setText(R.string.beautify_function_title_whiten)
        val rvColor = binding?.rvColor ?: return
        val layoutManager = CenterLayoutManager(rvColor.context, RecyclerView.HORIZONTAL, false)
        rvColor.layoutManager = layoutManager
        OverScrollExtensions.applyOverScroll(rvColor, 0)
        rvColor.clearAnimation()
        val adapter = WhitenColorAdapter(rvColor.context).apply {
            firstItemSelectable = true
        }
        colorAdapter = adapter

        // Each tap first centres the tapped item. While the picker is visible, the tap only
        // finishes picking and the item's colour is not applied.
        adapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            layoutManager.smoothScrollToPosition(rvColor, RecyclerView.State(), position)

            if (pickColorView.visibility == View.VISIBLE) {
                pickColorView.onPickFinished()
                return@setOnItemClickListener
            }

            // Position 0 starts the colour picker. The picked colour becomes the selection and the
            // list highlight is cleared, because the colour no longer matches any item.
            if (position == 0) {
                pickColorView.startPickColor { color: Int ->
                    setSelectedColor(color)
                    colorAdapter?.selectIndex = -1
                }
                return@setOnItemClickListener
            }

            val item = adapter.getItem(position)
            // Items whose color is null or 0 leave the color unchanged.
            if (item.color != null && item.color != 0) {
                setSelectedColor(item.color)
            }
        }
        rvColor.adapter = adapter

    }

    /**
     * 在后台按涂抹蒙版从原图中取出对应区域并裁剪，记录本次编辑后通过回调返回是否得到结果。
     *
     * @param callback 处理结束后的回调，参数表示是否生成了结果位图。
     */
    fun generateSrcResult(callback: ((Boolean) -> Unit)? = null) {
        val activity = activityBinding.mainDrawingView.context.findActivity<AppCompatActivity>()
            ?: return

        val coroutineScope = activity.lifecycleScope
        AppEventBus.getInstance().post(BeautifyEvent(22))


        // All drawing runs on IO under generateLock. Any missing input, such as no original, no
        // layer or no blank bitmap, returns null, which the callback reports as false.
        val task = coroutineScope.async(Dispatchers.IO) {
            generateLock.withLock {
            try {
                val bitmap = originalBitmap ?: return@async null
                val layer = listener ?: return@async null

                val
                        whitenBitmap = layer.createBlankBitmap()
                        ?: return@async null

                val tmpCanvas = ImageUtils3.obtainCanvas().apply {
                    setBitmap(whitenBitmap)
                }

                // 1. 保存当前画布状态
                val layerId = tmpCanvas.saveLayer(
                    0f,
                    0f,
                    tmpCanvas.width.toFloat(),
                    tmpCanvas.height.toFloat(),
                    layerPaint
                )

                // Clears any mask filter on the shared paint so the mask's edges are drawn as
                // painted.
                layerPaint?.maskFilter = null

                // Draws the brushed mask first, making it the destination whose alpha SRC_IN then
                // uses to cut out the original.
                undoTool?.maskBitmap?.apply {

                    tmpCanvas.drawBitmap(this, 0f, 0f, layerPaint)
                }


                // SRC_IN together with the alpha-boosting filter keeps the original's colours only
                // where the mask is painted, scaled by the mask's own alpha. For example, a mask
                // pixel at half alpha over an opaque original gives the original colour at half
                // alpha.
                layerPaint?.let { PaintCompat.setBlendMode(it, BlendModeCompat.SRC_IN) }

                layerPaint?.colorFilter = colorFilter

                tmpCanvas.drawBitmap(bitmap, 0f, 0f, layerPaint)

                // The colour filter and blend mode are reset so that later drawing with the shared
                // paint starts from normal blending.
                layerPaint?.colorFilter = null


                layerPaint?.let { PaintCompat.setBlendMode(it, null) }

                // 3. 恢复画布状态
                tmpCanvas.restoreToCount(layerId)

                ImageUtils3.releaseCanvas(tmpCanvas)


                // MTew must return exactly eight values. Entries 0, 5, 2 and 7 are used as left,
                // top, right and bottom, in that order.
                val result = CUtils.MTew(whitenBitmap)

                if (result == null || result.size != 8) {
                    return@async null
                }

                // 包含 -1 时等待一段时间后再检查一次
                if (result.contains(-1)) {
                    // An array that holds -1 leads to null after a 1500 ms wait.
                    delay(1500)
                }
                if (result.contains(-1)) {
                    return@async null
                }

                cropRect.set(
                    result[0].toFloat(),
                    result[5].toFloat(),
                    result[2].toFloat(),
                    result[7].toFloat()
                )

                // Rejects a rectangle whose size or any edge is negative before cropping. A
                // rectangle of zero width or height passes this check.
                if (cropRect.width() < 0 || cropRect.height() < 0 || cropRect.left < 0 || cropRect.right < 0 || cropRect.top < 0 || cropRect.bottom < 0) {
                    return@async null
                }

                // The rectangle is converted to the bitmap's coordinates before
                // Bitmap.createBitmap crops it, because createBitmap throws if the area runs past
                // the bitmap's edges.
                cropRect.set(ImageOperation.toBitmapRect(cropRect, whitenBitmap))

                resultBitmap = Bitmap.createBitmap(
                    whitenBitmap,
                    cropRect.left.toInt(),
                    cropRect.top.toInt(),
                    cropRect.width().toInt(),
                    cropRect.height().toInt()
                )

                // The full-size drawing bitmap is recycled once the crop has been taken. Only the
                // cropped resultBitmap is kept and returned.
                whitenBitmap.recycle()

                // Records a restore layer (isClearMode = true) with the current strength,
                // whitening and colour, using -1 when no colour is chosen.
                recordEdit(true, strength, whitening, selectedColor ?: -1)

                resultBitmap


            } catch (e: Exception) {
                // Failures post event 1 and return null, so the caller sees false instead of an
                // exception.
                e.printStackTrace()
                AppEventBus.getInstance().post(BeautifyEvent(1))
                null
            }
            }
        }

        // Awaits on the lifecycle scope, which runs on the main thread, so the callback can touch
        // views. It is skipped if the activity's lifecycle ends first.
        coroutineScope.launch {
            val bitmap = task.await()
            callback?.invoke(bitmap != null)
        }
    }

    fun generateWhitenResult(callback: ((Boolean) -> Unit)? = null) {
        val activity =
            activityBinding.mainDrawingView.context.findActivity<AppCompatActivity>()
                ?: return

        val coroutineScope = activity.lifecycleScope
        AppEventBus.getInstance().post(BeautifyEvent(22))


        val task = coroutineScope.async(Dispatchers.IO) {
            generateLock.withLock {
            // Filters the layer's current working bitmap, so whitening builds on earlier edits
            // instead of on the saved original.
            gpuImage.setImage(listener?.workingBitmap)
            // A colour of null or -1 gives whitening 1 (plain whitening), while any chosen colour
            // gives -1 (tinted). The brightness below is strength / 100, so the default strength
            // of 10 gives 0.1.
            whitening = if (selectedColor == null || selectedColor == -1) 1f else -1f
            val color = selectedColor ?: -1
            // 设置美白值
            whitenFilter.brightness = strength.toFloat() / 100 * 1f
            whitenFilter.whitening = whitening
            // The colour is passed both as RGBA floats and as the packed int; -1 is passed through
            // unchanged when no colour is chosen.
            val floatArray = FilterManager.getColorFloatsByColor4(color)
            whitenFilter.setEffectColor(floatArray, color)
            gpuImage.setFilter(whitenFilter)
            val whitenBitmap = gpuImage.bitmapWithFilterApplied

            val layer = listener
                ?: return@async null

            val displayBitmap = layer.createBlankBitmap()
                ?: return@async null

            val tmpCanvas = ImageUtils3.obtainCanvas().apply {
                setBitmap(displayBitmap)
            }

            // 1. 保存当前画布状态
            val layerId = tmpCanvas.saveLayer(
                0f,
                0f,
                tmpCanvas.width.toFloat(),
                tmpCanvas.height.toFloat(),
                layerPaint
            )
            // Draws the whole filtered image, then DST_IN with the mask keeps it only where the
            // mask has alpha, so unbrushed areas stay transparent.
            tmpCanvas.drawBitmap(whitenBitmap, 0f, 0f, layerPaint)
            layerPaint?.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            undoTool?.let { it.maskBitmap?.let { tmpCanvas.drawBitmap(it, 0f, 0f, layerPaint) } }
            layerPaint?.xfermode = null
            // 3. 恢复画布状态
            tmpCanvas.restoreToCount(layerId)

            ImageUtils3.releaseCanvas(tmpCanvas)

            try {
                // Unlike the restore path, any negative entry at all makes the result null at
                // once, with no wait.
                val result = CUtils.MTew(displayBitmap)

                if (result == null || result.size != 8) {
                    return@async null
                }

                // With the filtered pixels already masked, the steps below match generateSrcResult
                // except that the layer is recorded as a whitening layer (false) and failures post
                // no event.
                if (result.any { it < 0 }) {
                    return@async null
                }

                cropRect.set(
                    result[0].toFloat(),
                    result[5].toFloat(),
                    result[2].toFloat(),
                    result[7].toFloat()
                )

                if (cropRect.width() < 0 || cropRect.height() < 0 || cropRect.left < 0 || cropRect.right < 0 || cropRect.top < 0 || cropRect.bottom < 0) {
                    return@async null
                }

                cropRect.set(ImageOperation.toBitmapRect(cropRect, displayBitmap))

                resultBitmap = Bitmap.createBitmap(
                    displayBitmap,
                    cropRect.left.toInt(),
                    cropRect.top.toInt(),
                    cropRect.width().toInt(),
                    cropRect.height().toInt()
                )

                displayBitmap.recycle()

                recordEdit(false, strength, whitening, selectedColor ?: -1)

                resultBitmap


            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            }


        }

        coroutineScope.launch {
            val bitmap = task.await()
            callback?.invoke(bitmap != null)
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun inflateView(layoutId: Int, containerId: Int): View {
        val stub = super.inflateView(layoutId, containerId)

        // The listeners return false, so they consume nothing and each view's own touch handling
        // still runs.
        stub.setOnTouchListener { _, event -> false }
        val parent = stub.parent
        if (parent is FrameLayout) {
            parent.setOnTouchListener { _, event -> false }
        }
        return stub
    }

    override fun reportConfirm() {
        super.reportConfirm()
        trackUsage("确认")
        // A random key keeps each confirmed original separate on the main undo stack.
        val cacheKey = "beautify/" + UUID.randomUUID().toString()
        defaultCache.put(cacheKey, originalBitmap)
        val mainStack = BeautifyStackCache.getOrCreateInstance()

        mainStack.pushUndo(BeautifyCacheItem(cacheKey))
        val layer = listener
        if (layer is BitmapEditLayer) {
            layer.tag = null
        }

        originalBitmap?.recycle()

        AppEventBus.getInstance().post(BeautifyEvent(13))


        // Clearing the secondary stack ends this panel's undo and redo history once the edit is
        // committed.
        BeautifyStackCache.getOrCreateSecondaryInstance().clear()

    }

    /**
     * Puts the saved original back as the working bitmap, posts events 10 and 2, and drops the
     * panel's undo and redo history.
     */
    override fun onSetup() {
        listener?.workingBitmap = originalBitmap

        AppEventBus.getInstance().post(BeautifyEvent(10))
        AppEventBus.getInstance().post(BeautifyEvent(2))

        BeautifyStackCache.getOrCreateSecondaryInstance().clear()
    }

    override fun onHide() {
        super.onHide()
        // Marks the panel as hidden so an unfinished stroke produces no result, clears busy so
        // onDraw stops showing the magnifier, and releases the undo tool.
        hidden = true
        busy = false
        undoTool?.release()
    }

    public override fun onDraw(canvas: Canvas?, paint: Paint?) {
        super.onDraw(canvas, paint)
        if (canvas == null) return

        val layer = listener ?: return

        // If the original has not been copied yet, compare falls through and draws nothing more.
        if (showingOriginal) {
            val original = originalBitmap
            if (original != null) {
                val matrix = layer.matrix
                canvas.drawBitmap(original, matrix ?: Matrix(), paint)
                return
            }

        } else if (busy) {
            // During a stroke, the layer and brush overlay are drawn normally and then again,
            // enlarged, inside the magnifier window.
            val overlay = magnifier

            layer.draw(canvas, paint)

            undoTool?.drawOverlay(canvas, layer)

            // 在放大镜窗口内以触点为中心放大绘制图层
            canvas.withSave {
                // The outer scale and translate place the magnifier on screen. The inner save then
                // clips to the magnifier shape, so the enlarged content cannot spill outside it.
                scale(overlay.matrixScale, overlay.matrixScale)
                translate(overlay.translateX, overlay.translateY)
                save()
                translate(overlay.offsetX, overlay.offsetY)
                clipPath(overlay.shape.path)
                // Moves the touch point to the centre of the shape and then scales around it by
                // contentScale, so the area under the finger appears enlarged in the window.
                translate(
                    overlay.shape.centerX() - overlay.touchPoint.x,
                    overlay.shape.centerY() - overlay.touchPoint.y
                )
                scale(
                    overlay.contentScale,
                    overlay.contentScale,
                    overlay.touchPoint.x.toFloat(),
                    overlay.touchPoint.y.toFloat()
                )
                if (overlay.fillBackground) {
                    drawPaint(overlay.backgroundPaint)
                }
                layer.draw(this, paint)
                undoTool?.drawOverlay(this, layer)
                restore()
                save()
                translate(overlay.offsetX, overlay.offsetY)
                if (overlay.showIcon) {
                    val drawable = overlay.icon
                    if (drawable != null) {
                        if (overlay.iconScale > 0f) {
                            scale(
                                overlay.iconScale,
                                overlay.iconScale,
                                drawable.bounds.exactCenterX(),
                                drawable.bounds.exactCenterY()
                            )
                        }
                        drawable.draw(this)
                    }
                }
                restore()
            }
        } else {
            layer.draw(canvas, paint)
            undoTool?.drawOverlay(canvas, layer)
        }
    }

    /**
     * Accepts a gesture only if it starts inside the layer and at least 500 ms after the last
     * accepted touch-down. Every event updates the magnifier and goes to the undo tool. When a
     * stroke ends with a dirty mask, it starts generation.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false

        if (event.action == MotionEvent.ACTION_DOWN) {
            touchedInside = listener?.contains(event.x, event.y) ?: false
        }
        if (!touchedInside) {
            return false
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            val currentTime = System.currentTimeMillis()

            // A touch-down within 500 ms of the previous one shows a toast and rejects the whole
            // gesture, because touchedInside is cleared.
            if (currentTime - lastActionTime < 500) {
                ToastUtils.showShort("操作太频繁")
                touchedInside = false
                return false
            }

            lastActionTime = currentTime

            busy = true
            ToastUtils.cancel()

            // The magnifier's zoom follows the brush radius, and falls back to 100 when there is
            // no undo tool.
            magnifier.zoom = undoTool?.radius ?: 100f
        }

        magnifier.updateTouchPosition(
            event.x,
            event.y,
            listener?.viewSize?.x ?: 100,
            listener?.viewSize?.y ?: 100
        )
        // busy stays set if this returns early, because the reset below is never reached.
        if (undoTool == null || listener == null) return false
        val result = undoTool?.onTouch(event, listener!!) ?: false

        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            busy = false
            // An erasing stroke restores original pixels and any other stroke whitens; a stroke
            // that left the mask unchanged, or that ended after onHide, generates nothing.
            if (undoTool?.isDirty == true && !hidden) {
                if (undoTool?.isErasing == true) {
                    generateSrcResult()
                } else {
                    generateWhitenResult()
                }
            }
            hidden = false
        }

        return result
    }

    /**
     * Starts each session from scratch: empty composer, zero edits, a new paint and a cleared
     * secondary stack. The original is then copied on IO and cached as "a0" for undo.
     */
    override fun onShowFinished() {

        composer = WhitenEffectComposer()
        editCount = 0

        val toast = ToastUtils()
        toast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
        toast.setDurationIsLong(true)
        toast.show(com.ralsato.material.R.string.erase_hint)

        layerPaint = Paint(
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG // 抗锯齿、双线性过滤与抖动
        )


        // The undo tool is created only once, so its state lasts from one show to the next until
        // release or finish clear it.
        if (undoTool == null) {
            undoTool = BeautifyUndoTool()
        }

        undoTool?.setColor(Color.RED)


        val beautifySecondaryCache =
            BeautifyStackCache.getOrCreateSecondaryInstance()
        beautifySecondaryCache.clear()

        val root = activityBinding.root
        // The copy runs on IO, so originalBitmap stays null until it finishes; compare, confirm
        // and the restore path all depend on it.
        root.findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.IO) {
            originalBitmap =
                listener?.workingBitmap?.copy(Bitmap.Config.ARGB_8888, true)
            defaultCache.put("a" + editCount, originalBitmap)
        }

        // Resets the colour to -1, which means no colour, so the next stroke does plain whitening
        // and the list selects its matching item.
        setSelectedColor(-1)
        colorAdapter?.selectByColor(-1)
        // The effect button starts greyed out and unselected, matching the empty undo list.
        binding?.apply {
            this.rvColor.scrollToPosition(0)
            ivEffectIc.setSrcTint(
                BaseApp.context.resources.getColor(
                    com.ralsato.common_ui.R.color.gray_400,
                    null
                )
            )

            ivEffectIc.isSelected = false
            ivEffect.setBackgroundColor(
                BaseApp.context.resources.getColor(
                    com.ralsato.common_ui.R.color.gray_200,
                    null
                )
            )

        }


    }

    /**
     * Hides the picker, which creates or finds it on first use, and toggles a selected effect
     * button back off so the next show starts from its normal state.
     */
    override fun onDismissed() {
        pickColorView.hide()
        binding?.ivEffectIc?.apply {
            if (this.isSelected) {
                applyColorSelection()
            }
        }
    }

    /**
     * Shared crop rectangle that both generators write; generateLock keeps them from using it at
     * the same time.
     */
    private val cropRect = RectF()
    /**
     * Brush strength in 0–30, set by the strength slider and recorded with each layer.
     */
    private var strength = 10
    /**
     * Base value added to the size slider's value to give the brush radius.
     */
    private val maxStrength = 30

    private val defaultCache : BitmapCache by lazy {
        BitmapCache.getDefault()
    }

    /**
     * Holds the mask copies recorded for each composer layer, keyed by timestamp.
     */
    private val whitenCache: BitmapCache by lazy {
        BitmapCache.create("whiten")
    }

    /**
     * Set by generateWhitenResult and also recorded by restore layers, so a restore layer carries
     * the value from the last whitening run, or 1 if none ran.
     */
    private var whitening = 1f

    /**
     * Replaced with a new instance on show and on cancel, so each session queues only its own
     * layers.
     */
    private var composer = WhitenEffectComposer()

    /**
     * Resets the effect button, slider and undo tool to their idle state after queuing the
     * composer.
     */
    override fun dismiss() {
        super.dismiss()
        // The composer is queued for processing when the panel closes; a cancel empties it first.
        OperationQueue.getInstance().add(composer)

        binding?.apply {
            this.ivEffectIc.isSelected = false

            this.beautifySeekBarStrength.isEnabled = true

            undoTool?.setActive(false)
            this.ivEffect.setBackgroundColor(Color.WHITE)
        }

        // Both icons show the unavailable state once the panel closes, whatever the stack holds.
        setRedoUndoIcons(false, false)
        undoTool?.finish()
    }

    override val containerId: Int
        get() = R.id.ctl_beautify_whiten

    override val stubId: Int
        get() = R.id.ctl_beautify_whiten_stub

    override val titleRes: Int
        get() = R.string.beautify_function_title_whiten

}
