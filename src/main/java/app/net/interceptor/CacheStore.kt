/*
 * Keeps response texts as files named by their key, in a net_store folder of the app cache
 * directory. All access goes through one lazily created shared instance.
 */
package app.net.interceptor

import com.ralsato.common_utils.BaseApp
import java.io.File
import java.io.IOException

/** Response texts kept on disk under the md5 of their request URL. */
class CacheStore private constructor(private val dir: File) {

    @Throws(IOException::class)
    fun read(key: String): String? {
        val file = File(dir, key)
        // A missing file gives null; a failed read propagates as IOException.
        return if (file.isFile) file.readText() else null
    }

    @Throws(IOException::class)
    fun write(key: String, text: String) {
        dir.mkdirs()
        File(dir, key).writeText(text)
    }

    companion object {
        @Volatile
        private var instance: CacheStore? = null

        @JvmStatic
        fun getInstance(): CacheStore = instance ?: synchronized(this) {
            instance ?: CacheStore(File(BaseApp.getContext().cacheDir, "net_store")).also { instance = it }
        }
    }
}
