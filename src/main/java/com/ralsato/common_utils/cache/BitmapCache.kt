package com.ralsato.common_utils.cache

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.LruCache
import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.Serializable
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * A named bitmap/value cache: one directory right under the app's cache dir per name (names may
 * nest with "/"), where callers read a bitmap's file as cdu_bi_<key hash> (BlendActivity.getCacheFile,
 * the liquify, beautify and manual cutout pages); bitmaps kept in memory too. Every put is also
 * written to disk, so a value evicted from memory is read back from its file.
 */
class BitmapCache private constructor(val name: String, dir: File? = null) {

    var cacheDir: File = (dir ?: File(Utils.getApp().cacheDir, name)).apply { mkdirs() }
        private set
    private var disk: CacheDiskUtils = CacheDiskUtils.getInstance(cacheDir)

    /** Moves the cache to dir (a null dir is ignored); what memory held for the old one is dropped. */
    fun setDirectory(dir: File?) {
        if (dir == null || dir == cacheDir) return
        dir.mkdirs()
        memory.snapshot().keys.filter { it.startsWith("$name\u0000") }.forEach { memory.remove(it) }
        cacheDir = dir
        disk = CacheDiskUtils.getInstance(dir)
    }

    val isReady: Boolean get() = cacheDir.isDirectory

    val size: Int get() = disk.cacheCount

    val capacity: Long get() = disk.cacheSize

    val directory: File get() = cacheDir

    val stats: String get() = "$name: ${disk.cacheCount} entries, ${disk.cacheSize} bytes"

    fun put(key: String, bitmap: Bitmap?) {
        if (bitmap == null || bitmap.isRecycled) return
        keep(key, bitmap)
        diskPut(key, bitmap, -1)
        if (key in fileKeys) getPath(key)
    }

    /**
     * With keepsCopies, memory keeps its own copy of what is put, as the disk keeps its file, so a caller may recycle the
     * bitmap it stored; otherwise memory keeps the caller's bitmap and hands that same one back. The collage's cache keeps
     * copies and hands each reader its own, as its file would: its editor recycles what it reads back under a deleted
     * picture's key, and Edit's cancel puts back the piece that draws the bitmap it stored or read (an undo's).
     */
    var keepsCopies = name == "collage"
    private val handsCopies = name == "collage"

