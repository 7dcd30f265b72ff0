/*
 * Drives a bottom panel for editing a four-channel tone curve (composite RGB, red, green, blue) on
 * a CurveView, and keeps a GPUImageToneCurveFilter and a ToneCurveData in step with it. initUi
 * snapshots the incoming data into initialData, copies it into currentData, binds the panel's
 * listeners, and pushes the points into the view through setData. Only after that does it call
 * initSuccess, on a background dispatcher. Each user edit comes back through onCurvesChanged,
 * which converts view pixels to 0..1 points, updates the filter and currentData, and reports
 * through dataChangeCallback. onBack restores the snapshot and slides the panel out, the confirm
 * button only hides it, and release clears all state. Channels are numbered 0..3 the same way in
 * the view, in ToneCurveData and in the filter calls.
 */
package com.ralsato.graft.controller.toning.tonecurve

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.util.Log
import android.util.Size
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import animation.ViewAnimations

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.ralsato.graft.databinding.GraftFragmentToneCurveBinding
import com.ralsato.material.R
import com.ralsato.material.utils.gpuimage.GPUImageFilterGroupCompat
import com.ralsato.photoedit.controller.PhotoToneCurveController.ColorTabHolder
import com.ralsato.photoedit.widget.curve.CurveView
import com.ralsato.photoedit.widget.curve.PointFList

import java.util.Arrays

import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.milliseconds

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps an existing view binding rather than extending a Fragment, and implements the curve
 * listener so the CurveView reports edits back here; the activity supplies colors and the
 * lifecycleScope used for all coroutine work.
 */
