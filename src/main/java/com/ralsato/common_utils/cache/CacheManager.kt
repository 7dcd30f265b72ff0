/*
 * Tracks a stored set of cache locations and reports or clears them together with Glide's disk
 * cache. One lazily built instance loads its CacheManagerData from the "app" MMKV store on first
 * use. The add calls push entries into that data on IO coroutines. The size query walks Glide's
 * image folder plus each file the data yields, and deletion clears both sources in parallel and
 * reports one combined flag.
 */
package com.ralsato.common_utils.cache

import android.content.Context
import com.bumptech.glide.Glide
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.files.FileUtils2
import com.tencent.mmkv.MMKV
import java.io.File
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 缓存管理
 */
class CacheManager {
    companion object {

        /**
         * The lazy is locked on the companion, and the renamed getter keeps the property's JVM
         * getter from clashing with getInstance.
         */
        @get:JvmName("instanceLazy")
        private val instance by lazy(this, ::newInstance)

        @JvmStatic
        fun getInstance() = instance

        private fun newInstance() = CacheManager()

        /**
         * Returns an empty CacheManagerData when nothing is stored under the key yet.
         */
        private fun loadData(): CacheManagerData {
            val mmkv = MMKV.mmkvWithID("app")
            return (mmkv.decodeParcelable(
                "CacheManagerData",
                CacheManagerData::class.java
            ) ?: CacheManagerData())
        }
    }

    /**
     * Loaded on first access, which may happen on an IO worker if an add call comes first.
     */
    private val data: CacheManagerData by lazy { loadData() }


    fun addCachePath(cachePath: String?) {
        if (cachePath == null) return
        // Null input is ignored, and separate launches on Dispatchers.IO may finish in any order.
        GlobalScope.launch(Dispatchers.IO) {
            data.addCachePath(cachePath)
        }
    }

    fun addWhitelist(whitelist: String?) {
        if (whitelist == null) return
        GlobalScope.launch(Dispatchers.IO) {
            data.addWhitelist(whitelist)
        }
    }

    /**
     * 删除缓存
     */
    fun deleteCache(thisRun: ((Boolean) -> Unit)? = null) {
        // 异步
        GlobalScope.launch {
            val context = BaseApp.context
            // Runs on Dispatchers.Default, the default for GlobalScope.launch, since Glide
            // requires disk clearing off the main thread.
            val completeGlide = async {
                try {
                    Glide.get(context).clearDiskCache()
                } catch (e: Exception) {
                    return@async false
                }
                true
            }
            val completeOther = async {
                try {
                    // An exception stops the walk at the failing entry, so later entries stay
                    // undeleted and the result is false.
                    data.forEach { file ->
                        FileUtils2.delFile(file)
                    }
                } catch (e: Exception) {
                    return@async false
                }
                true
            }
            // True only if both jobs succeed; if Glide fails, the second job still runs but is not
            // awaited.
            val result = completeGlide.await() && completeOther.await()
            thisRun?.run {
                // The callback is always delivered on the main thread.
                withContext(Dispatchers.Main) {
                    this@run.invoke(result)
                }
            }
        }
    }

    /**
     * 获取缓存大小
     */
    suspend fun getCacheSize(): String? {
        val context = BaseApp.context

        // On any exception the result is an empty string, not null.
        return withContext(Dispatchers.IO) {
            try {
                val glideCacheSizeAsync = async { getGlideCacheSize(context) }
                val otherCacheSizeAsync = async {
                    var tall: Long = 0
                    data.forEach { file ->
                        tall += computeDirSize(file)
                    }
                    tall
                }

                val glideCacheSize = glideCacheSizeAsync.await()
                val otherCacheSize = otherCacheSizeAsync.await()

                formatSizeOf(glideCacheSize + otherCacheSize)
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }


    /**
     * listFiles gives null for a plain file or an unreadable folder, so such a path counts as 0.
     * An exception mid-walk returns the partial total.
     */
    private fun computeDirSize(file: File): Long {
        var totalSize: Long = 0
        try {
            val files = file.listFiles() ?: return totalSize
            for (childFile in files) {
                totalSize += if (childFile.isDirectory) {
                    computeDirSize(childFile)
                } else {
                    childFile.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return totalSize
    }

    /**
     * Each unit is 1024 of the one below. For example, 1536 gives kiloByte 1.5 and "1.50KB", while
     * 500 stays as "500.0Byte" because a Double is printed.
     */
    private fun formatSize(size: Double): String {
        val kiloByte = size / 1024
        if (kiloByte < 1) {
            return "${size}Byte"
        }
        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            val result1 = BigDecimal(kiloByte)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
            return "${result1}KB"
        }
        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
            return "${result2}MB"
        }
        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte)
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString()
            return "${result3}GB"
        }
        // Reached only at one terabyte or more, with no larger unit.
        val result4 = BigDecimal(teraBytes)
        return result4
            .setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "TB"
    }

    private fun formatSizeOf(size: Long): String {
        return formatSize(size.toDouble())
    }

    private fun getGlideCacheSize(context: Context): Long {
        // Glide's default internal disk cache folder under the app cache directory.
        val cacheFile = File(context.cacheDir, "image_manager_disk_cache")
        return computeDirSize(cacheFile)
    }
}
