/*
 * Draws one clip or effect as a horizontal track segment. It turns start time, end time and
 * duration into pixels by dividing by intervalDuration(intervalLevel) and multiplying by
 * intervalWidth. Timing comes from the attached HVEAsset when there is one, otherwise from the
 * HVEEffect, otherwise from the view's own fields. Zoom, playhead and selection are read from
 * EditPreviewViewModel in init() and written back through setCurrentTimeLine and setSelectedUUID.
 * When timing or zoom changes, layoutParams.width is rebuilt from the bar width and the segment
 * width, and dispatchDraw outlines the segment only while the playhead is inside it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.LogUtils
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import com.huawei.hms.videoeditor.sdk.util.SmartLog
import com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtils
import com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import kotlin.math.abs

open class BaseTrackView(activity: FragmentActivity, val editPreviewViewModel: EditPreviewViewModel)
    : View(activity) {
    /**
     * Timing source; when set, it overrides hveEffect and the stored fields in startDuration,
     * endDuration and realDuration.
     */
    private var asset: HVEAsset? = null
    open var currentTime: Long = 0L
    private var hveEffect: HVEEffect? = null

    /**
     * Is it in drag mode??
     */
    var inDrag = false
    private var lastX = 0f

    /**
     * Pixel shift added to startX while dragging; setDragOffset sets it and updateViewWidth resets
     * it to 0.
     */
    var linkMoveOffset = 0.0
    var maxCutTime: Long = 0L
    /**
     * Extra pixel shift added to startX together with linkMoveOffset.
     */
    var originOffset = 0.0
    var positionOffset = 0.0
    var realDuration: Long = 0L
        get() {
            // The asset duration wins; the stored value is used only when no asset is attached.
            return asset?.duration ?: field
        }

    // Whether the current asset is selected
    var selectCur = false
    private var selectUUid: String? = null
    var startDuration: Long = 0L
        get() {
            // Assigning this property only matters while neither an asset nor an effect is
            // attached, because either one overrides the stored value.
            var startDuration = field
            if (asset != null) {
                startDuration = asset!!.startTime
            } else if (hveEffect != null) {
                startDuration = hveEffect!!.startTime
            }
            return startDuration
        }

    // Runs before the properties declared below receive their initial values
    init {
        // init() assigns intervalLevel and intervalWidth, but their initializers below run
        // afterwards and assign the same view-model values again; currentTime and the selection
        // set here persist.
        init()
    }

    private val TAG = javaClass.simpleName
    var startEndBarWidth = ScreenUtil.dp2px(18f)
    private var gapWidth = ScreenUtil.dp2px(2f)
    var intervalLevel = editPreviewViewModel.intervalLevel?.value ?: 5
    var intervalWidth: Double = editPreviewViewModel.intervalWidth?.value ?: ScreenUtil.dp2px(70f).toDouble()
        set(width) {
            field = width
            // Deferred with post so the new width is applied after the current layout pass; this
            // width is two bars plus realWidth, without startX.
            post {
                val layoutParams = layoutParams
                val width = startEndBarWidth * 2 + realWidth.toInt()
                layoutParams.width = width
                setLayoutParams(layoutParams)
                requestLayout()
            }
        }
    /**
     * Shortest allowed duration, turned into pixels by minWidth.
     */
    var minCutTime = 100.0
    /**
     * A private val that is never reassigned, so isEventModeActive and the long-click check read
     * it as -1.
     */
    private val currentEventMode = -1
    open var viewUUID: String = ""
    private var barColor = Color.WHITE
    private var barCenterColor = Color.parseColor("#CCCCCC")
    private val barPaint by lazy {
        val paint = Paint()
        paint.color = barColor
        paint.isAntiAlias = true
        paint
    }
    private val barContentPaint  by lazy {
        val paint = Paint()
        paint.color = barCenterColor
        paint.isAntiAlias = true
        paint
    }

    open fun isEventModeActive(): Boolean {
        return currentEventMode != -1
    }

    private val rectPaint by lazy {
        val paint = Paint()
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.setStrokeWidth(ScreenUtil.dp2px(1f).toFloat())
        paint.style = Paint.Style.STROKE
        paint
    }
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)


        val startDuration = startDuration
        val endDuration = endDuration
        val currentTime = currentTime
        // Half-open range: with start 1000 and end 3000 the outline shows at 1000 and 2999 but not
        // at 3000.
        if (startDuration <= currentTime && currentTime < endDuration) {
            // The outline starts after the left bar, is shifted by startX, spans realWidth and has
            // 20 px corner radii.
            canvas.drawRoundRect(
                (startEndBarWidth + startX).toFloat(),
                0f,
                (startEndBarWidth + startX + realWidth).toFloat(),
                height.toFloat(),
                20f,
                20f,
                rectPaint)
        }

    }

    open fun setSelectUUid(selectUUid: String?) {
        Log.e(TAG, "setSelectUUid: $selectUUid   $viewUUID")
        // Repeated calls with the same id do nothing, so the selection side effects run once per
        // change.
        if (!TextUtils.equals(this.selectUUid, selectUUid)) {
            this.selectUUid = selectUUid
            if (selectUUid != null && selectUUid == viewUUID) {
                selectCur = true
                // Raising translationZ draws the selected track above its siblings.
                translationZ = 100f
                var startTime: Long
                var endTime: Long
                if (asset != null) {
                    // The bounds are pulled in by 1 so the playhead lands strictly inside the
                    // item.
                    startTime = asset!!.startTime + 1
                    endTime = asset!!.endTime - 1
                } else if (hveEffect != null) {
                    startTime = hveEffect!!.startTime + 1
                    endTime = hveEffect!!.endTime - 1
                } else {
                    // With no timing source the target range collapses to 0, so any other playhead
                    // time is moved to 0.
                    startTime = 0
                    endTime = 0
                }
                // Move the playhead to the nearer edge when it lies outside the selected item
                if (currentTime < startTime || currentTime > endTime) {
                    SmartLog.d(
                        "BaseTrackView", "Select asset to scroll, currentTime  " + currentTime
                                + "  startTime " + startTime
                    )
                    // Ties go to the end edge. Example: for the range 1001..4999 and currentTime
                    // 6000, the distances are 4999 and 1001, so 4999 is chosen.
                    startTime = if (abs(currentTime - startTime)
                        >= abs(currentTime - endTime)
                    ) endTime else startTime
                    editPreviewViewModel.setCurrentTimeLine(startTime)
                }
                post { invalidate() }
            } else if (selectCur) {
                selectCur = false
                setTranslationZ(0f)
                post { invalidate() }
            }
        }
    }

    fun getAsset(): HVEAsset? {
        return asset
    }

    fun setAsset(asset: HVEAsset) {
        this.asset = asset
        updateViewWidth()
    }

    open fun setEffect(effect: HVEEffect) {
        hveEffect = effect
        // Marks the view as selected without raising translationZ, unlike setSelectUUid.
        if (effect.uuid == selectUUid) {
            selectCur = true
        }
        updateViewWidth()
    }

    /**
     * Example: a time of 2500 with an interval duration of 1000 and an intervalWidth of 210 gives
     * 525 px.
     */
    open val currentTimeX: Int
        get() = BigDecimalUtils.mul(
            BigDecimalUtils.div(currentTime, BigDecimalUtils.intervalDuration(intervalLevel)),
            intervalWidth
        ).toInt()

    open val endDuration: Long
        get() = if (asset != null) {
            asset!!.endTime
        } else if (hveEffect != null) {
            hveEffect!!.endTime
        } else {
            // With no timing source this is 0, so the range in dispatchDraw is empty for any
            // non-negative time.
            0
        }

    private fun getX(event: MotionEvent): Float {
        val x = event.x
        SmartLog.i("BaseTrackView", "calculation x1: $x")
        return x
    }

    /**
     * Copies zoom, playhead and selection from the view model, then applies them through the same
     * methods that handle later updates.
     */
    open fun init() {
        editPreviewViewModel.intervalLevel?.value?.let { intervalLevel = it }
        editPreviewViewModel.intervalWidth?.value?.let { intervalWidth = it }
        editPreviewViewModel.currentTime?.value?.let { currentTime = it }
        handleCurrentTimeChange(currentTime)
        Log.e(TAG, "init: ${editPreviewViewModel.selectedUUID}")

        if (editPreviewViewModel.selectedUUID != null) {
            setSelectUUid(editPreviewViewModel.selectedUUID?.value)
        }
        // Returning false leaves the long click unconsumed; a move is requested only for an
        // ImageTrackView with a non-tail asset while no event mode is active.
        setOnLongClickListener { v ->
            if (asset == null) return@setOnLongClickListener false
            if (v is ImageTrackView && currentEventMode == -1) {
                if(!asset!!.isTail){
                    editPreviewViewModel.setMoveAsset(true)
                }
            }
            false
        }
    }

    open fun getTextWidthByPaint(str: String, paint: Paint?): Int {
        // Empty text or a missing paint measures as 0.
        if (TextUtils.isEmpty(str)) return 0
        if (paint == null) return 0
        val bounds = Rect()
        paint.getTextBounds(str, 0, str.length, bounds)
        return Math.abs(bounds.width())
    }

    /**
     * The offsets are added before truncation, so 10.9 px becomes 10.
     */
    open val startX: Int
        get() = (BigDecimalUtils.mul(
            BigDecimalUtils.div(startDuration, BigDecimalUtils.intervalDuration(intervalLevel)),
            intervalWidth
        ) + originOffset + linkMoveOffset).toInt()

    /**
     * Width of the real duration on the track, minus the gap.
     */
    open val realWidth: Double
        get() {
            // Example: a duration of 3000 with an interval duration of 1000 and a width of 210
            // gives 630 px, minus gapWidth, which leaves a 2 dp gap.
            return realDuration / BigDecimalUtils.intervalDuration(intervalLevel) * intervalWidth - gapWidth
        }

    open fun getWidthByDuration(timestamp: Long): Double {
        return BigDecimalUtils.mul(BigDecimalUtils.div(timestamp, BigDecimalUtils.intervalDuration(intervalLevel)),
            intervalWidth)
    }

    open val minWidth: Double
        get() {
            return minCutTime / BigDecimalUtils.intervalDuration(intervalLevel) * intervalWidth
        }

    open val maxWidth: Double
        get() {
            return maxDuration / BigDecimalUtils.intervalDuration(intervalLevel) * intervalWidth
        }

    open val maxDuration: Long
        get() = if (hveEffect != null) {
            editPreviewViewModel.editor.timeLine.getVideoLane(0).duration
        } else {
            maxCutTime
        }

    open val originRealWidth: Double
        get() {
            // Same conversion as realWidth, but using maxCutTime instead of realDuration.
            val originWidth =
                maxCutTime / BigDecimalUtils.intervalDuration(intervalLevel) * intervalWidth - gapWidth
            return originWidth
        }

    open fun handleCurrentTimeChange(currentTime: Long) {
        this.currentTime = currentTime
        if (asset != null && this is ImageTrackView) {
            // Clears the view-model selection when the playhead leaves the selected image asset;
            // the bounds here are inclusive.
            if (!BigDecimalUtils.isEmpty(selectUUid) && viewUUID == selectUUid) {
                if (currentTime < asset!!.startTime || currentTime > asset!!.endTime) {
                    editPreviewViewModel.setSelectedUUID("")
                }
            }
        }
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        Log.e(TAG, "onTouchEvent: ")
        return super.onTouchEvent(motionEvent)
    }


    open fun setDimension(heightMeasureSpec: Int) {
        // EndOfVideoTrackView is checked first because it is also an ImageTrackView. Its width
        // covers the whole timeline plus one bar and half the screen width; with no timeline,
        // setMeasuredDimension is not called.
        if (this is EndOfVideoTrackView) {
            val timeLine = editPreviewViewModel.timeLine
            if (timeLine != null) {
                setMeasuredDimension(
                    BigDecimalUtils.mul(
                        BigDecimalUtils.div(
                            timeLine.duration,
                            BigDecimalUtils.intervalDuration(intervalLevel)
                        ), intervalWidth
                    ).toInt() + startEndBarWidth + ScreenUtil.getScreenWidth(context) / 2,
                    heightMeasureSpec
                )
            }
        } else if (this is ImageTrackView) {
            // The width includes startX, so the view reaches from x 0 to the right bar of the
            // segment.
            val width = startEndBarWidth * 2 + realWidth + startX
            setMeasuredDimension(width.toInt(), heightMeasureSpec)
        }

    }

    open fun setDragOffset(offset: Double) {
        // Rounded to 0 decimal places before it feeds startX on the next draw.
        linkMoveOffset = BigDecimalUtils.round(offset, 0)
        SmartLog.i("xxxxxxx", "getsatrtx: " + startX)
        SmartLog.i("xxxxxxx", "setDragOffset: $offset")
        postInvalidate()
    }


    /**
     * Update view width.
     */
    open fun updateViewWidth() {
        // Cleared first so the new width is computed without a leftover drag offset.
        linkMoveOffset = 0.0
        val layoutParams = layoutParams
        if (layoutParams != null) {
            val startCoord = startX.toDouble()
            layoutParams.width =
                (realWidth + startCoord + startEndBarWidth * 2).toInt()
            LogUtils.e("\u66f4\u65b0view\u5bbd\u5ea6: " + layoutParams.width, "\u771f\u5b9e\u5bbd\u5ea6\uff1a$realWidth", "\u5f00\u59cb\u5750\u6807\uff1a$startCoord")
            setLayoutParams(layoutParams)
        } else {
            // With no layout params there is nothing to edit, so only a layout pass is requested.
            requestLayout()
        }
    }

}
