/*
 * Gates the draft share dialog behind the fee lock. Only limited positions are checked, via
 * isFunUseLock on the IO dispatcher; if it reports locked, nothing is shown.
 */
package com.ralsato.knockout.pager.draft

import com.ralsato.common_utils.CUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PagerDraft.handleDraftItemClick(adapter: DraftAdapter, position: Int, pagerDraft: PagerDraft) {
    if (adapter.isLimitedPosition(position)) {
        val isNormalFlag = Ref.BooleanRef()
        // Any exception from the flag check counts as true, so the lock lookup still runs.
        isNormalFlag.element = try {!CUtils.isMmkvFlagSet() } catch (ex: Exception) { true }

        val useLock = withContext(Dispatchers.IO) {
            isFunUseLock(isNormalFlag, "draft_unlock", true, true)
        }

        // True means the draft stays locked, so the share dialog is skipped.
        if (useLock) {
            return
        }
    }

    withContext(Dispatchers.Main) {
        showDraftShareDialog(adapter, position, pagerDraft)
    }
}
