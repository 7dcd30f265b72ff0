/*
 * Persists and restores graft editing sessions through one shared factory instance. The companion
 * code checks for, saves, restores and deletes session caches under the "graft" cache root, where
 * each session is a subdirectory addressed as "graft/<name>". A session cache holds a draft list
 * under currentCacheKey and a layer-key list under either stacksCacheKey (read, then moved to
 * stackKeysCacheKey and removed) or stackKeysCacheKey. loadBox rebuilds a saved box into
 * renderContent and blendStack, which callers must assign first. fillDraft copies the live session
 * cache into the draft location and writes the thumbnail and box JSON.
 */
package com.ralsato.graft.blend.draft

import android.content.Context
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_utils.cache.CacheHelper
import com.ralsato.graft.BlendStack
import com.ralsato.graft.blend.RenderContent
import com.google.gson.reflect.TypeToken
import app.draft.DraftListener
import app.draft.DraftStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.ErrorReporter
import ui.showToastStrRes
import java.io.File
import java.util.LinkedList
import java.util.UUID

class GraftDraftFactory(name: String?, file: File?) : DraftStore<GraftDraftBox>(name, file) {
    override val boxClass: Class<GraftDraftBox>
        get() = GraftDraftBox::class.java

    /**
     * Also returned by blendPrefix and tempFilePrefix, so blend files and temp files share the
     * "graft-" prefix.
     */
    private val filePrefix: String = "graft-"
    override var blendName: String = "graft"
    override val blendPrefix get() = filePrefix

    /**
     * loadBox returns a failure when either of these is null. When renderContent is null,
     * fillDraft writes nothing but still calls onSuccess.
     */
    var renderContent: RenderContent? = null
    var blendStack: BlendStack? = null
    /**
     * The companion factories call these private constructors. They pass nulls through to the
     * primary constructor for the argument that is not given.
     */
    private constructor() : this(null, null)
    private constructor(file: File) : this(null, file)
    private constructor(name: String) : this(name, null)


