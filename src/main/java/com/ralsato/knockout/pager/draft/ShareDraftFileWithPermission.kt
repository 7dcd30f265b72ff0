/*
 * Opens the clicked draft's file once storage permission is granted.
 */
package com.ralsato.knockout.pager.draft

import com.ralbenex.permissions.PermissionsDispatcher

internal fun PagerDraft.showDraftShareDialog(
    adapter: DraftAdapter,
    position: Int,
    pagerDraft: PagerDraft
) {
    // Missing item or file ends silently.
    val item = adapter.getItemOrNull(position) ?: return
    val file = item.file ?: return
    PermissionsDispatcher.checkAndObtainStoragePermission(pagerDraft, true, true, false, true, true, true) { status ->
        when(status) {
            // Only statuses 1 and 2 open the draft.
            1, 2 -> pagerDraft.openDraft(file)
            else -> {}
        }
    }
}
