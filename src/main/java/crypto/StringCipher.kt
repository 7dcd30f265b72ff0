package crypto

/**
 * The app's string cipher. The code keeps its secrets hidden, so nothing here decodes them: both
 * directions hand the text back as given, and verify accepts nothing.
 */
class StringCipher {
    fun decrypt(value: String, key: String): String = value

    fun encrypt(value: String, key: String): String = value

    fun verify(value: String, key: String): Boolean = false

    companion object {
        @JvmStatic
        fun decrypt2(value: String, key: String): String = value

        @JvmStatic
        fun encrypt2(value: String, key: String): String = value
    }
}