    companion object {
        // In a session cache, currentCacheKey holds a JSON list of GraftDraft. stacksCacheKey and
        // stackKeysCacheKey both hold a list of layer key strings, and the code moves entries from
        // the first to the second.
        val currentCacheKey = "CACHE-CURRENT"
        val stacksCacheKey = "CACHE-STACKS"
        val stackKeysCacheKey = "CACHE-STACK_KEYS"

        /**
         * 提取 GraftDraftFactory 单例，确保系统中只有一个实例
         */
        private var instance: GraftDraftFactory? = null

        /**
         * 获取 GraftDraftFactory 实例，如果不存在则创建
         */
        fun getInstance(): GraftDraftFactory {
            // The first null check skips locking once an instance exists, and the second, inside
            // the lock, stops two threads from each building one. Every factory here shares this
            // one field, so the first caller's arguments decide the instance.
            return instance ?: synchronized(GraftDraftFactory::class.java) {
                instance ?: GraftDraftFactory().also { instance = it }
            }
        }

        /**
         * 检查是否有缓存的草稿
         */
        fun hasCachedDraft(): Boolean {
            // Only the last entry returned by listFiles is examined, and File.listFiles gives no
            // ordering guarantee. A plain file is deleted, and a directory is deleted when it
            // cannot be listed or has one or two entries.
            val cacheDir = CacheHelper.getInstance("graft").cacheDir
            val files = cacheDir.listFiles()
            if (!files.isNullOrEmpty()) {
                val file = files.last()
                if (file != null) {
                    try {
                        if (file.isDirectory) {
                            file.list()
                            // A null from list() means the directory could not be read, so the
                            // whole entry is removed.
                            if (file.list() != null) {
                                // 只剩少量文件的草稿目录视为不完整，直接删除
                                if (!file.list().isNullOrEmpty() && file.list()!!.size <= 2) {
                                    file.deleteRecursively()
                                }
                            } else {
                                file.deleteRecursively()
                            }
                            val cache = CacheHelper.getFor(file)
                            // A draft counts only when the current draft list and at least one of
                            // the two layer-list keys are present.
                            if (cache.getString(currentCacheKey) != null) {
                                if (cache.getString(stacksCacheKey) != null) {
                                    return true
                                }
                                if (cache.getString(stackKeysCacheKey) != null) {
                                    return true
                                }
                            }
                        } else {
                            file.deleteRecursively()
                        }
                    } catch (e: Exception) {
                        try {
                            file.deleteRecursively()
                        } catch (e: Exception) {
                        }
                    }
                }
            }
            return false
        }

        /**
         * 删除缓存
         */
        fun deleteCache(): Job = GlobalScope.launch(Dispatchers.IO) {
            val cache = CacheHelper.getInstance("graft")
            cache.cacheDir.deleteRecursively()
        }

        // Locks the Companion class object, not the GraftDraftFactory class used by the getters.
        // Concurrent saves therefore cannot interleave the layer-list write and the current-string
        // write.
        fun saveCache(dir: String, caches: LinkedList<String>, currentCache: String) {
            synchronized(Companion::class.java) {
                val cache = CacheHelper.getInstance(dir)
                cache.putObject(stackKeysCacheKey, caches, GsonUtils.getListType(String::class.java))
                CacheHelper.getInstance(dir).putString(currentCacheKey, currentCache)
            }
        }

        /**
         * 恢复最近一次的草稿缓存，返回草稿目录；没有可恢复的缓存时返回新的随机目录
         */
        suspend fun restoreCache(content: RenderContent, stack: BlendStack): String {
            // If anything fails before a session directory is chosen, the user sees
            // restory_1_error and the code falls through to a new random directory.
            try {
                val cache = CacheHelper.getInstance("graft")
                val cacheFiles = cache.cacheDir.listFiles()
                if (!cacheFiles.isNullOrEmpty()) {
                    val cacheFile = cacheFiles.last()
                    if (cacheFile != null) {
                        try {
                            // The same "graft/<name>" string reaches this session's cache through
                            // CacheHelper.getInstance. It is set on content and stack before
                            // loading, so they point at the restored session.
                            val dir = "graft/" + cacheFile.name
                            content.tag = dir
                            stack.setDir(dir)
                            try {
                                // An empty or absent stacksCacheKey takes the stackKeysCacheKey
                                // path, where the list is handed to setLayers. Otherwise the older
                                // entry is read and migrated.
                                if (CacheHelper.getInstance(dir).getString(stacksCacheKey).isNullOrEmpty()) {
                                    try {
                                        val caches = CacheHelper.getInstance(dir).getObject(
                                            stackKeysCacheKey,
                                            TypeToken.getParameterized(LinkedList::class.java, String::class.java).type
                                        ) as LinkedList<String>?
                                        if (caches != null) {
                                            // Layers are cleared first so restored keys replace
                                            // the stack's contents rather than add to them.
                                            stack.layers.clear()
                                            stack.setLayers(caches)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        showToastStrRes("restory_2_error")
                                        ErrorReporter.reportThrowable(e)
                                    }
                                } else {
                                    try {
                                        val caches = CacheHelper.getInstance(dir).getObject(
                                            stacksCacheKey,
                                            TypeToken.getParameterized(LinkedList::class.java, String::class.java).type
                                        ) as LinkedList<String>?
                                        if (caches != null) {
                                            stack.layers.clear()
                                            caches.forEach {
                                                stack.add(it)
                                            }
                                            // Writes stack.layers as it stands after the adds,
                                            // then drops the older key. The next restore of this
                                            // session therefore takes the stackKeysCacheKey
                                            // branch.
                                            CacheHelper.getInstance(dir).putObject(
                                                stackKeysCacheKey,
                                                stack.layers,
                                                GsonUtils.getListType(String::class.java)
                                            )
                                            CacheHelper.getInstance(dir).remove(stacksCacheKey)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        showToastStrRes("restory_2_error")
                                        ErrorReporter.reportThrowable(e)
                                    }
                                }
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                ErrorReporter.reportThrowable(e)
                            }
                            try {
                                // If no draft list is stored, the directory is returned with only
                                // the layers restored.
                                val drafts = CacheHelper.getInstance(dir).getObject(
                                    currentCacheKey,
                                    GsonUtils.getListType(GraftDraft::class.java)
                                ) as List<GraftDraft>? ?: return dir
                                Log.e("test_", "--------------setLayer start")
                                stack.restoreLayers(content, drafts)
                                Log.e("test_", "--------------setLayer end")
                                return dir
                            } catch (e: Exception) {
                                e.printStackTrace()
                                showToastStrRes("restory_3_error")
                                ErrorReporter.reportThrowable(e)
                                return dir
                            } catch (e: OutOfMemoryError) {
                                e.printStackTrace()
                                showToastStrRes("restory_3_error")
                                ErrorReporter.reportThrowable(e)
                                return dir
                            }
                        } catch (e: Exception) {
                            showToastStrRes("restory_4_error")
                            ErrorReporter.reportThrowable(e)
                        }
                    }
                }
            } catch (e: Exception) {
                showToastStrRes("restory_1_error")
                ErrorReporter.reportThrowable(e)
            }
            Log.e("test_", "--------------restroyCache end")
            // This fresh "graft/<random UUID>" directory is returned whenever no session directory
            // could be restored.
            return "graft/" + UUID.randomUUID()
        }

        // As with getInstance, an existing instance is returned unchanged, and draftName only
        // matters on first creation.
        fun getInstanceForFile(draftName: File): GraftDraftFactory {
            return instance ?: synchronized(GraftDraftFactory::class.java) {
                instance ?: GraftDraftFactory(draftName).also { instance = it }
            }
        }

        fun getInstanceForName(draftName: String): GraftDraftFactory {
            return instance ?: synchronized(GraftDraftFactory::class.java) {
                instance ?: GraftDraftFactory(draftName).also { instance = it }
            }
        }

        // Returns without creating anything. It gives null before any factory call and after
        // clearInstance.
        fun peekInstance(): GraftDraftFactory? {
            return instance
        }

    }

    val draftList: List<GraftDraft> by lazy { arrayListOf() }

    /**
     * Clears the shared companion field, so the next factory call builds a new instance.
     * References already held keep the old object.
     */
    fun clearInstance() {
        instance = null
    }

    /**
     * Follows the same rule as getInstanceForFile: draftFile is ignored if an instance already
     * exists.
     */
    fun getOrCreateInstance(draftFile: File): GraftDraftFactory {
        return instance ?: synchronized(GraftDraftFactory::class.java) {
            instance ?: GraftDraftFactory(draftFile).also { instance = it }
        }
    }

    override suspend fun loadBox(context: Context): Result<GraftDraftBox> {
        // Built on the calling thread before switching to IO. getDraftBox stores the box it
        // returns in draftBox, so the later call inside returns the same object and this result
        // wraps the box being filled.
        val successResult = Result.success(getDraftBox())
        // 在 IO 线程中执行所有磁盘操作
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val box = getDraftBox()
                val dir = box.dir ?: return@withContext Result.failure(
                    RuntimeException("Draft directory is null")
                )

                // 保存草稿文件
                val cache = CacheHelper.getInstance(dir)
                cache.save(getFileFor(false))

                // 恢复图层栈
                box.draftDirName ?: return@withContext Result.failure(RuntimeException("恢复草稿失败--4"))
                val renderContent = renderContent
                    ?: return@withContext Result.failure(RuntimeException("恢复草稿失败--4"))
                renderContent.tag = dir
                val stack = blendStack
                    ?: return@withContext Result.failure(RuntimeException("恢复草稿失败--4"))
                stack.setDir(dir)
                // Uses the same older-then-newer key order as restoreCache. Here the list just
                // read is written back under stackKeysCacheKey, and any failure stops the load
                // with "Failed to restore undo stack".
                try {
                    var restoredStack = cache.getObject(
                        stacksCacheKey,
                        TypeToken.getParameterized(LinkedList::class.java, String::class.java).type
                    ) as LinkedList<String>?
                    if (restoredStack != null) {
                        // 恢复图层栈
                        stack.layers.clear()
                        restoredStack.forEach {
                            stack.add(it)
                        }
                        // 保存到新缓存格式
                        cache.putObject(
                            stackKeysCacheKey,
                            restoredStack,
                            GsonUtils.getListType(String::class.java)
                        )
                        cache.remove(stacksCacheKey)
                    } else {
                        // 检查新格式缓存
                        restoredStack = cache.getObject(
                            stackKeysCacheKey,
                            TypeToken.getParameterized(LinkedList::class.java, String::class.java).type
                        ) as LinkedList<String>?
                        if (restoredStack != null) {
                            // 恢复图层栈
                            stack.layers.clear()
                            stack.setLayers(restoredStack)
                        }
                    }
                } catch (e: Exception) {
                    ErrorReporter.reportThrowable(e)
                    return@withContext Result.failure(
                        RuntimeException(
                            "Failed to restore undo stack"
                        )
                    )
                }
                // A missing draft list fails the load, whereas restoreCache returns the directory
                // in that case.
                val drafts = cache.getObject(
                    currentCacheKey,
                    GsonUtils.getListType(GraftDraft::class.java)
                ) as List<GraftDraft>? ?: return@withContext Result.failure(
                    RuntimeException("Graft draft list is null")
                )
                stack.restoreLayers(renderContent, drafts)
                successResult
            } catch (e: Exception) {
                e.printStackTrace()
                ErrorReporter.reportThrowable(e)
                Result.failure(RuntimeException("恢复草稿失败--4"))
            }
        }
    }


