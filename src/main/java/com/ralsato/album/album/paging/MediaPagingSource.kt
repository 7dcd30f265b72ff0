/*
 * Pages a MediaSequence by item index, and each key is the index of a page's first item. Each load
 * counts the sequence and turns the request into a start index and length. It then reads under
 * dataMutex from an iterator kept between loads. A read that starts where the last one stopped
 * continues that iterator rather than skipping from the front again.
 */
package com.ralsato.album.album.paging

import album.cache.MediaSequence
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.album.entity.MediaFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.max

class MediaPagingSource(
    private val mediaSequence: MediaSequence,
    val dataMutex: Mutex
) : PagingSource<Int, MediaFile>() {
    override val jumpingSupported = true
    private var cachedIterator: CountingIterator<MediaFile>? = null

    /**
     * A refresh after invalidation or a jump restarts around the anchor position, so the visible
     * items stay in the loaded page.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaFile>): Int? {
        // For example, anchor 10 with initialLoadSize 60 gives max(0, -20) = 0.
        return state.anchorPosition?.let { max(0, it - state.config.initialLoadSize / 2) }
    }

    private fun obtainIterator(startIndex: Int): Iterator<MediaFile> {
        var newCountingIterator = cachedIterator
        // The cached iterator is reused only when its stored index equals the requested start;
        // otherwise a fresh iterator skips startIndex items and replaces the cache.
        return if (newCountingIterator?.index == startIndex) {
            newCountingIterator
        } else {
            newCountingIterator =
                CountingIterator(mediaSequence.drop(startIndex).iterator(), startIndex)
            this.cachedIterator = newCountingIterator
            LogUtils.i("new Iterator", startIndex, newCountingIterator.index)
            newCountingIterator
        }
    }

    private fun clampLoadSize(params: LoadParams<Int>, startIndex: Int) =
        (params as? LoadParams.Prepend<Int>)?.run {
            // A prepend near the top loads only the items before the key: key 15 with loadSize 40
            // loads 15 items from index 0.
            if (startIndex < loadSize) {
                startIndex
            } else loadSize
        } ?: params.loadSize

    private fun resolveStartIndex(params: LoadParams<Int>, startIndex: Int, size: Int) =
        when (params) {
            is LoadParams.Prepend<*> -> {
                if (startIndex < params.loadSize) {
                    0
                } else {
                    startIndex - params.loadSize
                }
            }

            is LoadParams.Append<*> -> startIndex

            is LoadParams.Refresh<*> -> {
                if (startIndex >= size) {
                    // A refresh key past the end backs up so the last page is full: size 100,
                    // loadSize 60 and key 120 start at 40.
                    kotlin.math.max(
                        0,
                        size - params.loadSize
                    )
                } else {
                    startIndex
                }
            }
        }

    private class CountingIterator<T>(
        private val iterator: Iterator<T>,
        var index: Int
    ) : Iterator<T> {
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): T {
            // The index is counted before delegating, so it is the position of the item the next
            // call will return.
            index++
            return iterator.next()
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaFile> =
        withContext(Dispatchers.IO) {
            try {
                LogUtils.i("load", params.key, params.loadSize)
                val startIndex = params.key ?: 0
                // 提前count
                val totalCount = mediaSequence.count()
                val resolvedStartIndex = resolveStartIndex(params, startIndex, totalCount)
                val clampedLoadSize = clampLoadSize(params, startIndex)
                val mediaFileList = ArrayList<MediaFile>(clampedLoadSize)
                // The mutex is public, so other code holding it is kept out while items are pulled
                // from the shared iterator.
                dataMutex.withLock {
                    val iterator = obtainIterator(resolvedStartIndex)
                    repeat(clampedLoadSize) {
                        if (iterator.hasNext()) {
                            mediaFileList += iterator.next()
                        } else {
                            // This skips only the current repetition; later ones also find no next
                            // item, so the list just stops growing.
                            return@repeat
                        }
                    }
                }
                // The key is null after a short page or at the end: start 40, 60 items and total
                // 100 give 100, so there is no next key.
                val nextKey = (resolvedStartIndex + mediaFileList.size).takeIf {
                    mediaFileList.isNotEmpty()
                            && mediaFileList.size >= clampedLoadSize
                            && it < totalCount
                }
                val prevKey = resolvedStartIndex.takeIf { it > 0 && mediaFileList.isNotEmpty() }
                return@withContext LoadResult.Page(
                    mediaFileList,
                    prevKey,
                    nextKey,
                    resolvedStartIndex,
                    max(0, totalCount - (resolvedStartIndex + mediaFileList.size))
                )

            } catch (e: Exception) {
                LogUtils.e(this@MediaPagingSource, e)
                return@withContext LoadResult.Error(e)
            }
        }
}
