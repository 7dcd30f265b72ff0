package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view

import androidx.fragment.app.FragmentActivity
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel

/**
 * Stand-in for the image track view of the Huawei video editor kit UI, which no registry serves:
 * one clip on the main track, sized from the clip's time range.
 */
open class ImageTrackView(activity: FragmentActivity, editPreviewViewModel: EditPreviewViewModel) :
    BaseTrackView(activity, editPreviewViewModel) {

    open fun setVideoAsset(asset: HVEAsset?) {
        if (asset != null) {
            setAsset(asset)
        }
        updateViewWidth()
    }
}
