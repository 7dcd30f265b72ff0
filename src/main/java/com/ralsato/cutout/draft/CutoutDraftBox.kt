/*
 * Bundles a CutoutDraft with a base Draft that is passed to DraftBox as its thumbnail.
 */
package com.ralsato.cutout.draft

import androidx.annotation.Keep
import com.ralsato.common_utils.draft.Draft
import com.ralsato.common_utils.draft.DraftBox

@Keep
class CutoutDraftBox(

    var cutoutDraft: CutoutDraft? = null,
    draft: Draft? = null

) : DraftBox(thumbnail = draft) {

    fun reset() {
        cutoutDraft?.reset()

        // The thumbnail loses only its path and matrix.
        thumbnail?.srcPath = null
        thumbnail?.matrix = null
    }
}
