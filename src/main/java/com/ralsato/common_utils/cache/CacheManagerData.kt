/*
 * Keeps two lists of path strings, cache paths and a whitelist, and persists them as a Parcelable
 * under the key "CacheManagerData" in the MMKV instance "app". Each add runs on an IO coroutine
 * under a lock on this object, ignores duplicates and saves the whole object after every change.
 * forEach then visits each cache path that is not whitelisted and exists on disk.
 */
package com.ralsato.common_utils.cache

import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CacheManagerData() : Parcelable {
    val cachePaths = arrayListOf<String>()
    val whitelists = arrayListOf<String>()

    constructor(parcel: Parcel) : this() {
        // Reads must follow the order writeToParcel uses: cache paths first, then whitelists.
        parcel.readStringList(cachePaths)
        parcel.readStringList(whitelists)
    }

    /**
     * 保存
     */
    private fun save() {
        MMKV.mmkvWithID("app").encode("CacheManagerData", this)
    }

    /**
     * 添加缓存位置
     */
    fun addCachePath(cacheName: String) {
        // Returns at once, so the path may not be in the list yet when the caller continues.
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@CacheManagerData) {
                if (!cachePaths.contains(cacheName)) {
                    cachePaths.add(cacheName)
                    save()
                }
            }
        }
    }

    /**
     * 添加白名单
     */
    fun addWhitelist(whitelist: String) {
        GlobalScope.launch(Dispatchers.IO) {
            synchronized(this@CacheManagerData) {
                if (!whitelists.contains(whitelist)) {
                    whitelists.add(whitelist)
                    save()
                }
            }
        }
    }

    /**
     * 遍历非白名单文件
     */
    fun forEach(action: (File) -> Unit) {
        cachePaths.forEach {
            // Only an identical string is skipped, so a whitelisted parent folder does not exclude
            // its children.
            if (whitelists.contains(it)) return@forEach
            val file = File(it)
            if (!file.exists()) return@forEach
            action(file)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cachePaths)
        parcel.writeStringList(whitelists)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CacheManagerData> {
        override fun createFromParcel(parcel: Parcel): CacheManagerData {
            return CacheManagerData(parcel)
        }

        override fun newArray(size: Int): Array<CacheManagerData?> {
            return arrayOfNulls(size)
        }
    }
}
