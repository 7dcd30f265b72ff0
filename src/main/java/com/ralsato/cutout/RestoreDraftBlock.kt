/*
 * Restores a saved draft from the box the factory loads: on success it sets the generator's
 * cropMode from the box's appVersion and applies the content on the main thread; on failure it
 * shows a toast, hides the loader, clears all drafts and finishes the activity.
 */
package com.ralsato.cutout

import com.ralsato.cutout.draft.CutoutDraftFactory
import cutout.CutoutGenerator as CutoutHqGenerator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreDraftBlock(
    val factory: CutoutDraftFactory,
    val activity: CutoutActivity
) {

    suspend operator fun invoke() {
        val box = factory.loadBox(activity)
        if (box.isSuccess) {
            // This cannot throw, because the success check above guards it.
            val cutoutBox = box.getOrThrow()
            (activity.parcelConfig as? CutoutHqGenerator)?.cropMode = cutoutBox.appVersion
            // The restored content is applied on the main thread
            withContext(Dispatchers.Main) {
                RestoreDraftApplyBlock(factory, activity)()
            }
        }
        if (box.isFailure) {
            activity.toast(R.string.cutout_failed_to_restore_draft)
            activity.hideLoad()
            CutoutDraftFactory.instance.clearAll()
            activity.finishWithStats()
        }
    }
}
