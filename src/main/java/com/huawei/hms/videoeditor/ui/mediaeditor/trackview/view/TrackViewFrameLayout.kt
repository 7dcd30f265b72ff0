/*
 * A frame layout holding one row of track views. It watches touches without consuming them, always
 * passing each event on to super. A press held nearly still (under 20 px of travel) for over 500
 * ms is caught on a move event. The BaseTrackView child under the finger is found, the parent is
 * told not to intercept, and the view model is told either that an image asset is moving or which
 * UUID is being dragged. isNoDragAsset blocks a second drag until the view model's dragUUID turns
 * empty. The context must be a LifecycleOwner, because initObserve casts it.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.content.Context
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.huawei.hms.videoeditor.sdk.util.SmartLog
import com.huawei.hms.videoeditor.ui.common.utils.BigDecimalUtils
import com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel

/**
 *   主要功能：在拖拽某一素材时禁止所有滚动操作，穿透事件。
 */
@StabilityInferred(parameters = 0)
class TrackViewFrameLayout : FrameLayout {

    private val lastDownPoint = Point()
    /**
     * Press time in milliseconds, used to tell a tap (under 500 ms) from a long press (over 500
     * ms).
     */
    private var lastDownTime: Long = 0
    private var time: Long = 0
    private var lanIndex = -1
    private var viewUUID: String = ""
    private var lanTopMargin = 0

    private var lanBottomMargin = 0

    /**
     * Set when a drag is reported; only the dragUUID observer clears it.
     */
    private var isNoDragAsset: Boolean = false

    private var viewType = 0

    private val editPreviewViewModel: EditPreviewViewModel

    /**
     * Builds a row 62 dp tall; the other constructor also sets viewType and uses 38 dp.
     */
    constructor(context: Context, editPreviewViewModel: EditPreviewViewModel) : super(context) {
        clipChildren = false
        clipToPadding = false
        this.editPreviewViewModel = editPreviewViewModel
        lanTopMargin = ScreenUtil.dp2px(15f)
        lanBottomMargin = ScreenUtil.dp2px(39f)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dp2px(62f)
        )
        initObserve()
    }

    constructor(context: Context, viewType: Int, editPreviewViewModel: EditPreviewViewModel) : super(context) {
        clipChildren = false
        clipToPadding = false
        this.editPreviewViewModel = editPreviewViewModel
        lanTopMargin = ScreenUtil.dp2px(15f)
        lanBottomMargin = ScreenUtil.dp2px(39f)
        this.viewType = viewType
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.dp2px(38f)
        )
        initObserve()
    }

    private fun selectUUID(baseTrackView: BaseTrackView?, viewUUID: String?) {
        editPreviewViewModel.setSelectedUUID(viewUUID)
    }

    override fun addView(child: View?) {
        super.addView(child)
    }

    override fun removeView(view: View?) {
        super.removeView(view)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastDownPoint.x = ev.x.toInt()
                lastDownPoint.y = ev.y.toInt()
                lastDownTime = System.currentTimeMillis()
            }

            MotionEvent.ACTION_UP -> {
                SmartLog.d("TrackViewFrameLayout", "Track MotionEvent.ACTION_UP")
                // A tap moves under 20 px on each axis and lifts within 500 ms; a child hit by a
                // tap is only logged.
                if (Math.abs(lastDownPoint.x - ev.x) < 20 && Math.abs(lastDownPoint.y - ev.y) < 20 && System.currentTimeMillis() - lastDownTime < 500) {
                    for (i in 0 until childCount) {
                        val temp = getChildAt(i)
                        if (temp is BaseTrackView) {
                            // A child is hit when x lies strictly between startX + hitOffset and
                            // startX + realWidth + hitOffset. With startX 100, realWidth 200 and
                            // hitOffset 54 px, x must be inside (154, 354).
                            if (temp.startX + hitOffset < ev.x && temp.realWidth + temp.startX + hitOffset > ev.x) {
                                SmartLog.d("TrackViewFrameLayout", "Track getViewUUID() ")
                            }
                        }

                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Long press: still under 20 px of travel, over 500 ms since the press, and no
                // drag already under way.
                if (!isNoDragAsset && Math.abs(lastDownPoint.x - ev.x) < 20 &&
                    Math.abs(lastDownPoint.y - ev.y) < 20 &&
                    System.currentTimeMillis() - lastDownTime > 500
                ) {
                    var baseTrackView: BaseTrackView? = null
                    var isInterrupt = false
                    for (i in 0 until childCount) {
                        val temp = getChildAt(i)
                        if (temp !is BaseTrackView) {
                            continue
                        }
                        if (temp.startX + hitOffset < ev.x &&
                            temp.realWidth + temp.startX + hitOffset > ev.x
                        ) {
                            // The first child hit, in child order, wins.
                            baseTrackView = temp as BaseTrackView?
                            isInterrupt = true
                            break
                        }
                    }

                    if (isInterrupt) {
                        // Stops ancestors from intercepting the rest of this gesture, so they do
                        // not scroll while an asset is held.
                        parent.requestDisallowInterceptTouchEvent(true)
                        if (baseTrackView != null) {
                            // Image tracks other than the end-of-video track are marked as moving.
                            // Other tracks not in event mode start a drag of their UUID and are
                            // dimmed to half opacity. End-of-video tracks get neither.
                            if (baseTrackView is ImageTrackView && baseTrackView !is EndOfVideoTrackView) {
                                editPreviewViewModel.setMoveAsset(true)
                                SmartLog.d("TrackViewFrameLayout", "Track setMoveAsset(true)")
                            } else if (!baseTrackView.isEventModeActive() && baseTrackView !is EndOfVideoTrackView) {
                                isNoDragAsset = true
                                SmartLog.d(
                                    "TrackViewFrameLayout",
                                    "Track setDragUUID(baseTrackView.getViewUUID())"
                                )
                                editPreviewViewModel.setDragUUID(baseTrackView.viewUUID)
                                baseTrackView.alpha = 0.5f
                            }
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun initObserve() {
        // Clears the drag lock whenever BigDecimalUtils.isEmpty reports the observed dragUUID as
        // empty.
        editPreviewViewModel.dragUUID.observe(context as LifecycleOwner, Observer {
            if (BigDecimalUtils.isEmpty(it)) {
                isNoDragAsset = false
            }
        })
    }

    companion object {
        private var defaultOffsetLarge = ScreenUtil.dp2px(24f)

        /**
         * Pixel shift applied to both ends of every child's hit range in dispatchTouchEvent.
         */
        private var hitOffset = ScreenUtil.dp2px(18f)
    }
}
