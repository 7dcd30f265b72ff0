package utils

import hashing.md5

/** MD5 hex of a text; see hashing.md5. */
object Md5Helper {
    @JvmStatic
    fun md5(text: String): String = text.md5()
}