class ToneCurveFragment constructor(
    var fragmentActivity: FragmentActivity,
    var binding: GraftFragmentToneCurveBinding,
) :
    CurveView.OnCurvesChangeListener {

    /**
     * Invoked with currentData after each curve edit and each effective reset, and with
     * initialData when backing out; release sets it to null first so resets during teardown report
     * nothing.
     */
    var dataChangeCallback: ((ToneCurveData) -> Unit)? = null
    var onBackCallback: (() -> Unit)? = null
    /**
     * Invoked by the confirm button just before the panel root is hidden.
     */
    var onHideCallback: (() -> Unit)? = null

    /**
     * Working copy of the user's edits; created on demand in initUi and onCurvesChanged, and set
     * back to null by onBack and resetCurves.
     */
    private var currentData: ToneCurveData? = null
    /**
     * Snapshot taken in initUi and restored by onBack; after initUi it is never null, because even
     * a null input produces a default ToneCurveData.
     */
    private var initialData: ToneCurveData? = null

    private val commonColor by lazy {
        ContextCompat.getColor(fragmentActivity, R.color.base_icon_text_common_color)
    }
    private val selectedColor by lazy {
        ContextCompat.getColor(fragmentActivity, R.color.base_icon_text_select_color)
    }

    /**
     * Filter updated directly on every edit, so the preview tracks the curve without going through
     * the caller.
     */
    private val filter by lazy { GPUImageToneCurveFilter() }
    private var filterGroup: GPUImageFilterGroupCompat? = null

    /**
     * Tab currently highlighted; bindListeners assigns it, so selectCurvesChannel must not run
     * before bindListeners or the lateinit access throws.
     */
    private lateinit var lastBean: ColorTabHolder

    private lateinit var inputBitmap: Bitmap

    /**
     * Registered at construction; resetCurves detaches it and bindListeners attaches it again on
     * each initUi.
     */
    init {
        binding.curvesView.onCurvesChangeListener = this
    }

    // animation
    private fun toggleCurvesView(
        anim: ValueAnimator,
        binding: GraftFragmentToneCurveBinding,
        enterAnimListener: Animator.AnimatorListener?,
        quitAnimListener: Animator.AnimatorListener?,
        it: View,
    ) {
        // Taps are ignored while the shared color-layout animator runs. A translationY of 0 means
        // the curve view is showing, so it slides down by its own height and the quit listener
        // sets it GONE at the end; otherwise it slides back to 0.
        if (anim.isRunning) return
        if (binding.curvesView.translationY == 0f) {
            binding.curvesView.animate().cancel()
            binding.curvesView.animate().translationY(binding.curvesView.height.toFloat())
                .setListener(quitAnimListener)
                .start()
            binding.curveShow.isSelected = false
        } else {
            binding.curvesView.animate().cancel()
            binding.curvesView.animate().translationY(0f).setListener(enterAnimListener).start()
            binding.curveShow.isSelected = true
        }
    }

    private fun toggleColorLayout(
        anim: ValueAnimator,
        binding: GraftFragmentToneCurveBinding,
    ) {
        // The same animator drives both directions: reverse closes the layout and start opens it,
        // and taps are ignored while it runs.
        if (anim.isRunning) return
        binding.apply {
            if (colorLayout.isVisible) {
                anim.reverse()
                colorFilter.isSelected = false
            } else {
                // The layout is pushed down before it becomes visible so it does not flash at its
                // resting spot; once measureView reports a size, the update listener computes the
                // real offset from the layout's height.
                colorLayout.translationY = 500f
                colorLayout.isVisible = true
                fragmentActivity.lifecycleScope.launch(Dispatchers.Main) {
                    measureView(colorLayout)
                    anim.start()
                }
                colorFilter.isSelected = true
            }
        }
    }

    private fun onCurvesTouch(
        binding: GraftFragmentToneCurveBinding,
        anim: ValueAnimator,
    ) {
        binding.colorLayout.apply {
            // Touching the curve closes an open color layout by replaying the colorFilter click,
            // which takes the reverse branch of toggleColorLayout; it does nothing mid-animation.
            if (isVisible && anim.isRunning.not()) {
                binding.colorFilter.performClick()
            }
        }
    }

    // layout
    private fun selectCurvesChannel(imageView: View) {
        // currentCurvesType gets the same 0..3 index that ToneCurveData uses. A view that is not
        // one of the four tabs returns early and leaves the selection unchanged, as does clicking
        // the tab already selected.
        if (imageView != lastBean.imageView) {
            val bean = binding.run {
                when (imageView) {
                    ivRgb -> {
                        curvesView.currentCurvesType = 0
                        ColorTabHolder(tvRgb, ivRgb)
                    }
                    ivRed -> {
                        curvesView.currentCurvesType = 1
                        ColorTabHolder(tvRed, ivRed)
                    }
                    ivGreen -> {
                        curvesView.currentCurvesType = 2
                        ColorTabHolder(tvGreen, ivGreen)
                    }
                    ivBlue -> {
                        curvesView.currentCurvesType = 3
                        ColorTabHolder(tvBlue, ivBlue)
                    }
                    else -> {
                        return
                    }
                }
            }
            // Every tab is cleared before the chosen one is highlighted, so exactly one tab stays
            // selected.
            binding.apply {
                ivRgb.isSelected = false
                ivRed.isSelected = false
                ivGreen.isSelected = false
                ivBlue.isSelected = false

                tvRgb.setTextColor(commonColor)
                tvRed.setTextColor(commonColor)
                tvGreen.setTextColor(commonColor)
                tvBlue.setTextColor(commonColor)

                bean.imageView.isSelected = true
                bean.textView.setTextColor(selectedColor)
            }
            lastBean = bean
        }
    }

    private fun resetCurves() {
        // Returns the panel to its default look: RGB channel, curve view shown at rest, color
        // layout gone. It detaches the curve listener and drops both data objects and the filter
        // group, so nothing is reported until bindListeners runs again.
        binding.curvesView.resetCurves()
        // 重置所有状态
        binding.curvesView.currentCurvesType = 0
        binding.colorFilter.isSelected = false
        binding.curveShow.isSelected = true
        // lastBean is only set by bindListeners, so the tab swap is skipped if initUi never got
        // that far.
        if (this::lastBean.isInitialized) {
            lastBean.imageView.isSelected = false
            lastBean.textView.isSelected = false
            lastBean.textView.setTextColor(commonColor)
            lastBean = ColorTabHolder(binding.tvRgb, binding.ivRgb)
            lastBean.imageView.isSelected = true
            lastBean.textView.isSelected = true
            lastBean.textView.setTextColor(selectedColor)
        }

        binding.curvesView.visibility = View.VISIBLE
        binding.curvesView.translationY = 0f
        binding.colorLayout.visibility = View.GONE
        binding.colorLayout.translationY = 0f

        binding.curvesView.onCurvesChangeListener = null
        binding.ivRed.isSelected = false
        binding.ivGreen.isSelected = false
        binding.ivBlue.isSelected = false
        binding.tvRed.setTextColor(commonColor)
        binding.tvGreen.setTextColor(commonColor)
        binding.tvBlue.setTextColor(commonColor)
        currentData = null
        initialData = null
        filterGroup = null
    }

    // 等待 view 完成测量后返回其尺寸
    private suspend fun measureView(view: View) = suspendCoroutine<Size> {
        // Resumes at once when the view already has a size; otherwise it waits for a posted
        // callback, which runs after the pending layout pass. The size read then is not checked,
        // so a view that is still GONE yields zero.
        if (view.width > 0 && view.height > 0) {
            it.resume(Size(view.width, view.height))
        } else {
            view.post {
                it.resume(Size(view.width, view.height))
            }
        }
    }

    private fun onAnimationUpdate(
        binding: GraftFragmentToneCurveBinding,
        it: ValueAnimator
    ) {
        with(binding) {
            // The layout sits its full height below its rest position at fraction 0 and at rest at
            // fraction 1; with a height of 400 and fraction 0.25 it is 300 pixels down. The
            // animator's 0..100 values are not read.
            val length = colorLayout.height * 1f
            colorLayout.translationY = (1 - it.animatedFraction) * length
        }
    }

    /**
     * 初始化， 设置数据，加载图像， 数据回传
     */
    fun initUi(
        inputBitmap: Bitmap,
        inputData: ToneCurveData?,
        filter: GPUImageFilterGroupCompat,
        initSuccess: (ToneCurveData?) -> Unit,
    ) {
        // The root is made invisible and then slid in from the bottom over 300 ms.
        binding.root.isInvisible = true
        ViewAnimations.setBottomEnter(binding.root, 300, null)
        this.inputBitmap = inputBitmap
        initialData = ToneCurveData().apply { copyFrom(inputData) }
        // With no input there is nothing to restore, so currentData is dropped, a fresh default
        // object is built below, and the view shows its reset curves.
        if (inputData == null) {
            currentData = null
            binding.curvesView.resetCurves()
        }
        this.filterGroup = filter
        // The rest runs in the activity's lifecycleScope because setData suspends until the curve
        // view has been measured.
        fragmentActivity.lifecycleScope.launch {
            val bitmap = inputBitmap
            bindListeners(binding)
            binding.run {
                // These clicks run the listeners bound just above, so bindListeners must come
                // first. Because bindListeners syncs curveShow with the view's translation, the
                // second click only fires when the curve view is off-screen, and it slides the
                // view in.
                if (!colorFilter.isSelected) colorFilter.performClick()
                if (!curveShow.isSelected) curveShow.performClick()
            }
            binding.curvesView.also {
                it.setHistogramBitmap(bitmap)
                (this@ToneCurveFragment.currentData ?: ToneCurveData().also { data ->
                    this@ToneCurveFragment.currentData = data
                }).copyFrom(inputData)
                setData(it, this@ToneCurveFragment.currentData)
                // The filter is synced before any edit; channels without points fall back to the
                // three-point diagonal.
                this@ToneCurveFragment.currentData?.applyTo(this@ToneCurveFragment.filter)
            }
            withContext(Dispatchers.Default) {
                // initSuccess runs on Dispatchers.Default, so the caller must not touch views
                // inside it.
                initSuccess(this@ToneCurveFragment.currentData)
            }
        }
    }

    /**
     * 关闭面板：恢复初始数据并回传，然后执行退出动画
     */
    fun onBack() {
        fragmentActivity.lifecycleScope.launch {
            // currentData is reset only when no snapshot exists, which is before initUi or after
            // onBack or resetCurves has cleared it.
            initialData.apply { if (this == null) currentData?.resetIfIdentity() }
            setData(binding.curvesView, initialData)
            // The snapshot is reported so the caller can drop the edits from its preview.
            initialData?.let { dataChangeCallback?.invoke(it) }
            withContext(Dispatchers.Main) {
                // After a short pause the panel slides out and the root is hidden when the
                // animation ends; the data is cleared right after the animation starts, not when
                // it finishes.
                delay(200.milliseconds)
                ViewAnimations.setBottomQuit(binding.root, 300, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        binding.root.isVisible = false
                    }
                })
                currentData = null
                initialData = null
                binding.curvesView.resetCurves()
                onBackCallback?.invoke()
            }
        }
    }

    private suspend fun setData(view: CurveView, data: ToneCurveData?) {
        // Null data shows the view's reset curves. Otherwise the method waits for measurement so
        // boundRectF is read from a laid-out view, then replaces each channel's points and
        // rebuilds the paths only for channels that changed.
        if (data == null) {
            Log.e("test_", "data == null")
            binding.curvesView.resetCurves()
            binding.curvesView.invalidate()
            return
        }
        measureView(view)
        val savedChannelType = view.currentCurvesType
        for (channel in view.beanArray.indices) {
            val viewPoints = view.beanArray[channel].pointArray
            val dataPoints = data.getPointsAt(channel)
            // updatePoints edits the view's own point list in place and reports whether it
            // replaced anything.
            if (updatePoints(viewPoints, dataPoints, view.boundRectF, data.isAdditionalAt(channel))) {
                // markPathDirty and updateCurvesPath act on the current channel, so each
                // changed channel is selected in turn. The user's channel is restored after the
                // loop.
                view.currentCurvesType = channel
                view.markPathDirty()
                view.updateCurvesPath(false)
            }
        }
        view.currentCurvesType = savedChannelType
        view.invalidate()
    }

    private fun updatePoints(
        currentViewPoints: ArrayList<PointF>,
        targetPoints: Array<PointF>?,
        rect: RectF,
        addNewPoints: Boolean,
    ): Boolean {
        // A null target keeps the view's points. When the channel is still marked additional and
        // both sides hold two points, the list is replaced only if the endpoints differ after
        // conversion. In every other case the whole list is replaced. Example: with rect left 20,
        // top 10, size 300x200, the target (0,0),(1,1) maps to (20,210),(320,10); if the view
        // already holds exactly those points, it returns false and nothing is redrawn.
        if (targetPoints == null) {
            return false
        }
        if (addNewPoints && targetPoints.size == 2 && currentViewPoints.size == 2) {
            val start = toViewCoordinates(targetPoints.first(), rect)
            val end = toViewCoordinates(targetPoints.last(), rect)
            if (currentViewPoints.size != 2
                || currentViewPoints.first() != start
                || currentViewPoints.last() != end
            ) {
                currentViewPoints.clear()
                currentViewPoints.add(toViewCoordinates(targetPoints[0], rect))
                currentViewPoints.add(toViewCoordinates(targetPoints[1], rect))
                return true
            }
        } else {
            currentViewPoints.clear()
            targetPoints.forEach {
                currentViewPoints.add(toViewCoordinates(it, rect))
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Factory equivalent to calling the constructor.
         */
        fun create(fragmentActivity: FragmentActivity, binding: GraftFragmentToneCurveBinding): ToneCurveFragment =
            ToneCurveFragment(fragmentActivity, binding)
    }

    /**
     * 释放资源
     */

    fun release() {
        // The data callback is cleared before resetting; resetCurves touches views, so it runs now
        // on the main thread or is posted to the curve view otherwise. onBackCallback and
        // onHideCallback stay set.
        dataChangeCallback = null
        if (ThreadUtils.isMainThread()) {
            resetCurves()
        } else {
            binding.curvesView.post {
                resetCurves()
            }
        }
    }

    // override
    override fun onCurvesChanged(
        index: Int,
        pointArray: ArrayList<PointF>,
        linePointFArray: PointFList,
        boundRectF: RectF,
    ) {
        Log.e("test_", "onChange: currentData: ${initialData} ${currentData} ")
        // Runs for every edit the view reports; index is the channel 0..3 and pointArray is in
        // view pixels relative to boundRectF.
        val data = (currentData ?: ToneCurveData().apply { currentData = this }).apply {
            // With rect left 20, top 10, size 300x200, the pixel point (170,110) becomes (0.5,
            // 0.5).
            val points = Array(pointArray.size) { toNormalizedPoint(pointArray[it], boundRectF) }
            // An index outside 0..3 updates no filter channel, and setPointsAt and setAdditionalAt
            // ignore it as well.
            when (index) {
                0 -> filter.setRgbCompositeControlPoints(points)
                1 -> filter.setRedControlPoints(points)
                2 -> filter.setGreenControlPoints(points)
                3 -> filter.setBlueControlPoints(points)
            }
            setPointsAt(index, points)
            // Clearing the flag marks the channel as edited, so isModified reports a change and
            // setData later replaces this channel's points in full.
            setAdditionalAt(index, false)
        }
        dataChangeCallback?.invoke(data)
    }

    /**
     * 将 CurvesView 返回的像素坐标转换为归一化的相对坐标（0~1）。
     *
     * @param point CurvesView 返回的坐标点（像素单位）。
     * @param boundRectF 图片边界
     * @return 归一化坐标系中的点（x 和 y 范围均为 0~1）。
     */
    private fun toNormalizedPoint(point: PointF, boundRectF: RectF): PointF {
        // 提取图片的边界信息
        val left = boundRectF.left
        val top = boundRectF.top
        val width = boundRectF.width()
        val height = boundRectF.height()

        // 转换 x 坐标
        val x = (point.x - left) / width
        // 转换 y 坐标
        val y = (height - (point.y - top)) / height

        // X is measured from the left edge, and y is flipped because screen y grows downward.
        // Points outside the rect fall outside 0..1 and are not clamped, and a zero-sized rect
        // gives NaN or infinite values.
        return PointF(x, y)
    }

    /**
     * 将归一化的相对坐标（0~1）转换为 CurvesView 的像素坐标。
     *
     * @param point 归一化坐标点，范围在（0~1）。
     * @param boundRectF 图片边界，用于计算实际像素坐标。
     * @return 实际像素坐标点。
     */
    private fun toViewCoordinates(point: PointF, boundRectF: RectF): PointF {
        // 提取图片的边界信息
        val left = boundRectF.left
        val top = boundRectF.top
        val width = boundRectF.width()
        val height = boundRectF.height()

        // 计算实际像素坐标的 x 和 y 值
        val x = point.x * width + left
        // Inverse of toNormalizedPoint: with rect left 20, top 10, size 300x200, (0.5, 0.5) maps
        // to (170, 110), and (0,0) maps to the bottom-left corner (20, 210).
        val y = top + (1 - point.y) * height

        return PointF(x, y)
    }

    /**
     * 绑定图层修改操作的监听器，用于动态调整曲线视图图层
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun bindListeners(binding: GraftFragmentToneCurveBinding) {
        // 拦截面板背景上的点击
        this.binding.root.setOnClickListener { }
        // Runs on every initUi, so each call replaces all listeners and creates a new animator.
        // The root's empty click listener keeps taps on the panel background from passing through.
        // lastBean is reset to the RGB tab without changing any tab highlight.
        lastBean = ColorTabHolder(binding.tvRgb, binding.ivRgb)
        binding.ivRgb.tag = true
        binding.curveShow.isSelected = binding.curvesView.translationY == 0f
        // One animator serves both opening and closing the color layout, and its isRunning state
        // blocks the other toggles while it plays.
        val anim = ValueAnimator.ofFloat(0f, 100f)
        anim.addUpdateListener {
            onAnimationUpdate(binding, it)
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After a reverse, translationY ends at the full height, past half, so the layout
                // is set GONE; after a forward run it ends at 0 and stays visible.
                if (binding.colorLayout.translationY > binding.colorLayout.height / 2) {
                    binding.colorLayout.visibility = View.GONE
                }
            }
        })
        // Every channel tab goes through onChannelClick, which also closes the color layout.
        val channelClick: (View) -> Unit = { onChannelClick(it, anim, binding) }
        binding.ivRgb.setOnClickListener { channelClick(it) }
        binding.ivRed.setOnClickListener { channelClick(it) }
        binding.ivGreen.setOnClickListener { channelClick(it) }
        binding.ivBlue.setOnClickListener { channelClick(it) }
        // The view is made visible as the slide-in starts so the movement can be seen; the quit
        // listener below sets it GONE only once the slide-out ends.
        val enterListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.curvesView.visibility = View.VISIBLE
                binding.curveShow.isSelected = true
            }

            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        }
        val quitListener = object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                binding.curvesView.visibility = View.GONE
                binding.curveShow.isSelected = false
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        }
        binding.curveShow.setOnClickListener {
            toggleCurvesView(
                anim,
                binding,
                enterAnimListener = enterListener,
                quitAnimListener = quitListener,
                it,
            )
        }
        binding.colorFilter.setOnClickListener {
            toggleColorLayout(anim, binding)
        }
        // Returning false leaves the touch unconsumed, so the CurveView still handles the drag
        // itself.
        binding.curvesView.setOnTouchListener { _, _ ->
            onCurvesTouch(binding, anim)
            return@setOnTouchListener false
        }

        binding.curvesReset.setOnClickListener { onResetClick(it, binding) }

        // ivClose reverts the edits through onBack; ivConfirm only hides the panel and keeps the
        // edited data.
        binding.ivClose.setOnClickListener { onBackClick(it) }
        binding.ivConfirm.setOnClickListener { onCloseClick(it) }

        // Reattached here because resetCurves detaches the listener.
        binding.curvesView.onCurvesChangeListener = this
    }

    private fun onChannelClick(
        it: View,
        anim: ValueAnimator,
        binding: GraftFragmentToneCurveBinding
    ) {
        Log.e("test_", "initListener: ")
        binding.apply {
            // The curve view is GONE after a slide-out, so it is brought back before the channel
            // switch.
            if (!curvesView.isVisible) {
                curveShow.performClick()
            }
            selectCurvesChannel(it)
            anim.reverse()
            colorFilter.isSelected = false
        }
    }

    private fun onResetClick(it: View, binding: GraftFragmentToneCurveBinding) {
        binding.apply {
            // The RGB tab is selected first. The curves are reset only when resetIfIdentity finds
            // an edit, after replacing every channel with the three-point default; the filter and
            // view are then synced and the caller is notified. With no currentData nothing happens
            // beyond the tab switch.
            ivRgb.performClick()
            if (currentData?.resetIfIdentity() == true) {
                currentData?.applyTo(filter)
                curvesView.resetCurves()
                curvesView.invalidate()
                val data = currentData ?: ToneCurveData().also { currentData = it }
                dataChangeCallback?.invoke(data)
            }
        }
    }

    private fun onBackClick(it: View) {
        onBack()
    }

    private fun onCloseClick(it: View) {
        // Hides without animation and without clearing currentData or initialData.
        onHideCallback?.invoke()
        binding.root.isVisible = false
    }

    /**
     * 多通道
     */
    class ToneCurveData {

        /**
         * rgb 点
         */
        var rgbPoints: Array<PointF>? = null

        /**
         * red 点
         */
        var redPoints: Array<PointF>? = null

        /**
         * green 点
         */
        var greenPoints: Array<PointF>? = null

        /**
         * blue 点
         */
        var bluePoints: Array<PointF>? = null

        /**
         * rgb 操作
         */
        var rgbAdditional: Boolean = true

        /**
         * red 操作
         */
        var redAdditional: Boolean = true

        /**
         * green 操作
         */
        var greenAdditional: Boolean = true

        /**
         * blue 操作
         */
        var blueAdditional: Boolean = true

        /**
         * 获取指定通道的点位样圆点位置
         *
         * @param channel 0， 1， 2， 3 分别对应 RGB, R, G, B
         */
        fun getPointsAt(channel: Int): Array<PointF>? {
            // Returns the stored array itself, so changes made by the caller change this object.
            return getPoints(channel)
        }

        /**
         * 获取指定通道的曲线点位
         *
         * @param channel 0， 1， 2， 3 分别对应 RGB, R, G, B
         */
        private fun getPoints(channel: Int): Array<PointF>? {
            // Any channel outside 0..3 yields null.
            return when (channel) {
                0 -> rgbPoints
                1 -> redPoints
                2 -> greenPoints
                3 -> bluePoints
                else -> null
            }
        }

        /**
         * 获取指定通道的曲线点位操作
         *
         * @param channel 0， 1， 2， 3 分别对应 RGB, R, G, B
         */
        fun isAdditionalAt(channel: Int): Boolean {
            // Any channel outside 0..3 yields false.
            return when (channel) {
                0 -> rgbAdditional
                1 -> redAdditional
                2 -> greenAdditional
                3 -> blueAdditional
                else -> false
            }
        }

        /**
         * 数据是否有更新
         */
        internal fun isModified(): Boolean {
            // Any cleared flag counts as modified. Otherwise channels 0..3 are scanned in order,
            // skipping null ones. The first channel without exactly three points decides the
            // result alone: it is unmodified only as the two points (0,0),(1,1). A three-point
            // channel counts as unmodified when its ends are (0,0) and (1,1), whatever its middle
            // point is. If every channel is null, it returns false.
            if (rgbAdditional && redAdditional && greenAdditional && blueAdditional) {
                for (i in 0..3) {
                    val channelPoints = getPoints(i) ?: continue
                    if (channelPoints.size != 3) {
                        // 两点通道直接决定结果
                        return !(channelPoints.size == 2 &&
                                channelPoints[0].x == 0f && channelPoints[0].y == 0f &&
                                channelPoints[1].x == 1f && channelPoints[1].y == 1f)
                    }
                    val unmodified = channelPoints[0].x == 0f && channelPoints[0].y == 0f &&
                            channelPoints[2].x == 1f && channelPoints[2].y == 1f
                    if (!unmodified) return true
                }
            } else {
                return true
            }
            return false
        }

        /**
         * 若数据有修改则重置为默认曲线，返回是否有修改
         */
        fun resetIfIdentity(): Boolean {
            // Resets every channel to the three-point default with its flag set only when
            // isModified reports a change, and returns that result; unmodified data is left
            // untouched.
            val modified = isModified()
            if (modified) {
                for (i in 0..3) {
                    setAdditionalAt(i, true)
                    // 重置曲线
                    setPointsAt(i, defaultPoints())
                }
            }
            return modified
        }

        fun setPointsAt(channel: Int, points: Array<PointF>?) {
            storePoints(channel, points)
        }

        fun applyTo(imageFilter: GPUImageToneCurveFilter): Boolean {
            // Null channels fall back to the diagonal (0,0),(0.5,0.5),(1,1); the result is always
            // true.
            imageFilter.setRgbCompositeControlPoints(rgbPoints ?: defaultPoints())
            imageFilter.setRedControlPoints(redPoints ?: defaultPoints())
            imageFilter.setGreenControlPoints(greenPoints ?: defaultPoints())
            imageFilter.setBlueControlPoints(bluePoints ?: defaultPoints())
            return true
        }

        fun copyFrom(data: ToneCurveData?) {
            // A null source leaves this object unchanged. Arrays.copyOf copies each array, but the
            // PointF elements are still shared with the source.
            if (data == null) return
            LogUtils.e("dbg", "rgbAdditiona copyFrom")
            repeat(4) {
                setAdditionalAt(it, data.isAdditionalAt(it))
                data.getPointsAt(it)?.let { points ->setPointsAt(it, Arrays.copyOf(points, points.size)) } ?: run {
                    setPointsAt(it, null)
                }
            }
        }

        private fun defaultPoints(): Array<PointF> {
            // Builds new PointF instances on each call, so no two channels share default points.
            return Array(3) {
                when(it) {
                    0 -> PointF(0f, 0f)
                    1 -> PointF(0.5f, 0.5f)
                    else -> PointF(1f, 1f)
                }
            }
        }

        fun setAdditionalAt(channel: Int, additional: Boolean) {
            // Channels outside 0..3 are silently ignored.
            when (channel) {
                0 -> rgbAdditional = additional
                1 -> redAdditional = additional
                2 -> greenAdditional = additional
                3 -> blueAdditional = additional
            }
        }

        private fun storePoints(channel: Int, points: Array<PointF>?) {
            when (channel) {
                0 -> rgbPoints = points
                1 -> redPoints = points
                2 -> greenPoints = points
                3 -> bluePoints = points
            }
        }

        override fun equals(other: Any?): Boolean {
            // Flags are compared directly and point arrays by content, with PointF comparing x and
            // y element by element; null arrays only match null.
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToneCurveData

            if (rgbAdditional != other.rgbAdditional) return false
            if (redAdditional != other.redAdditional) return false
            if (greenAdditional != other.greenAdditional) return false
            if (blueAdditional != other.blueAdditional) return false
            if (rgbPoints != null) {
                if (other.rgbPoints == null) return false
                if (!rgbPoints.contentEquals(other.rgbPoints)) return false
            } else if (other.rgbPoints != null) return false
            if (redPoints != null) {
                if (other.redPoints == null) return false
                if (!redPoints.contentEquals(other.redPoints)) return false
            } else if (other.redPoints != null) return false
            if (greenPoints != null) {
                if (other.greenPoints == null) return false
                if (!greenPoints.contentEquals(other.greenPoints)) return false
            } else if (other.greenPoints != null) return false
            if (bluePoints != null) {
                if (other.bluePoints == null) return false
                if (!bluePoints.contentEquals(other.bluePoints)) return false
            } else if (other.bluePoints != null) return false

            return true
        }

        override fun hashCode(): Int {
            // Built from the same content hashes and flags that equals compares, so equal objects
            // hash alike.
            var result = rgbPoints?.contentHashCode() ?: 0
            result = 31 * result + (redPoints?.contentHashCode() ?: 0)
            result = 31 * result + (greenPoints?.contentHashCode() ?: 0)
            result = 31 * result + (bluePoints?.contentHashCode() ?: 0)
            result = 31 * result + rgbAdditional.hashCode()
            result = 31 * result + redAdditional.hashCode()
            result = 31 * result + greenAdditional.hashCode()
            result = 31 * result + blueAdditional.hashCode()
            return result
        }

        override fun toString(): String {
            return super.toString() + "(rgbPointFArray=${rgbPoints?.contentToString()}, redPointFArray=${redPoints?.contentToString()}, greenPointFArray=${greenPoints?.contentToString()}, bluePointFArray=${bluePoints?.contentToString()}, rgbAdditional=${rgbAdditional}, redAdditional=${redAdditional}, greenAdditional=${greenAdditional}, blueAdditional=${blueAdditional})"
        }
    }
}
