/*
 * Wraps a PagingData flow so each value passes through HeaderInsertingCollector and gains the
 * title header; the upstream flow runs only when this flow is collected.
 */
package com.ralsato.album

import androidx.paging.PagingData
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.common_utils.album.entity.MediaFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HeaderInsertingFlow(
    private val flow: Flow<PagingData<MediaFile>>,
    private val file: ImageTitleMediaFile
) : Flow<PagingData<MediaFile>> {

    override suspend fun collect(
        collector: FlowCollector<PagingData<MediaFile>>
    ) {
        // Each collect starts a new upstream collection with a new wrapper.
        flow.collect(HeaderInsertingCollector(collector, file))
    }
}