    override val tempFilePrefix: String get() = blendPrefix
    /**
     * Reuses the cached box or creates one, and refreshes its thumbnail from the current draft on
     * every call. Repeated calls return the same box until clearSrcPath drops it.
     */
    fun getDraftBox(): GraftDraftBox {
        return (draftBox ?: GraftDraftBox()).apply {
            thumbnail = this@GraftDraftFactory.draft
            draftBox = this
        }
    }

    /**
     * Dropping draftBox means the next getDraftBox builds a fresh box without the old dir or
     * draftDirName.
     */
    fun clearSrcPath() {
        draft.srcPath = null
        draftBox = null
    }

    /**
     * Runs on GlobalScope on the IO dispatcher, so the work is not tied to a caller's lifecycle.
     * onError is invoked on the IO thread, and onSuccess on the main thread.
     */
    public override fun fillDraft(isCache: Boolean, listener: DraftListener) {
        GlobalScope.launch(Dispatchers.IO) {
            renderContent?.let { content ->
                val oldCache = CacheHelper.getInstance(content.tag)
                val oldDraftDir = oldCache.cacheDir
                val draftDir = getFileFor(isCache)
                if (draftDir == null) {
                    listener.onError()
                    return@launch
                }
                // The whole session cache is copied into draftDir. The check below reads it at
                // draftDir/<session dir name>, so the copy is expected to land there as a
                // subdirectory.
                val success = CacheHelper.getInstance(content.tag).copyTo(draftDir)
                if (!success) {
                    listener.onError()
                    return@launch
                }

                if (success) {
                    val copySuccess = FileCopyChecker.verifyAndRecopy(
                        oldDraftDir,
                        File(draftDir, oldDraftDir.name),
                    )
                    // A failed verification only shows a toast. The box and JSON are still written
                    // and onSuccess is still called.
                    if (!copySuccess) {
                        ToastUtils.showShort("草稿复制过程中发生意外，部门文件复制失败，请重试")
                    }
                }
                // The session directory string and its cache folder name are recorded before
                // serialisation, so the saved JSON carries them for loadBox.
                getDraftBox().apply {
                    dir = content.tag
                    draftDirName = CacheHelper.getInstance(content.tag).cacheDir.name
                }
                LogUtils.e("getDraftBox() ", getDraftBox())
                // A thumbnail is stored only for drafts without a source path.
                if (draft.srcPath == null) {
                    content.thumbnail?.let { saveThumbnail(it, isCache) }
                }
                saveJson(GsonUtils.toJson(getDraftBox()), isCache)

            }
            withContext(Dispatchers.Main) {
                listener.onSuccess()
            }


        }
    }

}
