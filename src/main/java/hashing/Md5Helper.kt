package hashing

/** MD5 hex of a text; see md5. */
object Md5Helper {
    @JvmStatic
    fun digest(text: String): String = text.md5()
}
