package app.asset

import android.content.Context
import app.util.Md5Helper

object AssetUtils {
    /** The MD5 hex of a text, used as a stable local file name. */
    @JvmStatic
    fun md52(text: String): String = text.mdFive()

    /** The asset's text, or null when it is missing. */
    @JvmStatic
    fun readAssetText(name: String, context: Context): String? = name.readTextFromAsset(context)
}

fun Int.mdFive(): String = Md5Helper.md5(this)

fun String.mdFive(): String = Md5Helper.md5(this)

/**
 * Returns null when the asset is missing or unreadable; the stack trace is printed.
 */
fun String.readTextFromAsset(context: Context): String? = try {
    context.assets.open(this).use { input ->
        val bytes = ByteArray(input.available())
        input.read(bytes)
        String(bytes)
    }
} catch (e: Exception) {
    e.printStackTrace()
    null
}
