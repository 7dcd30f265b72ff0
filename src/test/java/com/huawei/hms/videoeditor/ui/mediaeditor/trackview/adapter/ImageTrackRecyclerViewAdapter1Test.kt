/*
 * Drives the main-track adapter under Robolectric: one holder is bound twice to different data,
 * and after each bind its item view's children are read back as UUIDs in order.
 */
package com.huawei.hms.videoeditor.ui.mediaeditor.trackview.adapter

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.huawei.hms.videoeditor.sdk.asset.HVEAsset
import com.huawei.hms.videoeditor.sdk.asset.HVEImageAsset
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.view.ImageTrackView
import com.huawei.hms.videoeditor.ui.mediaeditor.trackview.viewmodel.EditPreviewViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main track holds one view per clip (the end tail left out) and drops the views of removed clips. */
@RunWith(RobolectricTestRunner::class)
class ImageTrackRecyclerViewAdapter1Test {
    @Test
    fun bindKeepsOneViewPerClipAndDropsRemovedOnes() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val adapter = ImageTrackRecyclerViewAdapter1(activity, EditPreviewViewModel())
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        val track = holder.itemView as ViewGroup
        // Reads the children in layout order, so each assertion checks the order of the views as
        // well as which clips they belong to.
        fun uuids() = (0 until track.childCount).map { (track.getChildAt(it) as ImageTrackView).viewUUID }
        val first = HVEAsset(0, 1000, false)
        val second = HVEAsset(1000, 3000, false)

        // The third asset, an image asset flagged true, is expected to get no view, so two UUIDs
        // result from three assets.
        adapter.setNewData(listOf(first, second, HVEImageAsset(3000, 4000, true)))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(first.uuid, second.uuid), uuids())

        // Binding the same holder again with only the second clip must leave no view behind for
        // the first clip.
        adapter.setNewData(listOf(second))
        adapter.onBindViewHolder(holder, 0)
        assertEquals(listOf(second.uuid), uuids())
    }
}
