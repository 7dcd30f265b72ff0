/*
 * Forwards each emitted page of folders to the fragment's folder adapter, bound to the fragment's
 * view lifecycle; with no adapter the page is dropped.
 */
package com.ralsato.album

import androidx.paging.PagingData
import com.ralsato.album.album.data.MediaFolder
import kotlinx.coroutines.flow.FlowCollector

class FolderPagingDataCollector(private val fragment: PagingAlbumFragment) :
    FlowCollector<PagingData<MediaFolder>> {
    override suspend fun emit(value: PagingData<MediaFolder>) {
        submitPagingData(value)
    }

    suspend fun submitPagingData(pagingData: PagingData<MediaFolder>) {
        fragment.folderAdapter?.submitData(fragment.viewLifecycleOwner.lifecycle, pagingData)
    }
}
