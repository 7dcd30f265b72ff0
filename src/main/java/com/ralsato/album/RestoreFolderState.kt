/*
 * Reapplies a saved folder selection to the fragment: it stores the saved index, records the
 * pending state, rebinds the old and new folder rows, and sets the title. It then reloads the
 * pager for that folder's bucket on a background coroutine.
 */
package com.ralsato.album

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.ralsato.album.adapter.AlbumFolderAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private suspend fun restoreFolderState(fragment: PagingAlbumFragment, state: PagingAlbumState) {
    val adapter = fragment.folderAdapter ?: return

    val oldPosition = fragment.selectedFolderIndex
    fragment.selectedFolderIndex = state.selectPosition

    val newPosition = fragment.selectedFolderIndex
    // With 3 folders, a saved index of 3 or -1 stops here, before pendingState or the pager
    // changes.
    if (newPosition !in 0 until adapter.itemCount) {
        return
    }

    fragment.tipFlag = true
    fragment.pendingState = state

    val selected = adapter.getItemAtPosition(newPosition) ?: return

    fragment.currentFolder = selected
    // Both rows rebind against the updated selectedFolderIndex.
    adapter.notifyItemChanged(oldPosition)
    adapter.notifyItemChanged(fragment.selectedFolderIndex)

    fragment.binding?.stvAlbumTitle?.text =
        AlbumFolderAdapter.getConfigName(selected.bucketName ?: "")

    // setPager runs on Dispatchers.Default, so this function returns before the pager is set.
    fragment.lifecycleScope.launch(Dispatchers.Default) {
        Log.e("pa", "restoreSaveState: start")
        fragment.setPager(selected.bucketId)
    }
}
