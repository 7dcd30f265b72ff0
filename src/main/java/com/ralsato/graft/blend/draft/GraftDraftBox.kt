/*
 * Pairs a Draft with the directory and directory name where it is stored. The class-level
 * JsonAdapter makes Gson read every box through GraftDraftBoxDeserializer.
 */
package com.ralsato.graft.blend.draft

import androidx.annotation.Keep
import com.ralsato.common_utils.draft.Draft
import com.ralsato.common_utils.draft.DraftBox
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(GraftDraftBoxDeserializer::class)
@Keep class GraftDraftBox(
    dir: String? = null, draftDirName: String? = null, draft: Draft? = null
) : DraftBox(draft) {

    var dir: String? = dir

    var draftDirName: String? = draftDirName

    override fun toString(): String {
        return "GraftDraftBox(dir=$dir, draftDirName=$draftDirName)"
    }

}
