/*
 * Forwards each PagingData to a downstream collector after adding the given title file as a header
 * item, so every emitted page stream starts with that header.
 */
package com.ralsato.album

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertHeaderItem
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.common_utils.album.entity.MediaFile
import kotlinx.coroutines.flow.FlowCollector

class HeaderInsertingCollector(
    private val collector: FlowCollector<PagingData<MediaFile>>,
    private val file: ImageTitleMediaFile
) : FlowCollector<PagingData<MediaFile>> {

    override suspend fun emit(value: PagingData<MediaFile>) {
        // With SOURCE_COMPLETE, paging shows the header once the paging source has nothing more to
        // prepend.
        collector.emit(
            value.insertHeaderItem(
                TerminalSeparatorType.SOURCE_COMPLETE,
                file
            )
        )
    }
}
