/*
 * Keeps Parcelable state in one MMKV store so it can be handed from one place to another. Album
 * state and blend items are saved under a prefix plus the caller's key. The position state sits in
 * one fixed slot, and each new save overwrites the previous one. Each consume method reads once
 * and removes the entry, so a second consume returns null.
 */
package com.ralsato.album

import android.os.Parcelable
import android.util.Log
import com.tencent.mmkv.MMKV

internal object AlbumStateStore {
    const val POSITION_SAVE_KEY = "POSITION_SAVE_STATE_KEY"

    /** The store itself, under the singleton name its callers read. */
    val instance: AlbumStateStore get() = this

    /**
     * Created on first use; MMKV has to be initialized before any method here touches it.
     */
    val mmkv by lazy {
        MMKV.mmkvWithID("AlbumState")
    }

    fun <T : Parcelable> consumeAlbumState(key: String, tClass: Class<T>): T? {
        val fullKey = "album_$key"
        val data = mmkv.decodeParcelable(fullKey, tClass)
        // The entry is removed only if it decoded to a value; an entry that fails to decode stays
        // in the store.
        if (data != null) {
            mmkv.removeValueForKey(fullKey)
        }
        return data
    }

    fun <T : Parcelable> consumePositionState(tClass: Class<T>): T? {
        val data = mmkv.decodeParcelable(POSITION_SAVE_KEY, tClass)
        if (data != null) {
            mmkv.removeValueForKey(POSITION_SAVE_KEY)
        }
        return data
    }

    fun <T : Parcelable> consumeBlendItem(key: String, tClass: Class<T>): T? {
        // The "BLEND_item_" prefix keeps these keys apart from album state saved under the same
        // key.
        val fullKey = "BLEND_item_$key"
        val data = mmkv.decodeParcelable(fullKey, tClass)
        if (data != null) {
            Log.e("test_","getBlendAlbumState: ")
            mmkv.removeValueForKey(fullKey)
        }
        return data
    }

    fun saveAlbumState(key: String, parcelable: Parcelable) {
        mmkv.encode("album_$key", parcelable)
    }

    fun saveBlendItem(key: String, parcelable: Parcelable) {
        mmkv.encode("BLEND_item_$key", parcelable)
    }

    fun savePositionState(parcelable: Parcelable) {
        mmkv.encode(POSITION_SAVE_KEY, parcelable)
    }

    /**
     * Removes every entry in this store, including album, blend and position entries.
     */
    fun clearAll2() {
        mmkv.clearAll()
    }
}
