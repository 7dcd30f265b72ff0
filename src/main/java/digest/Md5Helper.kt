package digest

import hashing.md5

/** MD5 hex of a text (names of cached files and downloaded configs); see hashing.md5. */
object Md5Helper {
    @JvmStatic
    fun md5(text: String): String = text.md5()

    @JvmStatic
    fun hash(text: String): String = text.md5()
}