    private fun keep(key: String, bitmap: Bitmap) {
        memory.put(memoryKey(key), if (keepsCopies) bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, bitmap.isMutable) else bitmap)
    }

    /** Keys whose bitmap was an ALPHA_8 mask: PNG (the disk copy) has no such format, so it goes as ARGB and [get] takes its alpha back. */
    private val alphaKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private fun diskPut(key: String, bitmap: Bitmap, saveTime: Int) {
        if (bitmap.config != Bitmap.Config.ALPHA_8) return disk.put(key, bitmap, saveTime).also { alphaKeys.remove(key) }
        alphaKeys.add(key)
        bitmap.copy(Bitmap.Config.ARGB_8888, false).let { disk.put(key, it, saveTime); it.recycle() }
    }

    private val fileKeys = HashSet<String>()

    /** The PNG file of the bitmap under key (see getPath); each later put of key writes it again. */
    fun getFile(key: String): File? = File(getPath(key)).also { fileKeys.add(key) }

    fun put(key: String, value: String?) = disk.put(key, value)

    fun put(key: String, value: Parcelable?) = disk.put(key, value)

    fun putBitmap(key: String, bitmap: Bitmap?) = put(key, bitmap)

    fun putDrawable(key: String, bitmap: Bitmap?) = put(key, bitmap)

    fun saveBitmap(key: String, bitmap: Bitmap?) = put(key, bitmap)

    /** With saveTime (seconds) the disk copy expires; -1 keeps it. */
    fun putBitmap(key: String, bitmap: Bitmap?, saveTime: Int) {
        if (bitmap == null || bitmap.isRecycled) return
        keep(key, bitmap)
        diskPut(key, bitmap, saveTime)
        if (key in fileKeys) getPath(key)
    }

    @JvmOverloads
    fun putDrawable(key: String, value: Drawable?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putString(key: String, value: String?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putJsonObject(key: String, value: JSONObject?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putJsonArray(key: String, value: JSONArray?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putBytes(key: String, value: ByteArray?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putSerializable(key: String, value: Serializable?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    @JvmOverloads
    fun putParcelable(key: String, value: Parcelable?, saveTime: Int = -1) = disk.put(key, value, saveTime)

    /**
     * With fromDisk false only the in-memory copy is returned. A bitmap read back from its file is
     * the caller's own (callers recycle it), so each read gives a new one and memory keeps none.
     */
    @JvmOverloads
    fun get(key: String, fromDisk: Boolean = true): Bitmap? {
        memory.get(memoryKey(key))?.takeIf { !it.isRecycled }?.let { return if (handsCopies) it.copy(it.config ?: Bitmap.Config.ARGB_8888, it.isMutable) else it }
        if (!fromDisk) return null
        return disk.getBitmap(key)?.let { if (key in alphaKeys) it.extractAlpha().also { _ -> it.recycle() } else it }
    }

    fun load(key: String): Bitmap? = get(key)

    @JvmOverloads
    fun getBitmap(key: String, fromDisk: Boolean = true): Bitmap? = get(key, fromDisk)

    fun getDrawable(key: String) = get(key)?.let { BitmapDrawable(Utils.getApp().resources, it) }

    fun getDrawable(key: String, defaultValue: Drawable?): Drawable? = getDrawable(key) ?: defaultValue

    fun getBitmap(key: String, defaultValue: Bitmap?): Bitmap? = get(key) ?: defaultValue

    /**
     * With mutable, a mutable ARGB_8888 copy of the stored bitmap, as its PNG reads back: callers draw on it (a stored
     * ALPHA_8 mask takes colour) and may recycle the bitmap they stored.
     */
    @JvmOverloads
    fun loadBitmap(key: String, mutable: Boolean = false): Bitmap? =
        get(key)?.let { if (mutable) it.copy(Bitmap.Config.ARGB_8888, true) else it }

    /** The bitmap under key, which then leaves the cache. */
    fun takeBitmap(key: String, fromDisk: Boolean): Bitmap? = get(key, fromDisk).also { remove(key) }

    fun getString(key: String, defaultValue: String?): String? = disk.getString(key, defaultValue)

    @JvmOverloads
    fun getBytes(key: String, defaultValue: ByteArray? = null): ByteArray? = disk.getBytes(key, defaultValue)

    @JvmOverloads
    fun getJsonObject(key: String, defaultValue: JSONObject? = null): JSONObject? = disk.getJSONObject(key, defaultValue)

    @JvmOverloads
    fun getJsonArray(key: String, defaultValue: JSONArray? = null): JSONArray? = disk.getJSONArray(key, defaultValue)

    @JvmOverloads
    fun getObject(key: String, defaultValue: Any? = null): Any? = disk.getSerializable(key, defaultValue)

    fun <T> getParcelable(key: String, creator: Parcelable.Creator<T>, defaultValue: T?): T? =
        disk.getParcelable(key, creator, defaultValue)

    fun getString(key: String): String? = disk.getString(key)

    /** A value kept as its JSON (a draft's layer list, its undo keys), read back by [getObject] with its type. */
    fun putObject(key: String, value: Any?, type: java.lang.reflect.Type) = disk.put(key, com.google.gson.Gson().toJson(value, type))

    fun getObject(key: String, type: java.lang.reflect.Type): Any? =
        disk.getString(key)?.let { com.google.gson.Gson().fromJson<Any>(it, type) }

    /** Copies the cache's folder into [dir] (as dir/<folder name>); false when that fails. */
    fun copyTo(dir: File): Boolean = runCatching { cacheDir.copyRecursively(File(dir, cacheDir.name), true) }.getOrDefault(false)

    /** Takes back what [copyTo] put into [dir] (or dir's own files) into the cache's folder. */
    fun save(dir: File?) {
        val from = dir?.let { File(it, cacheDir.name).takeIf { f -> f.isDirectory } ?: it } ?: return
        if (from.isDirectory && from != cacheDir) from.copyRecursively(cacheDir, true)
    }

    fun <T> getParcelable(key: String, creator: Parcelable.Creator<T>): T? = disk.getParcelable(key, creator)

    suspend fun getSuspend(key: String, fromDisk: Boolean = true): Bitmap? =
        withContext(Dispatchers.IO) { get(key, fromDisk) }

    fun contains(key: String): Boolean = memory.get(memoryKey(key)) != null || disk.getBytes(key) != null ||
        disk.getBitmap(key)?.also { it.recycle() } != null || disk.getString(key) != null

    /** A PNG file of the bitmap stored under key (written from the cache; absent when there is none). */
    fun getPath(key: String): String = File(cacheDir, "$key.png").apply {
        get(key)?.let { bitmap -> outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }.path

    fun remove(key: String) {
        memory.remove(memoryKey(key))
        disk.remove(key)
        File(cacheDir, "$key.png").delete()
    }

    fun clear() {
        memory.snapshot().keys.filter { it.startsWith("$name\u0000") }.forEach { memory.remove(it) }
        disk.clear()
    }

    private fun memoryKey(key: String) = "$name\u0000$key"

    companion object {
        private const val DEFAULT = "default"
        private val caches = ConcurrentHashMap<String, BitmapCache>()
        private val memory = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 8).toInt()) {
            override fun sizeOf(key: String, value: Bitmap) = value.allocationByteCount
        }

        @JvmStatic
        @JvmOverloads
        fun getInstance(name: String? = DEFAULT): BitmapCache = (name ?: DEFAULT).let { n -> caches.getOrPut(n) { BitmapCache(n) } }

        val instance: BitmapCache @JvmName("instanceValue") get() = getInstance()
        @JvmStatic fun getDefault() = getInstance()
        @JvmStatic fun of(name: String?) = getInstance(name)
        @JvmStatic fun getCache(name: String?) = getInstance(name)
        @JvmStatic fun forDir(name: String?) = getInstance(name)
        @JvmStatic fun forName(name: String?) = getInstance(name)
        @JvmStatic fun create(name: String) = getInstance(name)

        /** A cache kept in the given directory (such as a draft's folder). */
        @JvmStatic fun getFor(dir: File): BitmapCache =
            caches.getOrPut(dir.absolutePath) { BitmapCache(dir.absolutePath, dir) }
        @JvmStatic fun obtain(name: String) = getInstance(name)
        @JvmStatic fun openCache(name: String) = getInstance(name)
        @JvmStatic fun shared() = getInstance()
        @JvmStatic operator fun get(name: String?) = getInstance(name)

        /** Only a cache already opened under this name. */
        @JvmStatic fun find(name: String?): BitmapCache? = name?.let { caches[it] }

        @JvmStatic
        fun clearAll() {
            caches.values.forEach { it.clear() }
            memory.evictAll()
        }
    }
}
