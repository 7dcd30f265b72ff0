/*
 * Picks a key based on the locale and returns the text cached under it through CacheStore. When
 * the cache holds nothing non-blank, it falls back to reading the asset file mapped to that key.
 */
package app.asset

import app.net.interceptor.CacheStore
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ColorUtils
import java.io.IOException

internal object ResourceKeys {

    //. 中文
    const val primaryKey = "b877554a9bd460269794cbdd4d1a7c19"
    //. 英文
    const val secondaryKey = "e3b9bffc086731c9f205348fe6ab4fdf"

    /**
     * Built once on first access, since lazy is synchronized by default, and getKeyMap hands out
     * this same mutable map.
     */
    private val keyMap by lazy {
        buildKeyMap()
    }

    @Throws(IOException::class)
    fun readCache(key: String): String? {

        return CacheStore.getInstance().read(key)

    }

    @JvmName("sharedKeyMap")
    fun getKeyMap(): HashMap<String, String> {
        return keyMap
    }

    private fun buildKeyMap(): HashMap<String, String> {
        val m = HashMap<String, String>()
        m[primaryKey] = "j/s/5d8bc401e03543c13fa9b844214bcf2f"
        m[secondaryKey] = "j/s/4731752ba51d1ca8fd2873419bbf54af"
        return m
    }

    //.优先检查缓存
    @Throws(IOException::class)
    fun resolveCachePath(): String {
        // v is always one of the two map keys, so the lookup below finds an asset path.
        val v = if (ColorUtils.isChineseLocaleCached()) primaryKey else secondaryKey
        var data = readCache(v)
        if (data == null || data.isBlank()) {
            data = AssetUtils.readAssetText(getKeyMap()[v]!!, BaseApp.context)
        }
        return data!!
    }

}
