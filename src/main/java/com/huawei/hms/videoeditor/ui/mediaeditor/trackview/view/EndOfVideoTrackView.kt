/*
 * Extends ImageTrackView to show either a normal clip or, when no asset is given, a fixed-width
 * placeholder after the end of the first video lane. setVideoAsset switches between the two modes,
 * tells the view model which mode is active and then resizes the view.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.sdk.effect.HVEEffect
import com.huawei.hms.videoeditor.ui.common.utils.ScreenUtil
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel

class EndOfVideoTrackView(activity: FragmentActivity, editPreviewViewModel: EditPreviewViewModel) :
    ImageTrackView(activity, editPreviewViewModel) {

    private var icon_add_tail: Bitmap? = null
    private var hveEffectList: List<HVEEffect>? = null
    private var hasAsset = false
    val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
        color = Color.parseColor("#FF2D2D2D")
    }

    override val realWidth: Double
        get() {
            // Without an asset the width is fixed at 109 dp instead of following a duration.
            return if (hasAsset) {
                super.realWidth
            } else {
                ScreenUtil.dp2px(109f).toDouble()
            }
        }

    override fun setVideoAsset(asset: HVEAsset?) {
        if (asset != null) {
            hasAsset = true
            viewUUID = asset.uuid
            super.setVideoAsset(asset)
        } else {
            hasAsset = false
            selectCur = false
            viewUUID = "EndOfVideoTrackView"
            // Returns before publishing hasAsset or resizing when there is no timeline.
            if (editPreviewViewModel.timeLine == null) {
                return
            }
            if (editPreviewViewModel.timeLine.allVideoLane.size > 0) {
                // The stored startDuration applies here because no asset or effect overrides it.
                startDuration = editPreviewViewModel.timeLine.getVideoLane(0).duration
                postInvalidate()
            }
        }
        // postValue also works off the main thread; it publishes whether a real asset is shown.
        editPreviewViewModel.isEndOfVideoTrackView.postValue(hasAsset)
        updateViewWidth()
    }

}
