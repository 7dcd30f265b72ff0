package app.util

import hashing.md5

/** MD5 hex of a text, or of a number's decimal text; see hashing.md5. */
object Md5Helper {
    @JvmStatic
    fun md5(text: String): String = text.md5()

    @JvmStatic
    fun md5(value: Int): String = value.toString().md5()
}
