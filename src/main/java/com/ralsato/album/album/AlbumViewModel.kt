/*
 * Serves MediaStore images and videos to the UI as cached Paging 3 flows of files, per-bucket
 * files and folders, plus one-off lists and counts. Every path starts from a MediaSequence kept in
 * the cursors array under an integer media-type bit mask, built from per-type sequences and
 * wrapped in MediaPagingSource objects made by per-mask InvalidatingPagingSourceFactory instances.
 * Folder flows derive from file flows by collapsing each file into its bucket's shared
 * MediaFolder. When onIndexSelected is called with a mask, it closes and drops the matching
 * sequences and invalidates the matching factories, so the pagers rebuild from fresh sequences.
 * The cursorMutex is shared with the paging sources so reads and this teardown do not overlap.
 */
package com.ralsato.album.album

import android.app.Application
import android.content.ContentResolver
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.SparseArray
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.InvalidatingPagingSourceFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.map
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.R
import com.ralsato.album.album.data.AllMediaFolder
import com.ralsato.album.album.data.MediaFolder
import com.ralsato.album.album.data.MediaStoreObserver2
import com.ralsato.album.album.paging.MediaPagingSource
import com.ralsato.album.album.utils.MediaBucketIdKey
import com.ralsato.common_utils.album.entity.MediaFile
import app.ui.callback.IndexCallback
import album.cache.EmptyMediaSequence
import album.cache.MediaSequence
import album.cache.MergedMediaSequence
import album.cache.imageSequence
import album.cache.videoSequence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AlbumViewModel(application: Application) : AndroidViewModel(application),
    IndexCallback{

    private val contentResolver: ContentResolver
        get() = getApplication<Application>().contentResolver

    /**
     * Closes every cached sequence when the view model is cleared; each close has its own try
     * block, so one failure does not leave the rest open.
     */
    override fun onCleared() {
        super.onCleared()
        cursors.let { cursors ->
            for (index in 0 until cursors.size()) {
                val key = cursors.keyAt(index)
                val value = cursors.valueAt(index)
                try {
                    value.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Set only by observeChanges and releaseObserver, so registration happens at most once until
     * released.
     */
    var observing = false
        private set

    private var listener: IndexCallback? = null
    /**
     * Runs on the main thread under cursorMutex. A key matches when it shares any bit with the
     * mask, e.g. cached key 3 with mediaType 2 gives 3 and 2 = 2, so it is closed and removed.
     * Removal waits until the loop ends so the SparseArray is not changed while it is being
     * indexed. The listener is notified even if the teardown threw.
     */
    override fun onIndexSelected(mediaType: Int) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                cursorMutex.withLock {
                    val removeKey: MutableSet<Int> = mutableSetOf<Int>()
                    cursors.let {
                        for (i in 0 until it.size()) {
                            val key = it.keyAt(i)
                            val value = it.valueAt(i)
                            if (key and mediaType != 0) {
                                removeKey.add(key)
                                value.close()
                            }
                        }
                    }
                    LogUtils.e("removeKey",removeKey,mediaType)
                    removeKey.forEach {
                        cursors.remove(it)
                    }
                    // Invalidating makes each matching Pager request a new source, whose
                    // createPagingSource call rebuilds the sequence just removed.
                    pagingSourceFactories.let {
                        for (i in 0 until it.size()) {
                            val key = it.keyAt(i)
                            val value = it.valueAt(i)
                            if (key and mediaType != 0) {
                                value.invalidate()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            listener?.onIndexSelected(mediaType)
        }
    }

    /**
     * Receives this view model as its IndexCallback and a main-looper Handler; it is created on
     * first use.
     */
    val observer by lazy {
        MediaStoreObserver2(this,
            Handler(Looper.getMainLooper())
        )
    }

    /**
     * Keys are media-type masks; createCursor also stores per-type sequences under their
     * single-type keys, so one sequence can be shared by several combined entries.
     */
    private val cursors: SparseArray<MediaSequence> = SparseArray()
    private val folderFlows: SparseArray<Flow<PagingData<MediaFolder>>> = SparseArray()
    private val mediaFileFlows: SparseArray<Flow<PagingData<MediaFile>>> = SparseArray()
    /**
     * Keyed by mask and bucket id together, because one mask can back many bucket-filtered flows.
     */
    private val bucketFileFlows: MutableMap<MediaBucketIdKey, Flow<PagingData<MediaFile>>> = mutableMapOf()
    /**
     * Kept per mask so onIndexSelected can invalidate the pagers built on it.
     */
    private val pagingSourceFactories: SparseArray<InvalidatingPagingSourceFactory<Int, MediaFile>> =
        SparseArray()
    private val cursorMutex = Mutex()


    /**
     * Copies the whole sequence for the mask into a list, building and caching the sequence if
     * needed.
     */
    fun getMediaFiles(mediaType: Int): MutableList<MediaFile> {
        return getCursor(mediaType).toMutableList()
    }


    fun getMediaFolderFlow(mediaType: Int, needAllFileFolder: Boolean = true): Flow<PagingData<MediaFolder>> {
        return getOrPutCached(folderFlows, mediaType) {
            createMediaFolderFlow(mediaType, needAllFileFolder).cachedIn(viewModelScope)
        }
    }

    /**
     * The synchronized block keeps two threads from building and storing different sequences for
     * the same mask; createCursor's nested cache writes run inside the same lock.
     */
    fun getCursor(mediaType: Int): MediaSequence {
        return synchronized(cursors) {
            getOrPutCached(cursors, mediaType) {
                createCursor(mediaType)
            }
        }
    }

    /**
     * Groups files by bucket id, keeping each bucket's first file as the thumbnail and the group
     * size as the count, e.g. five files in bucket 7 give one folder with mediaCount 5. The count
     * is notified once, after it is final.
     */
    suspend fun getMediaFolderList(mediaType: Int): MutableList<MediaFolder> =
        withContext(Dispatchers.IO) {
            cursorMutex.withLock {
                getMediaFiles(mediaType)
                    .map {
                        MediaFolder(
                            mediaType = mediaType,
                            bucketId = it.bucketId,
                            bucketName = it.bucketName,
                            mediaCount = 0,
                            thumbnail = it
                        )
                    }
                    .groupBy { folder ->
                        folder.bucketId
                    }
                    .map { entry ->
                        entry.value.first().apply {
                            mediaCount = entry.value.size
                            // 一次性添加最终媒体数量
                            this.notifyMediaCountChanged()
                        }
                    }
                    .toMutableList()
            }
        }




    /**
     * Ensures observeChanges always runs on the main thread, launching onto it when called from
     * elsewhere.
     */
    fun registerObserver() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            observeChanges()
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                observeChanges()
            }
        }
    }

    /**
     * Counts rows whose _size is above zero, narrowed to one bucket through a bound argument when
     * bucketId is given. API 26 and later pass the selection in a query Bundle; any thrown error
     * or null cursor gives 0.
     */
    fun countVideos(bucketId: Long?): Int {
        val projection = arrayOf(MediaStore.Video.Media._ID)
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val selection = buildString {
            append("_size>0")
            if (bucketId != null) {
                append(" AND bucket_id=?")
            }
        }
        val args = buildList {
            if (bucketId != null) {
                add(bucketId.toString())
            }
        }.toTypedArray()

        return runCatching {
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contentResolver.query(
                    uri,
                    projection,
                    Bundle().apply {
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                    },
                    null
                )
            } else {
                @Suppress("DEPRECATION")
                contentResolver.query(uri, projection, selection, args, null)
            }
            cursor?.use { it.count } ?: 0
        }.getOrDefault(0)
    }


    /**
     * addCloseable ties unregistering to the view model being cleared.
     */
    fun observeChanges() {
        if (observing) {
            return
        }

        observing = true
        observer.register(getApplication<Application>())

        addCloseable {
            releaseObserver()
        }
    }
    private fun releaseObserver() {
        observer.unregister(getApplication<Application>())
        observing = false

    }

    fun setListener(listener: IndexCallback?) {
        this.listener = listener
    }


    /**
     * Each new PagingData gets its own folder cache and bucket set, so counts restart whenever the
     * source is invalidated. Folders are shared mutable objects whose counts keep rising as later
     * pages load.
     */
    private fun createMediaFolderFlow(mediaType: Int, needAllFileFolder: Boolean = true): Flow<PagingData<MediaFolder>> {
        val origin = getMediaFileFlow(mediaType)
        return origin.map { pagingData ->
            val folderCache = mutableMapOf<Long, MediaFolder>()
            val emittedBuckets = mutableSetOf<Long>()

            // Builds the type bits for AllMediaFolder: video sets 2 and image ORs in 1, so a mask
            // with both gives 3.
            var requestType = 0
            if (MediaTypeFlags.isVideo(mediaType)) {
                requestType = 2
            }
            if (MediaTypeFlags.isImage(mediaType)) {
                requestType = requestType or 1
            }

            // Lazy, so the MediaStore count queries in countMedia run only when the header or its
            // thumbnail is first needed.
            val allFileFolder by lazy {
                AllMediaFolder(
                    requestType,
                    countMedia(mediaType),
                    null
                ).apply {
                    bucketName = getApplication<Application>().resources.getString(R.string.album_recently)
                }
            }

            val transformed = pagingData
                .map { mediaFile ->
                    val folder = folderCache.getOrPut(mediaFile.bucketId) {
                        MediaFolder(
                            mediaType = mediaType,
                            bucketId = mediaFile.bucketId,
                            bucketName = mediaFile.bucketName,
                            mediaCount = 0,
                            thumbnail = mediaFile
                        )
                    }
                    // Counts are pushed every 50 files rather than on every file to limit change
                    // notifications.
                    folder.mediaCount++
                    if (folder.mediaCount % 50 == 0) {
                        folder.notifyMediaCountChanged()
                    }
                    folder
                }
                .filter { folder ->
                    val isNew = folder.bucketId?.let { bucketId ->
                        emittedBuckets.add(bucketId)
                    } ?: false
                    if (isNew && folder.mediaCount % 50 != 0) {
                        folder.notifyMediaCountChanged()
                    }

                    // 如果需要全部分类型文件文件夹，使用第一个文件夹的缩略图
                    if (needAllFileFolder && allFileFolder.thumbnail == null) {
                        allFileFolder.thumbnail = folder.thumbnail
                    }

                    isNew
                }
                .let { data ->
                    // 如果需要全部分类型文件文件夹，在数据开头插入虚拟文件夹项
                    if (needAllFileFolder) {
                        // With SOURCE_COMPLETE the header appears once the paging source has no
                        // earlier page to load.
                        data.insertHeaderItem(TerminalSeparatorType.SOURCE_COMPLETE, allFileFolder)
                    } else {
                        data
                    }
                }

            transformed
        }
    }

    /**
     * Splits the mask into single types, reusing or caching a sequence per known type and skipping
     * unknown ones; none gives an empty sequence, one is used directly and several are merged.
     */
    fun createCursor(mediaType: Int): MediaSequence {
        return MediaTypeFlags.toTypeList(mediaType)
            .mapNotNull {
                when (it) {
                    MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> {
                        getOrPutCached(cursors, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                            imageSequence(contentResolver)
                        }
                    }

                    2 -> {
                        getOrPutCached(cursors, 2) {
                            videoSequence(contentResolver)
                        }
                    }

                    else -> {
                        null
                    }
                }
            }.let {
                when {
                    it.isEmpty() -> {
                        EmptyMediaSequence()
                    }

                    it.size == 1 -> {
                        it.single()
                    }

                    else -> {
                        MergedMediaSequence(*it.toTypedArray())
                    }
                }
            }
    }

    /**
     * Registers the observer so any paged list also receives change callbacks, and hands the
     * source cursorMutex so its reads exclude onIndexSelected.
     */
    fun createPagingSource(mediaType: Int): MediaPagingSource {
        val cursor = getCursor(mediaType = mediaType)
        registerObserver()
        return MediaPagingSource(
            mediaSequence = cursor,
            dataMutex = cursorMutex
        )
    }
    
    /**
     * 获取媒体文件列表
     */
    suspend fun getMediaFileList(mediaType: Int): List<MediaFile> = withContext(Dispatchers.IO) {
        cursorMutex.withLock {
            val cursor = getCursor(mediaType)
            cursor.toMutableList()
        }
    }
    
    /**
     * 根据bucketId获取指定文件夹的媒体文件列表
     * @param mediaType 媒体类型
     * @param bucketId 文件夹ID
     * @return 指定文件夹的媒体文件列表
     */
    suspend fun getMediaFileListByBucket(mediaType: Int, bucketId: Long): List<MediaFile> = withContext(Dispatchers.IO) {
        cursorMutex.withLock {
            val cursor = getCursor(mediaType)

            cursor
				.filter {
					it.rowId
					it.bucketId == bucketId
				}.toMutableList()
        }
    }

    /**
     * The factory is cached per mask, but each call builds a new Pager on it; every such Pager is
     * invalidated together by onIndexSelected. Pages hold 20 items.
     */
    private fun createMediaFileFlow(mediaType: Int): Flow<PagingData<MediaFile>> {
        val pagingSourceFactory = getOrPutCached(pagingSourceFactories,mediaType){
            InvalidatingPagingSourceFactory{
                createPagingSource(mediaType = mediaType)
            }
        }
        return Pager(
            config = PagingConfig(pageSize = 20),
            pagingSourceFactory = pagingSourceFactory,
        ).flow.cachedIn(viewModelScope)
    }


    /**
     * Same query as countVideos against the image table, except that a failure is logged before
     * returning 0.
     */
    fun countImages(bucketId: Long?): Int {
        val projection = arrayOf(MediaStore.Images.Media._ID)
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val selection = buildString {
            append("_size>0")
            if (bucketId != null) {
                append(" AND bucket_id=?")
            }
        }
        val args = buildList {
            if (bucketId != null) {
                add(bucketId.toString())
            }
        }.toTypedArray()

        return runCatching {
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                contentResolver.query(
                    uri,
                    projection,
                    Bundle().apply {
                        putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                        putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args)
                    },
                    null
                )
            } else {
                @Suppress("DEPRECATION")
                contentResolver.query(uri, projection, selection, args, null)
            }
            cursor?.use { it.count } ?: 0
        }.onFailure {
            Log.w("AlbumViewModel", "Query image count failed", it)
        }.getOrDefault(0)
    }


    /**
     * Sums the unfiltered image and video counts for whichever types the mask includes, e.g. 120
     * images plus 30 videos gives 150.
     */
    fun countMedia(mediaType: Int):Int{
        return run{
            var count = 0
            if (MediaTypeFlags.isImage(mediaType)) {
                count += countImages(null)
            }
            if (MediaTypeFlags.isVideo(mediaType)) {
                count += countVideos(null)
            }
            count
        }

    }


    fun getMediaFileFlow(mediaType: Int): Flow<PagingData<MediaFile>> {
        return getOrPutCached(mediaFileFlows,mediaType){
            createMediaFileFlow(mediaType)
        }
    }

    /**
     * A null bucket reuses the shared unfiltered flow; otherwise a dedicated pager per mask and
     * bucket is filtered to that bucket and cached in the view model scope.
     */
    fun getMediaFileFlowByBucket(mediaType: Int, bucketId: Long?): Flow<PagingData<MediaFile>> {
        if (bucketId == null) {
            return getMediaFileFlow(mediaType)
        } else {
            // 为每个 mediaType 和 bucketId 组合生成缓存键
            val cacheKey = MediaBucketIdKey(mediaType, bucketId)
            return bucketFileFlows.getOrPut(cacheKey) {
                createMediaFileFlow(mediaType).map { data ->
                    data.filter {
                        it.bucketId == bucketId
                    }
                }.cachedIn(viewModelScope)
            }
        }

    }


    /**
     * A null lookup counts as a miss, so the value is built and stored; it has no locking of its
     * own.
     */
    private inline fun <T : Any> getOrPutCached(
        cache: SparseArray<T>,
        key: Int,
        defaultValue: () -> T,
    ): T {
        return cache[key] ?: defaultValue().also {
            cache.put(key, it)
        }
    }
}
