/*
 * Feeds each PagingData it receives into the fragment's paging adapter, clearing selection and
 * setting the media mode first, then hides the loading indicator.
 */
package com.ralsato.album

import androidx.paging.PagingData
import com.ralsato.common_utils.album.entity.MediaFile
import kotlinx.coroutines.flow.FlowCollector

private class PagerCollector(
    private val fragment: PagingAlbumFragment,
    private val mediaFileMode: Int
) : FlowCollector<PagingData<MediaFile>> {

    override suspend fun emit(value: PagingData<MediaFile>) {
        submitPagingData(value)
    }

    private suspend fun submitPagingData(data: PagingData<MediaFile>) {
        fragment.pagingAdapter?.let {
            // Clearing first means selections made against the previous data are dropped before
            // the new data arrives.
            it.clearAllSelectAndNotify()
            it.mediaFileMode = mediaFileMode
            it.submitData(fragment.viewLifecycleOwner.lifecycle, data)
        }
        // This runs even when pagingAdapter is null, so loading is hidden either way.
        fragment.hideLoad()
    }
}
