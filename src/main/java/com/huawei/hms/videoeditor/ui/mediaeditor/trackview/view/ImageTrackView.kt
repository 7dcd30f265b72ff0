package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel

/**
 * Stand-in for the image track view of the Huawei video editor kit UI, which no registry serves:
 * one clip on the main track, sized from the clip's time range (BaseTrackView.setDimension) and
 * drawn as a plain block over that range (the end tail in its own colour).
 */
open class ImageTrackView(activity: FragmentActivity, editPreviewViewModel: EditPreviewViewModel) :
    BaseTrackView(activity, editPreviewViewModel) {

    private val clipPaint = Paint().apply { color = Color.parseColor("#FF5A6F8C") }

    open fun setVideoAsset(asset: HVEAsset?) {
        if (asset != null) {
            setAsset(asset)
        }
        updateViewWidth()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setDimension(MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = (startEndBarWidth + startX).toFloat()
        canvas.drawRoundRect(left, 0f, left + realWidth.toFloat(), height.toFloat(), 12f, 12f,
            (this as? EndOfVideoTrackView)?.paint ?: clipPaint)
    }
}
