/*
 * Deletes each selected draft on the caller's dispatcher, then switches to Main so
 * RemoveDraftsOnMain can update the list. The selection has to stay intact until then, because
 * RemoveDraftsOnMain iterates it again.
 */
package com.ralsato.knockout.pager.draft

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveDraftsTask(
    private val draftAdapter: DraftAdapter,
    private val draft: PagerDraft
) {
    suspend fun run(){
        for (item in draftAdapter.selectedItems) {
            draftAdapter.delete(item)
        }
        withContext(Dispatchers.Main){
            RemoveDraftsOnMain(draftAdapter,draft).run()
        }
    }
}
